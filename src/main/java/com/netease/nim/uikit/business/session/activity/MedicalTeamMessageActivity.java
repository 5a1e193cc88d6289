/*
 * Hosts a medical chat screen for one session. It reads the session id ("account") and session
 * type ("type") from the launching intent and titles the screen with the team name or the user's
 * name. It then attaches a team or one-to-one message fragment, which receives the same extras.
 * Activity results are passed on to that fragment.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MedicalMessageFragment;
import com.netease.nim.uikit.business.session.fragment.MedicalTeamMessageFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 医疗会话页：群会话由 MedicalTeamMessageFragment、单聊由 MedicalMessageFragment 显示。
 */
public class MedicalTeamMessageActivity extends UI {

    /**
     * Set in onCreate, either found again in the container after recreation or newly created. It
     * is used to pass activity results on to the fragment.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        String sessionId = getIntent().getStringExtra("account");
        SessionTypeEnum type = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        if (type == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(sessionId);
            // If the provider has no such team, the raw session id becomes the title instead of a
            // name.
            setTitle(team != null ? team.getName() : sessionId);
        } else {
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
            setTitle(user != null ? user.getName() : sessionId);
        }
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when none is found. Without this check a second fragment would be stacked in
        // the same container.
        fragment = getSupportFragmentManager().findFragmentById(R.id.message_fragment_container);
        if (fragment == null) {
            fragment = type == SessionTypeEnum.Team ? new MedicalTeamMessageFragment() : new MedicalMessageFragment();
            // The whole intent extras become the fragment's arguments, so the fragment reads
            // "account" and "type" under the same keys.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.message_fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on explicitly to the fragment, whose input panel hands it to the
        // action that started the request.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
