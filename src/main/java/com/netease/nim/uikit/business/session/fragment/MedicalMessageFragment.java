/*
 * Runs the medical chat screen for one session. Once the activity exists, it reads the session id
 * and type from its arguments and builds a Container that points back to itself as ModuleProxy. It
 * wires a MessageListPanelEx and an InputPanel to that Container. Team sessions that have a
 * patient get end-consultation and quick-reply actions. While resumed, the fragment marks the
 * session as the one being chatted in and clears its unread count; incoming messages go to the
 * list and a read receipt follows. Every send passes through isAllowSendMessage, which subclasses
 * can override.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.bean.TakeTypeEnum;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.custom.action.FastReplyAction;
import com.netease.nim.uikit.custom.action.JkEndAction;
import com.netease.nim.uikit.custom.model.TeamExtModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 医患会话：消息列表和输入面板。参数 "account" 为会话 id，"type" 为会话类型。
 */
public class MedicalMessageFragment extends TFragment implements ModuleProxy {

    protected String sessionId;
    protected SessionTypeEnum sessionType;
    /**
     * Inflated in onCreateView, and both panels search it for their views. For that reason the
     * panels are built only in onActivityCreated.
     */
    protected View rootView;
    /** 群的扩展信息（单聊为 null） */
    public TeamExtModel model;

    protected MessageListPanelEx messageListPanel;
    protected InputPanel inputPanel;
    /**
     * Kept so that onDestroy can call its onDestory.
     */
    private JkEndAction endAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments come from the hosting activity's intent extras and must not be null here.
        Bundle bundle = getArguments();
        sessionId = bundle.getString("account");
        sessionType = (SessionTypeEnum) bundle.getSerializable("type");
        if (sessionType == SessionTypeEnum.Team) {
            // The team info decides below whether any actions are offered.
            model = TeamHelper.getTeamInfo(sessionId);
        }
        // This fragment is passed as the proxy, so the input panel's sends come back to
        // sendMessage. The last argument sets proxySend to true.
        Container container = new Container(getActivity(), sessionId, sessionType, this, true);
        // The panel gets no delegate and no anchor, is not record-only, is not remote and has
        // long-click enabled. It starts loading history at once.
        messageListPanel = new MessageListPanelEx(null, container, rootView, null, false, false, true, TakeTypeEnum.NORMAL);
        // One-to-one sessions and teams without a patient get an empty list, so the input panel
        // shows no action buttons.
        List<BaseAction> actions = new ArrayList<>();
        // 与患者的问诊群可以结束问诊、选用快捷回复
        if (model != null && model.getPatient() != null) {
            endAction = new JkEndAction(getActivity());
            actions.add(endAction);
            actions.add(new FastReplyAction(getActivity()));
        }
        // The order of the list matters. InputPanel routes activity results by each action's
        // 1-based position, so here the end action is 1 and quick reply is 2.
        inputPanel = new InputPanel(container, rootView, actions);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // observer outlives the fragment.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this session as the open one while the fragment is visible; onPause sets it back
        // to none.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
            // Unregistration sits inside the messageListPanel check because both are set up in
            // onActivityCreated. If that never ran, nothing was registered.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        }
        if (endAction != null) {
            endAction.onDestory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on onActivityCreated having already built the input panel.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /** 是否允许发送这条消息 */
    protected boolean isAllowSendMessage(IMMessage message) {
        // The base allows every message. A subclass returning false blocks the send, and
        // InputPanel then keeps the typed text.
        return true;
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // The list itself drops messages from other sessions and messages it already holds.
            messageListPanel.onIncomingMessage(messages);
            // sendReceipt acts only in one-to-one sessions.
            messageListPanel.sendReceipt();
        }
    };

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // The message is shown right after it is handed to the SDK; later status changes reach the
        // list through its status observer.
        messageListPanel.onMsgSend(message);
        // Returning true tells InputPanel to clear the input field.
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        // Expanding the input panel scrolls the list to the newest message.
        messageListPanel.scrollToBottom();
    }

    /**
     * The empty hooks below mean this screen takes no action on these ModuleProxy events.
     */
    @Override
    public void shouldCollapseInputPanel() {
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void onReplyMessage(IMMessage replyMessage) {
    }

    @Override
    public void onCustomMessage(int what, String content) {
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }
}
