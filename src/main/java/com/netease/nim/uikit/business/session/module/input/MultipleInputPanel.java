/*
 * Drives a chat input bar that swaps between a free-text editor row and a content frame holding
 * server-driven pickers. Typed text is capped in length, has emoticons replaced and sends a
 * throttled typing notification. Pressing send posts the text as an IM message through the
 * container's proxy and as a type "1" entity to the backend. showCustomView reads a custom
 * payload, hides the editor row and fills the content frame with a server, patient or tag picker.
 * A pick sends its label as a text message, posts an entity, and restores the editor row through
 * dismissViewModel. Keyboard show requests are delayed on uiHandler and cancelled by
 * hideInputMethod.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.teldanix.lib.http.HttpResponse;
import com.teldanix.lib.utils.NotNull;
import com.jk.libbase.server.ApiClient;
import com.jk.libbase.utils.AnimationUtil;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.Constants;
import com.jk.libbase.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.entity.MultipleInputEntity;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.view.SelectPatientViewModel;
import com.netease.nim.uikit.business.session.module.view.SelectServerViewModel;
import com.netease.nim.uikit.business.session.module.view.SelectTagViewModel;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.custom.server.IMApiService;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntity;
import com.netease.nim.uikit.custom.session.common.CommonSelectEntity;
import com.netease.nim.uikit.custom.session.common.CustomerContentEntity;
import com.netease.nim.uikit.custom.session.doctor.DoctorEntity;
import com.netease.nim.uikit.custom.session.doctor.ServerInfoEntity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MultipleInputPanel implements AitTextChangeListener {

    // container
    protected Container container;
    protected View view;

    // data
    private List<BaseAction> actions;

    /**
     * Nothing in this class reads or writes isOpen, started, cancelled or touched.
     */
    protected boolean isOpen;

    // controller
    protected Handler uiHandler;
    private static final String TAG = "MsgSendLayout";
    /**
     * Delay in milliseconds before a queued showTextRunnable opens the keyboard.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;

    protected View replyLayout;
    protected TextView replyInfoTv;

    // view
    protected LinearLayout messageActivityBottomLayout;
    private LinearLayout content;
    private ImageView waitBt;
    protected EditText messageEditText;
    private TextWatcher aitTextWatcher;
    protected View sendMessageButtonInInputBar;

    private LinearLayout inputLl;
    private FrameLayout contentFl;
    private Chronometer time;
    private TextView timerTip;
    private LinearLayout timerTipContainer;
    private SessionCustomization customization;


    /**
     * Created lazily on the first hideAllInputLayout call and reused after that.
     */
    private Runnable hideAllInputLayoutRunnable;

    private boolean isRobotSession;
    private boolean started = false;
    private boolean cancelled = false;
    private boolean touched = false; // 是否被触摸
    /**
     * Starts true, so the first showInputMethod call does not move the cursor. Only after
     * hideInputMethod sets it false does the next show jump the cursor to the end of the text.
     */
    private boolean isKeyboardShowed = true; // 是否显示输入法
    private boolean actionPanelBottomLayoutHasSetup = false;
    private boolean isTextAudioSwitchShow = true;
    /**
     * Time in milliseconds of the last typing notification. Starting at 0 lets the first edit send
     * one straight away.
     */
    private long typingTime = 0;

    private IMMessage replyMessage = null; // 回复消息

    // 文本消息控件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // The same listener serves any view it is attached to, but only the send button triggers a
        // send. The analytics click tracking runs for every click after that.
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v == sendMessageButtonInInputBar) {
                onTextMessageSendButtonPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };





    /**
     * Shared by every delayed keyboard request, so hideInputMethod can cancel any pending one with
     * a single removeCallbacks.
     */
    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };

    /**
     * container, view and actions must be set before init() runs, because init looks up every
     * child view from view. Construction also sets up the send button, editor listeners and
     * initial send-button state.
     */
    public MultipleInputPanel(Container container, View view, List<BaseAction> actions,
                      boolean isTextAudioSwitchShow) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        this.uiHandler = new Handler();
        this.isTextAudioSwitchShow = isTextAudioSwitchShow;
        init();
    }

    public MultipleInputPanel(Container container, View view, List<BaseAction> actions) {
        this(container, view, actions, true);
    }

    /**
     * 收起面板
     */
    public boolean collapse(boolean immediately) {
        hideAllInputLayout(immediately);

        return false;
    }

    private void hideAllInputLayout(boolean immediately) {
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = () -> hideInputMethod();
        }

        // A non-immediate collapse waits the system double-tap timeout before hiding. An immediate
        // one posts with no delay, but still runs on the handler rather than inline.
        long delay = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay);
    }


    /**
     * 添加输入框内容变化监听
     */
    public void addAitTextWatcher(TextWatcher watcher) {
        // Only one watcher is kept; a later call replaces the earlier one. The editor's own
        // TextWatcher forwards every callback to it.
        aitTextWatcher = watcher;
    }

    private void init() {
        initViews();
        initInputBarListener();

        initTextEdit();
        // Passing false keeps any existing text and only sets the send button's visibility.
        restoreText(false);   // 初始化文本框
    }

    // 获取replyMsg
    public IMMessage getReplyMessage() {
        return replyMessage;
    }

    // 设置replyMsg
    public void setReplyMessage(IMMessage replyMessage) {
        this.replyMessage = replyMessage;
        // Setting a message shows the reply bar and queues the keyboard; setting null hides the
        // bar.
        refreshReplyMsgLayout();
    }

    public void resetReplyMessage() {
        setReplyMessage(null);
    }


    /**
     * 更新容器
     */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        // customization is read in refreshReplyMsgLayout to build the reply digest, so this must
        // run before a reply message is set.
        this.customization = customization;
    }

    private void initViews() {
        messageActivityBottomLayout = view.findViewById(R.id.messageActivityBottomLayout);
        waitBt = view.findViewById(R.id.btn_wait);
        inputLl = view.findViewById(R.id.ll_input);
        contentFl = view.findViewById(R.id.fl_content);
        sendMessageButtonInInputBar = view.findViewById(R.id.buttonSendMessage);
        messageEditText = view.findViewById(R.id.editTextMessage);
        replyInfoTv = view.findViewById(R.id.tvReplyInfo);
        replyLayout = view.findViewById(R.id.layout_reply);
        content = view.findViewById(R.id.ll_content);

        time = view.findViewById(R.id.timer);
        timerTip = view.findViewById(R.id.timer_tip);
        timerTipContainer = view.findViewById(R.id.timer_tip_container);

    }

    private void initInputBarListener() {
        sendMessageButtonInInputBar.setOnClickListener(clickListener);

    }

    private void initTextEdit() {
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN queues the keyboard. Returning false lets the EditText still
                // handle the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }
                return false;
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The send button also depends on focus, so it is checked again whenever focus is
                // gained or lost.
                checkSendButtonEnable(messageEditText);
            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start and count are kept so afterTextChanged can limit emoticon replacement to
                // the span that just changed.
                this.start = start;
                this.count = count;

                if (s.length() <= 0) {

                    messageEditText.setHint(container.activity.getString(R.string.multipleInputHint));

                }

                if (aitTextWatcher != null) {
                    aitTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (aitTextWatcher != null) {
                    aitTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(messageEditText);

                // Emoticon text in the changed span is replaced first. The length cap below
                // therefore measures the text with emoticons already applied.
                MoonUtil.replaceEmoticons(container.activity, s, start, count);

                int editEnd = messageEditText.getSelectionEnd();
                // The watcher detaches itself while trimming so each s.delete does not re-enter
                // afterTextChanged. It is attached again after the cursor is placed.
                messageEditText.removeTextChangedListener(this);
                // Removes one character before the cursor at a time until the
                // StringUtil.counterChars count is within maxInputTextLength, or the cursor
                // reaches 0. With a limit of 5, "abcdefg" and the cursor at 7, it deletes g then
                // f, leaving "abcde" with the cursor at 5.
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }

                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);

                if (aitTextWatcher != null) {
                    aitTextWatcher.afterTextChanged(s);
                }

                // 状态同步
                sendTypingCommand();
            }
        });
    }

    public void showCustomView(JSONObject obj) {
        // "type" chooses which picker is built, and "data" must hold the message entity.
        int type = obj.getInteger("type");
        JSONObject data = obj.getJSONObject("data");
        // A payload without data, or of type 800001, leaves the panel exactly as it was.
        if (!NotNull.isNotNull(data) || type == 800001) { //一定有数据
            return;
        }
        // The keyboard is hidden and the frame emptied before parsing, so each case below starts
        // from a blank, visible content frame.
        hideInputMethod();
        inputLl.setVisibility(View.GONE);
        contentFl.setVisibility(View.VISIBLE);
        contentFl.removeAllViews();
        try {
            CommonMessageEntity messageEntity = JSON.toJavaObject(data, CommonMessageEntity.class);
            CustomerContentEntity customerContentEntity = messageEntity.customerContent;
            switch (type) {
                case 900003:
                    if (NotNull.isNotNull(customerContentEntity.partners)) {
                        // Only the first partner is used; its services and name fill the server
                        // picker.
                        DoctorEntity d = customerContentEntity.partners.get(0);
                        // isShow is false because the editor row has already been hidden and the
                        // frame cleared above.
                        setServerView(false, d.services, d.name, customerContentEntity.wordSoltCode, customerContentEntity.strategyCode, customerContentEntity.processCode);
                    }
                    break;
                case 900004:
                    if (NotNull.isNotNull(customerContentEntity.services)) {
                        setServerView(false, customerContentEntity.services, "", customerContentEntity.wordSoltCode, customerContentEntity.strategyCode, customerContentEntity.processCode);
                    }
                    break;
                case 900001: //关联病人选择
                    if (NotNull.isNotNull(customerContentEntity)) {
                        setPartnerView(customerContentEntity);
                    }
                    break;
                case 900005:
                    if (NotNull.isNotNull(customerContentEntity)) {
                        if (NotNull.isNotNull(customerContentEntity.order)) {
                            // This case restores the editor row instead of showing a picker, then
                            // opens the dialog activity with the pay page URL and the order under
                            // request code 102.
                            showInput();
                            try {
                                Class clazz;
                                // The dialog class is loaded by name at runtime. If it cannot be
                                // found, the trace is printed and the editor row stays visible.
                                clazz = Class.forName("com.teldanix.client.ui.dialog.MultipleCommonDialog");
                                Intent intent = new Intent(container.activity, clazz);
                                intent.putExtra(Constants.Login.getURL(), CommonUrlConstants.PAY_PAGE);
                                intent.putExtra(Constants.Login.getORDER_DATA(), customerContentEntity.order);
                                container.activity.startActivityForResult(intent, 102);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    break;
                case 900000:
                case 900002:
                    setTagView(customerContentEntity);
                    break;
            }

        } catch (JSONException e) {
            LogUtil.i("panel", "e>>>>" + e.toString());
        }
    }

    /**
     * With isShow true the method expands the panel and swaps to an empty content frame itself.
     * With false it assumes the caller already did that and only adds the picker.
     */
    public void setServerView(boolean isShow, List<ServerInfoEntity> services, String name, String wordSoltCode, String strategyCode, String processCode) {
        if (isShow) {
            container.proxy.onInputPanelExpand();

            inputLl.setVisibility(View.GONE);
            contentFl.setVisibility(View.VISIBLE);
            contentFl.removeAllViews();
        }

        SelectServerViewModel selectServerViewModel = new SelectServerViewModel(container.activity);
        selectServerViewModel.setServerData(services, name);
        // A tap sends the tag's name as a text message to the chat. The tag's value then goes to
        // the backend as a type "2" entity, with the codes passed in process, strategy, word-slot
        // order.
        selectServerViewModel.setOnTagClickListener(tagsEntity -> {
            List<String> strings = new ArrayList<>();
            strings.add(String.valueOf(tagsEntity.value));
            MultipleInputEntity multipleInputEntity = new MultipleInputEntity("2", processCode, strategyCode, wordSoltCode, strings);
            IMMessage textMessage = createTextMessage(tagsEntity.name);
            container.proxy.sendMessage(textMessage);
            dismissViewModel(multipleInputEntity);
        });

        contentFl.addView(selectServerViewModel.getView());
    }

    private void setPartnerView(CustomerContentEntity customerContentEntity) {
        SelectPatientViewModel selectPatientViewModel = new SelectPatientViewModel(container.activity, customerContentEntity);
        selectPatientViewModel.setOnTagClickListener(patient -> {
            // A null patient is ignored, and the picker stays open.
            if (NotNull.isNotNull(patient)) {
                List<String> strings = new ArrayList<>();
                strings.add(String.valueOf(patient.patientId));
                MultipleInputEntity multipleInputEntity = new MultipleInputEntity("2", customerContentEntity.processCode, customerContentEntity.strategyCode,
                        customerContentEntity.wordSoltCode, strings);
                IMMessage textMessage = createTextMessage(patient.name);
                container.proxy.sendMessage(textMessage);
                dismissViewModel(multipleInputEntity);
            }
        });
        contentFl.addView(selectPatientViewModel.getView());
    }

    private void setTagView(CustomerContentEntity customerContentEntity) {
        SelectTagViewModel selectTagViewModel = new SelectTagViewModel(container.activity);
        selectTagViewModel.setOnSelectTagListener((type, itemList) -> {
            List<String> strings = new ArrayList<>();
            String name = "";
            for (CommonSelectEntity selectEntity : itemList) {
                // Each selected name is added after a space, so picks "A" and "B" give " A B",
                // with a leading space. Their values are collected in the same order.
                name = String.format("%s %s", name, selectEntity.name);
                strings.add(selectEntity.value);
            }
            // Unlike the server and patient pickers, the entity type here comes from the picker's
            // callback instead of the fixed "2".
            MultipleInputEntity multipleInputEntity = new MultipleInputEntity(type, customerContentEntity.processCode, customerContentEntity.strategyCode,
                    customerContentEntity.wordSoltCode, strings);
            IMMessage textMessage = createTextMessage(name);
            container.proxy.sendMessage(textMessage);
            dismissViewModel(multipleInputEntity);
        });
        selectTagViewModel.setData(customerContentEntity);
        contentFl.addView(selectTagViewModel.getView());
    }

    private void dismissViewModel(MultipleInputEntity multipleInput) {
        // The entity is posted first. The editor row then slides back in while the content frame
        // is hidden; the picker view stays in the frame until the next removeAllViews.
        sendMessageToServer(multipleInput);
        inputLl.setAnimation(AnimationUtil.moveSelfToViewLocation());
        inputLl.setVisibility(View.VISIBLE);
        contentFl.setVisibility(View.GONE);
    }

    // 正在输入...
    private void sendTypingCommand() {
        // No typing notification goes to a session whose account is the logged-in user's own.
        if (container.account.equals(NimUIKit.getAccount())) {
            return;
        }
        // Typing notifications are sent only in sessions that are not Team or ChatRoom.
        if (container.sessionType == SessionTypeEnum.Team || container.sessionType == SessionTypeEnum.ChatRoom) {
            return;
        }

        // Throttled to at most one notification per 5000 ms. An edit 3 s after the last send is
        // dropped, while one 6 s after sends and resets typingTime.
        if (System.currentTimeMillis() - typingTime <= 5 * 1000) {
            return;
        } else {
            typingTime = System.currentTimeMillis();
            CustomNotification command = new CustomNotification();
            command.setSessionId(container.account);
            command.setSessionType(container.sessionType);
            CustomNotificationConfig config = new CustomNotificationConfig();
            // The notification neither raises a push nor changes the unread count.
            config.enablePush = false;
            config.enableUnreadCount = false;
            command.setConfig(config);

            JSONObject json = new JSONObject();
            // The content is just the JSON {"id":"1"}.
            json.put("id", "1");
            command.setContent(json.toString());

            NIMClient.getService(MsgService.class).sendCustomNotification(command);
        }

    }


    /**
     * 对输入框的控制
     */
    private void switchToTextLayout(boolean needShowInput) {
        if (needShowInput) {
            // Showing is delayed by SHOW_LAYOUT_DELAY ms, while hiding runs at once and also
            // cancels any show still pending.
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        } else {
            hideInputMethod();
        }
    }

    // 发送文本消息
    private void onTextMessageSendButtonPressed() {
        // The raw text is used as typed, blanks included; the send button is only visible when the
        // text without blanks is non-empty.
        String text = messageEditText.getText().toString();
        IMMessage textMessage = createTextMessage(text);
        List<String> strings = new ArrayList<>();
        strings.add(text);
        MultipleInputEntity multipleInputEntity = new MultipleInputEntity("1", strings);
        // The backend post goes out before the IM send and does not depend on whether that send
        // succeeds.
        sendMessageToServer(multipleInputEntity);
        // The editor is cleared only when the proxy reports the message was sent, so a failed send
        // keeps the text for another try.
        if (container.proxy.sendMessage(textMessage)) {
            restoreText(true);
        }
    }

    // 创建文本消息
    protected IMMessage createTextMessage(String text) {
        // Addressed to the current container's account and session type, so a reload changes the
        // target of later messages.
        return MessageBuilder.createTextMessage(container.account, container.sessionType, text);
    }

    /**
     * ************************ 隐藏、显示输入法 ****************************
     */

    private void hideInputMethod() {
        isKeyboardShowed = false;
        // Removing the pending show stops a queued showTextRunnable from reopening the keyboard
        // after this hide.
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    private void showInputMethod(EditText editText) {
        editText.requestFocus();
        // After a hide, the next show moves the cursor to the end of the text before opening the
        // keyboard.
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

        // Every keyboard show also tells the container's proxy that the input panel expanded.
        container.proxy.onInputPanelExpand();
    }

    // 输入聚合
    private void sendMessageToServer(MultipleInputEntity multipleInputEntity) {

        // The request runs on the IO scheduler and its result arrives on the main thread. A
        // failure shows the error text as a toast, and a success does nothing.
        ApiClient.getInstance()
                .getApiService(IMApiService.class)
                .multipleInput(multipleInputEntity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponse<Object>() {
            @Override
            public void onError(String str) {
                super.onError(str);
                ToastUtil.showToast(container.activity, str);
            }

            @Override
            public void onSuccess(Object data) {

            }
        });

    }

    /**
     * *****************   回复消息   *************************
     **/

    // 刷新回复消息界面
    private void refreshReplyMsgLayout() {
        if (null == this.replyMessage) {
            replyLayout.setVisibility(View.GONE);
            return;
        }

        // A reply also queues the keyboard so the user can type the answer straight away.
        uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        String uid = this.replyMessage.getFromAccount();
        String displayUserName = UserInfoHelper.getUserDisplayNameInSession(uid, replyMessage.getSessionType(), replyMessage.getSessionId());
        // The tip combines the sender's name as shown in that message's session with a digest of
        // the message from customization.
        String digest = customization.getMessageDigest(replyMessage);
        String tip = String.format(container.activity.getString(R.string.reply_with_message), displayUserName, digest);
        replyInfoTv.setText(tip);
        replyLayout.setVisibility(View.VISIBLE);

    }


    /**
     * 恢复文本框状态
     */
    private void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
        checkSendButtonEnable(messageEditText);
    }

    /**
     * 没有文字或输入框未获焦点时，隐藏发送按钮
     */
    private void checkSendButtonEnable(EditText editText) {
        // 机器人会话下不改变发送按钮
        if (isRobotSession) {
            return;
        }

        // Blanks are removed before testing, so text of only spaces keeps the button hidden.
        String textMessage = StringUtil.removeBlanks(editText.getText().toString());

        boolean hasText = !TextUtils.isEmpty(textMessage);
        if (hasText && editText.hasFocus()) {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextAdd(String text, int start, int length) {
        // Text is inserted at start, which callers can take from getEditSelectionStart. The
        // keyboard is queued to open.
        uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        messageEditText.getEditableText().insert(start, text);
    }

    @Override
    public void onTextDelete(int start, int length) {
        // Either branch ends with the same delayed keyboard request, because
        // switchToTextLayout(true) posts showTextRunnable too.
        if (messageEditText.getVisibility() != View.VISIBLE) {
            switchToTextLayout(true);
        } else {
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        }
        messageEditText.getEditableText().replace(start, start + length - 1, "");
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 第 8-15 位为 action 序号（从 1 开始），低 8 位为 action 自身的请求码
        int requestKey = (requestCode << 16) >> 24;
        // Request codes below 256 have a key of 0 and skip action dispatch; that includes 100 and
        // 101, handled below.
        if (requestKey != 0) {
            requestKey -= 1;
            if (requestKey < 0 || requestKey >= actions.size()) {
                LogUtil.d(TAG, "request code out of actions' range");
                return;
            }
            BaseAction action = actions.get(requestKey);
            if (action != null) {
                // Only the low 8 bits, the action's own request code, are passed to the action.
                action.onActivityResult(requestCode & 0xff, resultCode, data);
            }
        }
        if (requestCode == 100 && data != null) {
            String fastReplyContent = data.getStringExtra("fastReplyContent");
            // The fast-reply text replaces the editor content. Only non-empty text moves the
            // cursor to its end and opens the keyboard.
            messageEditText.setText(fastReplyContent);
            if (!TextUtils.isEmpty(fastReplyContent)) {
                messageEditText.setSelection(fastReplyContent.length());
                KeyboardUtils.showSoftInput(messageEditText);
            }
        } else if (data != null && requestCode == 101) {
            // The returned entity's inputValue is sent as a chat message first. It is then blanked
            // before the entity is posted and the editor row restored.
            MultipleInputEntity multipleInputEntity = data.getParcelableExtra(Constants.Login.getDOCTOR_DATA());
            IMMessage textMessage = createTextMessage(multipleInputEntity.inputValue);
            container.proxy.sendMessage(textMessage);
            multipleInputEntity.inputValue = "";
            dismissViewModel(multipleInputEntity);
        }

    }

    private void showInput() {
        // Switches back from the content frame to the editor row without animation, unlike
        // dismissViewModel.
        container.proxy.onInputPanelExpand();

        inputLl.setVisibility(View.VISIBLE);
        contentFl.setVisibility(View.GONE);
    }


    public void switchRobotMode(boolean isRobotSession) {
        // Entering robot mode shows the send button permanently. Leaving it hides the button until
        // the next text or focus check.
        this.isRobotSession = isRobotSession;
        if (isRobotSession) {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        }
    }


    public void clearContainer() {
        // Clearing the text runs the editor's TextWatcher, which hides the send button and may
        // send a typing notification.
        messageEditText.setText("");
    }


}
