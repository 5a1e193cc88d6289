// Stand-in for the NIM IM SDK (not served by any registry): the in-process IM - the accounts and the tokens the backend issued for them, each account's store of messages and unread counts, users and teams, the services NIMClient hands out, and the public entry points (putAccount, receive, putUser, putTeam) for a stand-in backend and tests.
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
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalIM {
    /** Error code of a request made while no account is logged in. */
    public static final int CODE_NOT_LOGGED_IN = 1000;

    private static final String ONLINE = "online", RECEIVE = "receive", STATUS = "status", RECENT = "recent",
            RECEIPT = "receipt";

    /** account -> the token the backend issued for it */
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Store> stores = new HashMap<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, Team> teams = new LinkedHashMap<>();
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

    /** One account's side of the IM: the messages of its sessions and their unread counts. */
    private static final class Store {
        final List<IMMessage> messages = new ArrayList<>();
        final Map<String, Integer> unread = new HashMap<>();
    }

    // ------------------------------------------------------------------ public entry points

    /** The logged-in account, or null. */
    public static synchronized String account() {
        return account;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    /** The backend registers an IM account with the token it issued for it: only that token logs the account in. */
    public static synchronized void putAccount(String account, String token) {
        tokens.put(account, token);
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

    /** receive(msg, to) with to the logged-in account. */
    public static IMMessage receive(IMMessage msg) {
        return receive(msg, account());
    }

    /**
     * Delivers a message another account sent (set its sessionId, sessionType and fromAccount; for P2P the session id is
     * the sender's account): a team message to the store of each member of the team, a P2P one to the store of the
     * account to. It is counted unread there unless its session is on screen, and the logged-in account's receive and
     * recent-contact observers hear of it.
     */
    public static IMMessage receive(IMMessage msg, String to) {
        List<RecentContact> changed = null;
        synchronized (LocalIM.class) {
            msg.setDirect(MsgDirectionEnum.In);
            msg.setStatus(MsgStatusEnum.success);
            Team team = teams.get(msg.getSessionId());
            List<String> recipients = msg.getSessionType() != SessionTypeEnum.Team ? Collections.singletonList(to)
                    : team == null ? Collections.<String>emptyList() : team.getMembers();
            for (String recipient : recipients) {
                if (recipient != null) {
                    store(recipient, msg, true);
                }
            }
            if (account != null && recipients.contains(account)) {
                changed = recentOf(msg);
            }
        }
        if (changed != null) {
            tell(RECEIVE, Collections.singletonList(msg));
            tell(RECENT, changed);
        }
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

    /** Reads attachment JSON with the registered parser (null without one). */
    public static synchronized MsgAttachment parseAttachment(String json) {
        return parser == null || json == null ? null : parser.parse(json);
    }

    /** For tests: forgets accounts, messages, users, teams, the login and all observers; the parser stays registered. */
    public static synchronized void reset() {
        tokens.clear();
        stores.clear();
        users.clear();
        teams.clear();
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

    /** An account with the token the backend issued for it. */
    static synchronized boolean isValid(LoginInfo info) {
        return info != null && !TextUtils.isEmpty(info.getToken()) && info.getToken().equals(tokens.get(info.getAccount()));
    }

    private static Store storeOf(String owner) {
        Store store = stores.get(owner);
        if (store == null) {
            stores.put(owner, store = new Store());
        }
        return store;
    }

    /** The logged-in account's store; while none is logged in, an empty one that nobody keeps. */
    private static Store mine() {
        return account == null ? new Store() : storeOf(account);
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

    /**
     * Stores m as the newest message of its session in owner's store; a custom attachment is written out and parsed
     * back.
     */
    private static void store(String owner, IMMessage m, boolean countUnread) {
        if (m.getMsgType() == MsgTypeEnum.custom && parser != null && m.getAttachment() != null) {
            m.setAttachment(parser.parse(m.getAttachment().toJson(false)));
        }
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        m.setTime(lastTime);
        Store store = storeOf(owner);
        IMMessage old = find(store, m.getUuid());
        if (old != null) {
            store.messages.remove(old);
        }
        store.messages.add(m);
        String k = key(m);
        boolean onScreen = owner.equals(account) && chatting(m.getSessionId(), m.getSessionType());
        if (countUnread && !onScreen && (m.getConfig() == null || m.getConfig().enableUnreadCount)) {
            Integer n = store.unread.get(k);
            store.unread.put(k, n == null ? 1 : n + 1);
        }
    }

    private static IMMessage find(Store store, String uuid) {
        for (IMMessage m : store.messages) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    /** One entry per session of the logged-in account: its latest message and unread count, newest session first. */
    private static List<RecentContact> recents() {
        Store store = mine();
        Map<String, IMMessage> latest = new LinkedHashMap<>();
        for (IMMessage m : store.messages) {
            latest.put(key(m), m);
        }
        List<RecentContact> out = new ArrayList<>();
        for (Map.Entry<String, IMMessage> e : latest.entrySet()) {
            Integer n = store.unread.get(e.getKey());
            out.add(new RecentContact(e.getValue(), n == null ? 0 : n));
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
    private static final class Result<T> implements InvocationFuture<T> {
        private final T value;
        private final int code;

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
                if (code == 200) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            });
        }
    }

    /** All services in one object; NIMClient.getService casts it to the interface asked for. */
    private static final class Services implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
            TeamService, UserService {

        // ---- auth
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            // Login needs no network here and succeeds only when the token equals the one given to
            // putAccount; any other token fails with code 302. NIM instead checks the account and
            // token with its server.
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
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(ONLINE, observer, register);
        }

        // ---- messages
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
            // Sending happens only in this process: the message goes into the sender's own store,
            // marked success at once, and no other account's store gets it. NIM instead sends it
            // through its server to the recipients. Without a login, the message is marked failed
            // and the request fails with CODE_NOT_LOGGED_IN.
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
                store(account, msg, false);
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
                if (account == null) {
                    return new Result<>(null, CODE_NOT_LOGGED_IN);
                }
                if (msg.getFromAccount() == null) {
                    msg.setFromAccount(account);
                }
                store(account, msg, notify);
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
                IMMessage stored = find(mine(), msg.getUuid());
                if (stored != null) {
                    stored.setStatus(msg.getStatus());
                }
            }
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            // Nothing is delivered in this stub: while an account is logged in, the request simply
            // succeeds. NIM sends the notification to its recipient.
            return account() == null ? new Result<Void>(null, CODE_NOT_LOGGED_IN) : Result.<Void>ok(null);
        }

        @Override
        public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage msg) {
            // No receipt reaches the other side in this stub, and nothing here ever tells the
            // receipt topic. Observers registered through observeMessageReceipt therefore never
            // hear anything, unlike NIM, where the sender learns that its message was read.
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
        public void clearUnreadCount(String id, SessionTypeEnum sessionType) {
            RecentContact r;
            synchronized (LocalIM.class) {
                if (mine().unread.remove(key(id, sessionType)) == null) {
                    return;
                }
                r = recent(id, sessionType);
            }
            if (r != null) {
                tell(RECENT, Collections.singletonList(r));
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
                for (IMMessage m : mine().messages) {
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
                for (IMMessage m : mine().messages) {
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
        public Team queryTeamBlock(String teamId) {
            synchronized (LocalIM.class) {
                return teams.get(teamId);
            }
        }

        // ---- users
        @Override
        public NimUserInfo getUserInfo(String id) {
            synchronized (LocalIM.class) {
                return users.get(id);
            }
        }
    }
}
