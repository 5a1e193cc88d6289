/*
 * Hosts the multi-doctor session screen. onCreate titles it with the team name looked up from the
 * "account" extra, then reuses the fragment restored by the FragmentManager or adds a new one from
 * createFragment, with the Intent extras as its arguments. Activity results and the back key are
 * then forwarded to that fragment.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MultipleBaseFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 多医生问诊会话页的基类：放入会话 Fragment，把页面结果和返回键交给它。
 */
public abstract class BaseMultipleMessageActivity extends UI {

    protected MultipleBaseFragment fragment;

    protected abstract MultipleBaseFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        Team team = NimUIKit.getTeamProvider().getTeamById(getIntent().getStringExtra("account"));
        if (team != null) {
            setTitle(team.getName());
        }
        // After a configuration change the FragmentManager re-adds the old fragment, so it is
        // looked up first to avoid stacking a second one.
        fragment = (MultipleBaseFragment) getSupportFragmentManager().findFragmentById(R.id.message_fragment_container);
        if (fragment == null) {
            fragment = createFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.message_fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it has handled the back press; only otherwise does the
        // activity close.
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
