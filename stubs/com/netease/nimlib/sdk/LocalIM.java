// Stand-in for the NIM IM SDK (not served by any registry): the in-process IM - the store of messages, unread counts, users and teams, the services NIMClient hands out, and the public entry points (receive, putUser, putTeam) for a stand-in backend and tests.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalIM {
    /** Error code of a request made while no account is logged in. */
    public static final int CODE_NOT_LOGGED_IN = 1000;

    private static final String ONLINE = "online", RECEIVE = "receive", STATUS = "status", RECENT = "recent",
            RECEIPT = "receipt";

    private static final List<IMMessage> messages = new ArrayList<>();
    private static final Map<String, Integer> unread = new HashMap<>();
    private static final Set<String> deletedRecents = new HashSet<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, Team> teams = new LinkedHashMap<>();
    private static final List<CustomNotification> notifications = new ArrayList<>();
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private static final Services SERVICES = new Services();
    private static MsgAttachmentParser parser;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String chattingId = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    private static SessionTypeEnum chattingType = SessionTypeEnum.None;
    private static long lastTime;

    private LocalIM() {
    }

    // ------------------------------------------------------------------ public entry points

    /** The logged-in account, or null. */
    public static synchronized String account() {
        return account;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    /** Adds or replaces a user profile (extension: the app's JSON, e.g. {"type":2}). */
    public static synchronized NimUserInfo putUser(String account, String name, String avatar, String extension) {
        NimUserInfo info = new NimUserInfo(account, name, avatar, extension);
        users.put(account, info);
        return info;
    }

    /** Adds or replaces a team; it is "my team" when members holds the logged-in account. */
    public static synchronized Team putTeam(String id, String name, String icon, String extServer, List<String> members) {
        Team team = new Team(id, name, icon, extServer, members);
        teams.put(id, team);
        return team;
    }

    /**
     * Delivers a message another account sent (set its sessionId, sessionType and fromAccount; for P2P the session id is
     * the sender's account). It is stored, counted unread unless its session is on screen, and told to the
     * receive and recent-contact observers.
     */
    public static IMMessage receive(IMMessage msg) {
        List<RecentContact> changed;
        synchronized (LocalIM.class) {
            msg.setDirect(MsgDirectionEnum.In);
            msg.setStatus(MsgStatusEnum.success);
            store(msg, true);
            changed = recentOf(msg);
        }
        tell(RECEIVE, Collections.singletonList(msg));
        tell(RECENT, changed);
        return msg;
    }

    /** Delivers a custom message (card) whose attachment is given as JSON, read by the registered parser. */
    public static IMMessage receiveCustom(String sessionId, SessionTypeEnum sessionType, String fromAccount, String attachJson) {
        IMMessage msg = new IMMessage(sessionId, sessionType, MsgTypeEnum.custom);
        msg.setFromAccount(fromAccount);
        msg.setContent("");
        msg.setAttachment(parseAttachment(attachJson));
        return receive(msg);
    }

    /** The peer of sessionId has read the messages up to time. */
    public static void receiveReceipt(String sessionId, long time) {
        tell(RECEIPT, Collections.singletonList(new MessageReceipt(sessionId, time)));
    }

    /** The custom notifications sent so far (e.g. "typing" commands). */
    public static synchronized List<CustomNotification> sentNotifications() {
        return new ArrayList<>(notifications);
    }

    /** Reads attachment JSON with the registered parser (null without one). */
    public static synchronized MsgAttachment parseAttachment(String json) {
        return parser == null || json == null ? null : parser.parse(json);
    }

    /** For tests: forgets messages, users, teams, the login and all observers; the parser stays registered. */
    public static synchronized void reset() {
        messages.clear();
        unread.clear();
        deletedRecents.clear();
        users.clear();
        teams.clear();
        notifications.clear();
        observers.clear();
        account = null;
        status = StatusCode.UNLOGIN;
        chattingId = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        chattingType = SessionTypeEnum.None;
    }

    // ------------------------------------------------------------------ internals

    static <T> T service(Class<T> clazz) {
        if (!clazz.isInstance(SERVICES)) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return clazz.cast(SERVICES);
    }

    static boolean isValid(LoginInfo info) {
        return info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
    }

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    private static String key(IMMessage m) {
        return key(m.getSessionId(), m.getSessionType());
    }

    private static boolean chatting(String id, SessionTypeEnum type) {
        return MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingId) || (id != null && id.equals(chattingId) && type == chattingType);
    }

    /** Stores m as the newest message of its session; a custom attachment is written out and parsed back. */
    private static void store(IMMessage m, boolean countUnread) {
        if (m.getMsgType() == MsgTypeEnum.custom && parser != null && m.getAttachment() != null) {
            m.setAttachment(parser.parse(m.getAttachment().toJson(false)));
        }
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        m.setTime(lastTime);
        IMMessage old = find(m.getUuid());
        if (old != null) {
            messages.remove(old);
        }
        messages.add(m);
        String k = key(m);
        deletedRecents.remove(k);
        if (countUnread && !chatting(m.getSessionId(), m.getSessionType()) && (m.getConfig() == null || m.getConfig().enableUnreadCount)) {
            Integer n = unread.get(k);
            unread.put(k, n == null ? 1 : n + 1);
        }
    }

    private static IMMessage find(String uuid) {
        for (IMMessage m : messages) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    /** One entry per session not deleted: its latest message and unread count, newest session first. */
    private static List<RecentContact> recents() {
        Map<String, IMMessage> latest = new LinkedHashMap<>();
        for (IMMessage m : messages) {
            latest.put(key(m), m);
        }
        List<RecentContact> out = new ArrayList<>();
        for (Map.Entry<String, IMMessage> e : latest.entrySet()) {
            if (!deletedRecents.contains(e.getKey())) {
                Integer n = unread.get(e.getKey());
                out.add(new RecentContact(e.getValue(), n == null ? 0 : n));
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return out;
    }

    private static RecentContact recent(String id, SessionTypeEnum type) {
        for (RecentContact r : recents()) {
            if (r.getContactId().equals(id) && r.getSessionType() == type) {
                return r;
            }
        }
        return null;
    }

    private static List<RecentContact> recentOf(IMMessage m) {
        RecentContact r = recent(m.getSessionId(), m.getSessionType());
        return r == null ? Collections.<RecentContact>emptyList() : Collections.singletonList(r);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static synchronized void observe(String topic, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(topic);
        if (list == null) {
            observers.put(topic, list = new ArrayList<>());
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    /** Tells the observers of topic on the main looper; those registered by then hear it. */
    @SuppressWarnings("unchecked")
    private static void tell(final String topic, final Object event) {
        post(() -> {
            List<Observer<?>> now;
            synchronized (LocalIM.class) {
                List<Observer<?>> list = observers.get(topic);
                now = list == null ? Collections.<Observer<?>>emptyList() : new ArrayList<>(list);
            }
            for (Observer<?> o : now) {
                ((Observer<Object>) o).onEvent(event);
            }
        });
    }

    /** A finished request: code 200 is success with value, anything else a failure with that code. */
    private static final class Result<T> implements AbortableFuture<T> {
        private final T value;
        private final int code;
        private volatile boolean aborted;

        Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        static <T> Result<T> ok(T value) {
            return new Result<>(value, 200);
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(() -> {
                if (aborted) {
                    return;
                }
                if (code == 200) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            });
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }

    /** All services in one object; NIMClient.getService casts it to the interface asked for. */
    private static final class Services implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
            TeamService, UserService {

        // ---- auth
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            if (!isValid(info)) {
                return new Result<>(null, 302);
            }
            synchronized (LocalIM.class) {
                account = info.getAccount();
                status = StatusCode.LOGINED;
            }
            tell(ONLINE, StatusCode.LOGINED);
            return Result.ok(info);
        }

        @Override
        public void logout() {
            synchronized (LocalIM.class) {
                account = null;
                status = StatusCode.UNLOGIN;
                chattingId = MSG_CHATTING_ACCOUNT_NONE;
            }
            tell(ONLINE, StatusCode.UNLOGIN);
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(ONLINE, observer, register);
        }

        // ---- messages
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
            List<RecentContact> changed;
            synchronized (LocalIM.class) {
                if (account == null) {
                    msg.setStatus(MsgStatusEnum.fail);
                    tell(STATUS, msg);
                    return new Result<>(null, CODE_NOT_LOGGED_IN);
                }
                msg.setFromAccount(account);
                msg.setDirect(MsgDirectionEnum.Out);
                msg.setStatus(MsgStatusEnum.success);
                if (msg.getAttachment() != null) {
                    msg.setAttachStatus(AttachStatusEnum.transferred);
                }
                store(msg, false);
                changed = recentOf(msg);
            }
            tell(STATUS, msg);
            tell(RECENT, changed);
            return Result.ok(null);
        }

        @Override
        public InvocationFuture<Void> replyMessage(IMMessage msg, IMMessage replyMsg, boolean resend) {
            msg.setThreadOption(replyMsg);
            return sendMessage(msg, resend);
        }

        @Override
        public InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
            List<RecentContact> changed;
            synchronized (LocalIM.class) {
                if (msg.getFromAccount() == null) {
                    msg.setFromAccount(account);
                }
                store(msg, notify);
                changed = recentOf(msg);
            }
            if (notify) {
                tell(RECEIVE, Collections.singletonList(msg));
            }
            tell(RECENT, changed);
            return Result.ok(null);
        }

        @Override
        public void updateIMMessageStatus(IMMessage msg) {
            synchronized (LocalIM.class) {
                IMMessage stored = find(msg.getUuid());
                if (stored != null) {
                    stored.setStatus(msg.getStatus());
                    stored.setAttachStatus(msg.getAttachStatus());
                }
            }
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            synchronized (LocalIM.class) {
                if (account == null) {
                    return new Result<>(null, CODE_NOT_LOGGED_IN);
                }
                notifications.add(notification);
            }
            return Result.ok(null);
        }

        @Override
        public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage msg) {
            return account() == null ? new Result<Void>(null, CODE_NOT_LOGGED_IN) : Result.<Void>ok(null);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
            synchronized (LocalIM.class) {
                parser = attachmentParser;
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            synchronized (LocalIM.class) {
                return Result.ok(recents());
            }
        }

        @Override
        public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
            synchronized (LocalIM.class) {
                return recent(contactId, sessionType);
            }
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            synchronized (LocalIM.class) {
                String k = key(recent.getContactId(), recent.getSessionType());
                deletedRecents.add(k);
                unread.remove(k);
            }
        }

        @Override
        public void clearUnreadCount(String id, SessionTypeEnum sessionType) {
            RecentContact r;
            synchronized (LocalIM.class) {
                if (unread.remove(key(id, sessionType)) == null) {
                    return;
                }
                r = recent(id, sessionType);
            }
            if (r != null) {
                tell(RECENT, Collections.singletonList(r));
            }
        }

        @Override
        public int getTotalUnreadCount() {
            int total = 0;
            for (RecentContact r : queryRecents()) {
                total += r.getUnreadCount();
            }
            return total;
        }

        private List<RecentContact> queryRecents() {
            synchronized (LocalIM.class) {
                return recents();
            }
        }

        @Override
        public void setChattingAccount(String id, SessionTypeEnum sessionType) {
            synchronized (LocalIM.class) {
                chattingId = id;
                chattingType = sessionType;
            }
            if (!MSG_CHATTING_ACCOUNT_ALL.equals(id) && !MSG_CHATTING_ACCOUNT_NONE.equals(id)) {
                clearUnreadCount(id, sessionType);
            }
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            List<IMMessage> session = new ArrayList<>();
            synchronized (LocalIM.class) {
                for (IMMessage m : messages) {
                    if (key(m).equals(key(anchor))) {
                        session.add(m);
                    }
                }
            }
            long t = anchor.getTime() <= 0 ? Long.MAX_VALUE : anchor.getTime();
            int at = -1;
            int older = 0;
            int notNewer = 0;
            for (int i = 0; i < session.size(); i++) {
                IMMessage m = session.get(i);
                at = m.isTheSame(anchor) ? i : at;
                older += m.getTime() < t ? 1 : 0;
                notNewer += m.getTime() <= t ? 1 : 0;
            }
            int from;
            int to;
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                to = at >= 0 ? at : older;
                from = Math.max(0, to - limit);
            } else {
                from = at >= 0 ? at + 1 : notNewer;
                to = Math.min(session.size(), from + limit);
            }
            List<IMMessage> out = new ArrayList<>(session.subList(from, to));
            if (!asc) {
                Collections.reverse(out);
            }
            return Result.ok(out);
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            List<IMMessage> out = new ArrayList<>();
            synchronized (LocalIM.class) {
                for (IMMessage m : messages) {
                    if (uuids.contains(m.getUuid())) {
                        out.add(m);
                    }
                }
            }
            return out;
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(RECEIVE, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(STATUS, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(RECENT, observer, register);
        }

        @Override
        public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
            observe(RECEIPT, observer, register);
        }

        // ---- teams
        @Override
        public InvocationFuture<Team> queryTeam(String teamId) {
            Team team = queryTeamBlock(teamId);
            return team == null ? new Result<Team>(null, 404) : Result.ok(team);
        }

        @Override
        public Team queryTeamBlock(String teamId) {
            synchronized (LocalIM.class) {
                return teams.get(teamId);
            }
        }

        @Override
        public List<Team> queryTeamListBlock() {
            List<Team> out = new ArrayList<>();
            synchronized (LocalIM.class) {
                for (Team team : teams.values()) {
                    if (team.isMyTeam()) {
                        out.add(team);
                    }
                }
            }
            return out;
        }

        @Override
        public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
            Team team = queryTeamBlock(teamId);
            if (team == null) {
                return new Result<>(null, 404);
            }
            List<TeamMember> out = new ArrayList<>();
            for (String member : team.getMembers()) {
                out.add(new TeamMember(teamId, member));
            }
            return Result.ok(out);
        }

        // ---- users
        @Override
        public NimUserInfo getUserInfo(String id) {
            synchronized (LocalIM.class) {
                return users.get(id);
            }
        }

        @Override
        public List<NimUserInfo> getUserInfoList(List<String> accounts) {
            List<NimUserInfo> out = new ArrayList<>();
            for (String id : accounts) {
                NimUserInfo info = getUserInfo(id);
                if (info != null) {
                    out.add(info);
                }
            }
            return out;
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return Result.ok(getUserInfoList(accounts));
        }
    }
}
