/*
 * Shows the SDK's recent-contact list in a RecyclerView and keeps it current by re-querying the
 * whole list whenever the recent-contact observer fires. The items list is the single data source:
 * loadRecentContacts replaces it, notifies the adapter, toggles the empty view and reports the
 * summed unread count to the optional callback. Names come from NimUIKit's team or user provider,
 * and digests come from the callback first with fallbacks, resolved as each row is bound. The
 * observer is registered in onActivityCreated and removed in onDestroy, so the two calls must stay
 * paired.
 */
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话列表：每个会话的名字、最后一条消息摘要、时间和未读数，随收到的消息更新。
 */
public class RecentContactsFragment extends TFragment {

    /**
     * Protected so subclasses such as RecentContactsWorkFragment can read it. It is replaced as a
     * whole on each load, never patched.
     */
    protected final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private RecyclerView recyclerView;
    private TextView emptyView;

    /**
     * Read only when a load finishes or a row is bound or tapped, so a callback set before the
     * first load completes still receives onRecentContactsLoaded.
     */
    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.emptyBg);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter is a field initialised when the fragment is constructed, so it already exists
        // here even though it is declared further down.
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering before the first load means a change that arrives during that query still
        // triggers another reload.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        loadRecentContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView, so the observer can still fire
        // between the two; the getView check in loadRecentContacts covers that gap.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // The pushed list is ignored and the full list is queried again, so items always
            // mirror one whole query result instead of a merge of partial updates.
            loadRecentContacts();
        }
    };

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // Skips the update when the query returned no list or the view is gone, for
                // example when the result arrives after onDestroyView. The previous items stay.
                if (result == null || getView() == null) {
                    return;
                }
                items.clear();
                items.addAll(result);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                // The total covers every session. For example, sessions with 3, 0 and 120 unread
                // report 123 to the callback, even though one row shows 99+.
                int unread = 0;
                for (RecentContact recent : items) {
                    unread += recent.getUnreadCount();
                }
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                    callback.onUnreadCountChange(unread);
                }
            }
        });
    }

    /**
     * Team sessions look up the team and all others the user. Either way, the raw contact id is
     * used when no data is found.
     */
    private String getName(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(recent.getContactId());
            return team == null ? recent.getContactId() : team.getName();
        }
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
        return user == null ? recent.getContactId() : user.getName();
    }

    private String getDigest(RecentContact recent) {
        String digest = null;
        // Custom and tip messages ask the callback first. A null answer, or no callback, falls
        // through to the defaults below.
        if (recent.getMsgType() == MsgTypeEnum.custom && callback != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        } else if (recent.getMsgType() == MsgTypeEnum.tip && callback != null) {
            digest = callback.getDigestOfTipMsg(recent);
        }
        if (digest == null) {
            // Custom messages without a digest show a generic unknown-message string; other types
            // use the message content.
            digest = recent.getMsgType() == MsgTypeEnum.custom ? getString(R.string.nim_unknown_message) : recent.getContent();
        }
        // A null content still ends as an empty string, so the row always gets a string.
        return digest == null ? "" : digest;
    }

    private final RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Name and digest are resolved on every bind, so team or user data that becomes
            // available later shows up after the next reload.
            RecentContact recent = items.get(position);
            holder.name.setText(getName(recent));
            holder.content.setText(getDigest(recent));
            holder.time.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
            int unread = recent.getUnreadCount();
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped in the badge, so 150 shows 99+. A count of 0 hides the
            // badge.
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            // The lambda captures this row's contact, so a tap reports that session.
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    /**
     * Finds the four row views once per holder, so binding only sets text and visibility.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView time;
        final TextView unread;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_nickname);
            content = itemView.findViewById(R.id.tv_message);
            time = itemView.findViewById(R.id.tv_date_time);
            unread = itemView.findViewById(R.id.unread_number_tip);
        }
    }
}
