/*
 * Keeps the ordered message list of one session and the RecyclerView that shows it. reload queries
 * up to 50 older messages from the SDK and puts them at the front of the list. The query starts
 * from an anchor, or from an empty message when none is given. Incoming and sent messages are
 * appended when they belong to the container's session and are not already listed. SDK status
 * events replace the matching entry in place. Entries are matched with isTheSame, so each message
 * appears once. The status observer registered in the constructor must be removed by onDestroy.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.bean.TakeTypeEnum;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话的消息列表：载入历史消息，加入收到和发出的消息，跟随消息状态刷新。
 */
public class MessageListPanelEx {

    /** 页面对列表的回调 */
    public interface OnMessageCompleteDelegate {
        /** 历史消息载入后，给出最后一条 */
        void onBackLastData(IMMessage message);
    }

    /**
     * The page size of each history query.
     */
    private static final int LOAD_LIMIT = 50;

    private final OnMessageCompleteDelegate delegate;
    /**
     * Read only by isSessionMode.
     */
    private final boolean recordOnly;
    private Container container;
    private final RecyclerView messageListView;

    /**
     * The adapter is built over this same list, so every change to it must be followed by a notify
     * call on the adapter.
     */
    public final List<IMMessage> items = new ArrayList<>();
    public MsgAdapter adapter;

    public MessageListPanelEx(OnMessageCompleteDelegate delegate, Container container, View rootView, IMMessage anchor,
                              boolean recordOnly, boolean remote, boolean longClickEnabled, TakeTypeEnum takeType) {
        this.delegate = delegate;
        this.recordOnly = recordOnly;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        // reload runs before the observer is registered, so adapter and container exist before any
        // status event reaches statusObserver.
        reload(container, anchor);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
    }

    /** 换一个会话（或同一会话的新容器），重新载入消息 */
    public void reload(Container container, IMMessage anchor) {
        // Replacing the container also changes which messages isMyMessage and sendReceipt accept.
        this.container = container;
        items.clear();
        // A new adapter is created so that it carries the new container; the list is cleared first
        // so no messages from the previous session remain.
        adapter = new MsgAdapter(messageListView, items, container);
        messageListView.setAdapter(adapter);
        // With no anchor, an empty message for this session with time 0 is the starting point of
        // the query.
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A query with no result leaves the list as it is, with no error shown.
                        if (result == null) {
                            return;
                        }
                        // Messages already listed, such as one that arrived before this callback,
                        // are skipped so they do not appear twice.
                        List<IMMessage> older = new ArrayList<>();
                        for (IMMessage m : result) {
                            if (indexOf(m) < 0) {
                                older.add(m);
                            }
                        }
                        // The history is inserted at the front, so messages that arrived while the
                        // query ran stay after it.
                        items.addAll(0, older);
                        if (anchor != null) {
                            // The anchor itself is placed after the loaded history.
                            items.add(anchor);
                        }
                        refreshMessageList();
                        scrollToBottom();
                        // The delegate gets the last entry, which is the anchor when one was
                        // given.
                        if (!items.isEmpty() && delegate != null) {
                            delegate.onBackLastData(items.get(items.size() - 1));
                        }
                    }
                });
    }

    /** 是会话页面（不是只看记录） */
    public boolean isSessionMode() {
        return !recordOnly;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Only the status observer is removed here; the owner of the panel removes its own
        // incoming-message observer.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /** 刷新 uuid 对应的一条消息 */
    public void refreshMessageItem(String uuid) {
        // No break: every position holding that uuid is refreshed.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getUuid(), uuid)) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void scrollToBottom() {
        // An empty list is skipped, since position -1 is not valid.
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    /** 收到的消息中属于本会话的加到列表末尾 */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            // Each message must match the session type and id and must not be listed yet. The list
            // refreshes once per batch, and only if something was added.
            if (isMyMessage(message) && indexOf(message) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            refreshMessageList();
            scrollToBottom();
        }
    }

    /** 发出的消息加到列表末尾 */
    public void onMsgSend(IMMessage message) {
        if (isMyMessage(message) && indexOf(message) < 0) {
            items.add(message);
            // A single append notifies only the new position instead of redrawing the whole list.
            adapter.notifyItemInserted(items.size() - 1);
            scrollToBottom();
        }
    }

    /** 对方已读：刷新显示 */
    public void receiveReceipt() {
        refreshMessageList();
    }

    /** 单聊中告诉对方最后一条收到的消息已读 */
    public void sendReceipt() {
        // Receipts are sent only in one-to-one sessions; team sessions return at once.
        if (container.sessionType != SessionTypeEnum.P2P) {
            return;
        }
        // Walks back from the newest entry, so only the latest received message gets a receipt. If
        // there is no received message, nothing is sent.
        for (int i = items.size() - 1; i >= 0; i--) {
            IMMessage message = items.get(i);
            if (message.getDirect() == MsgDirectionEnum.In) {
                NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, message);
                return;
            }
        }
    }

    /** 聊天背景：有图片 uri 用图片，否则用颜色 */
    public void setChattingBackground(String uriString, int color) {
        if (uriString != null) {
            // The uri's path is loaded as a file; if that fails, the colour is used instead.
            Drawable drawable = Drawable.createFromPath(Uri.parse(uriString).getPath());
            if (drawable != null) {
                messageListView.setBackground(drawable);
                return;
            }
        }
        // A colour of 0 leaves the current background unchanged.
        if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // The event's object replaces the stored entry so the row binds the latest state;
            // messages that are not listed are ignored.
            int index = indexOf(message);
            if (index >= 0) {
                items.set(index, message);
                adapter.notifyItemChanged(index);
            }
        }
    };

    private boolean isMyMessage(IMMessage message) {
        // TextUtils.equals also counts two null ids as equal.
        return message.getSessionType() == container.sessionType && TextUtils.equals(message.getSessionId(), container.account);
    }

    /**
     * A linear scan with isTheSame, so onIncomingMessage costs list size times batch size.
     */
    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }
}
