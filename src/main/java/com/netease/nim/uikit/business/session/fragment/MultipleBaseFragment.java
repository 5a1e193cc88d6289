/*
 * Base message fragment that builds its list panel with TakeTypeEnum.MULTIPLE. It inflates the
 * layout, reads session id, type, anchor message and customization from its arguments, and builds
 * a message list panel and an input panel on a shared Container. Incoming messages reach the list
 * panel through an SDK observer, which also sends read receipts, and the newest custom attachment
 * in each batch is shown in the input panel. Outgoing messages come back through sendMessage,
 * which checks isAllowSendMessage and adds the team push option, robot conversion and push config
 * before the SDK sends them. Pause and resume keep the SDK's chatting account in step, and
 * onDestroy unregisters the observers.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldanix.lib.utils.NotNull;
import com.google.gson.Gson;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.bean.TakeTypeEnum;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.MultipleInputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.http.Util;
import com.netease.nim.uikit.custom.action.JkEndAction;
import com.netease.nim.uikit.custom.model.TeamExtModel;
import com.netease.nim.uikit.custom.session.CustomAttachment;
import com.netease.nim.uikit.custom.session.doctor.DoctorEntity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.List;
import java.util.Map;

public class MultipleBaseFragment extends TFragment implements ModuleProxy, MessageListPanelEx.OnMessageCompleteDelegate {

    // model
    protected String sessionId; // p2p对方Account或者群id
    /**
     * Read from the "type" argument; decides team push handling and is passed to the SDK as the
     * chatting session type.
     */
    protected SessionTypeEnum sessionType;
    /**
     * onDestroy calls its onDestory only when it is set; this class never assigns it.
     */
    private JkEndAction endAction;

    protected static final String TAG = "MessageActivity";

    // view
    protected View rootView;
    /**
     * Created in parseIntent, so onPause, onResume and onDestroy depend on onActivityCreated
     * having run first.
     */
    protected MessageListPanelEx messageListPanel;
    protected MultipleInputPanel inputPanel;

    // 会话定制
    private SessionCustomization customization;

    //会话信息
    public TeamExtModel model;

    /**
     * ***************************************** 生命周期 *******************************************
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs rootView, which onCreateView sets before onActivityCreated, because both panels
        // are built on it.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is the root the panels and subclasses search for their views.
        rootView = inflater.inflate(R.layout.nim_multiple_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the SDK is told that no session is open; onResume sets this session again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        messageListPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();

        List<IMMessage> data = messageListPanel.items;
        messageListPanel.adapter.getData();
        // Marks this session as the one being viewed while the fragment is in the foreground.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // Volume keys control the voice-call stream, matching earpiece playback.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL); // 默认使用听筒播放
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list panel is torn down before the observers are removed; both assume parseIntent
        // ran.
        messageListPanel.onDestroy();
        registerObservers(false);
        if (endAction != null) {
            endAction.onDestory();
        }
    }

    public boolean onBackPressed() {
        // Returns whatever collapse reports, so the host can tell whether the back press was
        // consumed.
        return inputPanel.collapse(true);
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    /**
     * ************************* 消息收发 **********************************
     */
    // 是否允许发送消息
    protected boolean isAllowSendMessage(final IMMessage message) {
        // Uses the customization from the arguments; if that argument is absent it is null and
        // this call throws unless a subclass overrides it.
        return customization.isAllowSendMessage(message);
    }

    /**
     * ****************************** 输入面板控制 ***************************************
     */
    private void parseIntent() {
        // The arguments must exist and carry "account" and "type"; "anchor" and "customization"
        // may be absent and are then null.
        Bundle bundle = getArguments();
        sessionId = bundle.getString("account");
        sessionType = (SessionTypeEnum) bundle.getSerializable("type");
        IMMessage anchor = (IMMessage) bundle.getSerializable("anchor");
        customization = (SessionCustomization) bundle.getSerializable("customization");

        Container container = new Container(getActivity(), sessionId, sessionType, this, true);
        // Panels are built once and later reloaded with the new container, keeping the same views.
        // The input panel is reloaded on the first build too, so it gets the customization.
        if (messageListPanel == null) {
            // The anchor message is passed to the list panel so it can start from it.
            messageListPanel = new MessageListPanelEx(this, container, rootView, anchor, false, false, true, TakeTypeEnum.MULTIPLE);
        } else {
            messageListPanel.reload(container, anchor);
        }

        if (inputPanel == null) {
            inputPanel = new MultipleInputPanel(container, rootView, null);
        }
        // Reloaded every time, even right after creation, so the input panel always gets the
        // current container and customization.
        inputPanel.reload(container, customization);
        // 根据缓存中是否存在机器人信息，判断是否为机器人会话
        boolean isRobot = NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionId) != null;
        // A session counts as a robot chat only when the robot cache knows the account.
        inputPanel.switchRobotMode(isRobot);

        // Registered on each parseIntent call; onDestroy unregisters them with the same flag
        // checks.
        registerObservers(true);
        if (customization != null) {
            // A custom chat background is applied only when customization was supplied.
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }
    }

    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            onMessageIncoming(messages);
        }
    };

    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            // Any receipt batch makes the list panel refresh its receipt state, whatever the batch
            // holds.
            messageListPanel.receiveReceipt();
        }
    };

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        // The receipt observer is added or removed only when the UIKit options ask for receipts,
        // so register and unregister stay symmetric.
        if (NimUIKitImpl.getOptions().shouldHandleReceipt) {
            service.observeMessageReceipt(messageReceiptObserver, register);
        }
    }

    private void onMessageIncoming(List<IMMessage> messages) {
        // Batches that CommonUtil.isEmpty reports as empty are dropped before touching the panels.
        if (CommonUtil.isEmpty(messages)) {
            return;
        }
        messageListPanel.onIncomingMessage(messages);
        messageListPanel.sendReceipt();
        // Only the last message of the batch can change the custom view; e.g. in a batch of three,
        // only the third is checked.
        operaCustomView(messages.get(messages.size() - 1));
    }

    private void operaCustomView(IMMessage message) {
        if (NotNull.isNotNull(message) && message.getAttachment() instanceof CustomAttachment) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (NotNull.isNotNull(customAttachment)) {
                // The attachment is serialized with toJson(true) and parsed with fastjson, and the
                // resulting object drives the input panel's custom view.
                JSONObject jsonObject = JSON.parseObject(customAttachment.toJson(true));
                if (NotNull.isNotNull(jsonObject)) {
                    inputPanel.showCustomView(jsonObject);
                }
            }
        }
    }

    /**
     * 发送消息后，更新本地消息列表
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        // Allowed messages get the team push option, then possible robot conversion, then push
        // config, so the push config lands on the message actually sent.
        if (isAllowSendMessage(message)) {
            appendTeamMemberPush(message);
            message = changeToRobotMsg(message);
            appendPushConfig(message);
            // Final copy so the callback marks the message that was sent, even if it was replaced
            // by a robot message.
            final IMMessage msg = message;
            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onFailed(int code) {
                    sendFailWithBlackList(code, msg);
                }

                @Override
                public void onException(Throwable exception) {

                }

                @Override
                public void onSuccess(Void param) {

                }
            });
        } else {
            // A refused message is not sent; a local tip saying it cannot be sent is saved in its
            // place with success status.
            message = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
            message.setContent("该消息无法发送");
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        }
        // The list shows whichever message was produced, and the method reports true in both
        // branches.
        messageListPanel.onMsgSend(message);
        return true;
    }

    private void appendPushConfigAndSend(IMMessage msg) {
        appendPushConfig(msg);
        // 发送消息。如果需要关心发送结果，可监听发送结果。
        MsgService service = NIMClient.getService(MsgService.class);
        if (NotNull.isNotNull(model)) {
            // When model is set, the current session is turned into a map and attached as the
            // remote extension.
            msg.setRemoteExtension(Util.objectToMap2(model.getCurrentSession()));
        }
        IMMessage replyMessage = inputPanel.getReplyMessage();
        if (replyMessage == null) {
            service.sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    refreshMessageList();
                }

                @Override
                public void onFailed(int code) {
                    sendFailWithBlackList(code, msg);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            service.replyMessage(msg, replyMessage, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // A reply refreshes the item its thread points to, found by that message's
                    // client id.
                    String replyMessageClient = msg.getThreadOption().getThreadMsgIdClient();
                    messageListPanel.refreshMessageItem(replyMessageClient);
                }

                @Override
                public void onFailed(int code) {
                    sendFailWithBlackList(code, msg);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
        // Reply state is cleared as soon as the send is issued, without waiting for either
        // callback.
        inputPanel.resetReplyMessage();

    }

    private void sendFailWithBlackList(int code, IMMessage msg) {
        Log.d(TAG, "sendFailWithBlackList");
        // 7101：被对方拉黑
        if (code == 7101) {
            // The message is marked success so it does not show as failed; other failure codes
            // change nothing here.
            msg.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
            messageListPanel.refreshMessageList();

            // 同时向本地插入被对方拉黑的tip
            IMMessage tip = MessageBuilder.createTipMessage(msg.getSessionId(), msg.getSessionType());
            tip.setContent(getActivity().getString(R.string.black_list_send_tip));
            tip.setStatus(MsgStatusEnum.success);
            // The tip is saved with unread counting turned off, so the blacklist notice does not
            // add an unread badge.
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
        }
    }

    private void appendTeamMemberPush(IMMessage message) {
        // Only team sessions get a forced push carrying the message text; other session types are
        // left as they are.
        if (sessionType == SessionTypeEnum.Team) {
            MemberPushOption pushOption = new MemberPushOption();
            pushOption.setForcePush(true); // @所有人
            pushOption.setForcePushContent(message.getContent());
            message.setMemberPushOption(pushOption); // 基础配置
        }
    }

    /**
     * 转换机器人消息
     * 与机器人聊天时，将发出的text message更换为RobotType的消息
     */
    private IMMessage changeToRobotMsg(IMMessage message) {
        // Messages that are already robot messages pass through unchanged.
        if (message.getMsgType() == MsgTypeEnum.robot) {
            return message;
        }

        // Only text with non-null content is converted, and only when the current session is a
        // robot chat.
        if (isChatWithRobot() && message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
            // Empty text becomes a single space; e.g. "" is sent as " ", while "hi" stays "hi".
            String text = message.getContent().equals("") ? " " : message.getContent();
            message = MessageBuilder.createRobotMessage(message.getSessionId(), message.getSessionType(), message.getSessionId(), text, "01", text, null, null);
        }
        return message;
    }

    /**
     * 是否是与机器人聊天
     */
    private boolean isChatWithRobot() {
        // Repeats the robot-cache lookup from parseIntent on every send, so a robot account added
        // to the cache later is picked up.
        return NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(sessionId) != null;
    }

    /**
     * 追加自定义推送内容和推送负载
     */
    private void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        // Without a custom push provider, the message keeps its own push settings.
        if (customConfig == null) {
            return;
        }
        String content = customConfig.getPushContent(message);
        Map<String, Object> payload = customConfig.getPushPayload(message);
        // An empty content or null payload from the provider leaves the existing value in place.
        if (!TextUtils.isEmpty(content)) {
            message.setPushContent(content);
        }
        if (payload != null) {
            message.setPushPayload(payload);
        }
    }

    /**
     * ****************************** ModuleProxy **********************************
     */
    @Override
    public void onInputPanelExpand() {
        // Opening the input panel scrolls the list so the newest message stays in view.
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }


    @Override
    public void onItemFooterClick(IMMessage message) {
        if (messageListPanel.isSessionMode()) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(attachment.getFromRobotAccount());
        }

    }

    @Override
    public void onReplyMessage(IMMessage replyMessage) {
        inputPanel.setReplyMessage(replyMessage);
    }

    @Override
    public void onCustomMessage(int what, String content) {
        // Only code 900004 is handled: its content is parsed as a DoctorEntity with Gson, and the
        // entity's fields set up the input panel's service view.
        if (what == 900004) {
            Gson gson = new Gson();
            DoctorEntity entity = gson.fromJson(content, DoctorEntity.class);
            if (NotNull.isNotNull(entity)) {
                inputPanel.setServerView(true, entity.services, entity.name, entity.wordSoltCode, entity.strategyCode, entity.processCode);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both panels, and each decides for itself whether the request code is one
        // of its own.
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackLastData(IMMessage message) {
        // Reuses the incoming-message path so the given message can restore the input panel's
        // custom view.
        operaCustomView(message);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long presses on message items are turned off for this fragment.
        return false;
    }
}
