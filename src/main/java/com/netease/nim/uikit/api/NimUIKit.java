/*
 * Static entry point to the IM SDK that keeps the application context and the current IM account
 * in static fields shared by all callers. init should run first so that getContext returns the
 * stored context; until then it falls back to the HealthApplication instance. login forwards to
 * the SDK's AuthService and stores the account on success before notifying the caller. Each
 * start*Session method funnels into startSession, which builds the Intent whose "account" extra
 * BaseMultipleMessageActivity reads back.
 */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.jk.libbase.utils.AppConfig;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.MedicalTeamMessageActivity;
import com.netease.nim.uikit.business.session.activity.MultiInterrogationActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.teldanix.lib.HealthApplication;

/**
 * 云信 UI 组件入口：初始化、登录、当前账号、资料提供者和打开会话页面。
 */
public final class NimUIKit {

    /** 按群 id 取群资料 */
    public interface TeamProvider {
        Team getTeamById(String teamId);
    }

    /** 按账号取用户资料 */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String account);
    }

    private static Context context;
    /**
     * Current IM account. It stays null until init finds an already logged-in SDK, login succeeds
     * or setAccount is called.
     */
    private static String account;

    /**
     * Fixed lambdas, created once, that pass each lookup to the SDK's team and user services.
     * Callers such as RecentContactsFragment fall back to the raw id when they return null.
     */
    private static final TeamProvider teamProvider =
            teamId -> NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    private static final UserInfoProvider userInfoProvider =
            acc -> NIMClient.getService(UserService.class).getUserInfo(acc);

    private NimUIKit() {
    }

    /** 在 Application.onCreate 中、NIMClient.init 之后调用。 */
    public static void init(Context appContext) {
        // Only the application context is kept, so a passed Activity is not held in this static
        // field.
        context = appContext.getApplicationContext();
        // 启动时已自动登录的账号
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            // When the SDK is already logged in, the account is taken from AppConfig's stored IM
            // account. Otherwise it stays unset until login succeeds.
            account = AppConfig.getInstance().getImAccount();
        }
    }

    public static Context getContext() {
        // Falls back to the application instance when init has not run yet.
        return context != null ? context : HealthApplication.getInstance();
    }

    /** 登记一种自定义附件的消息条目类 */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    /** 登录云信，成功后记下当前账号。 */
    public static void login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account is recorded before the caller's callback runs, so getAccount already
                // returns it inside onSuccess.
                setAccount(param.getAccount());
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                // A null callback is allowed; failures and exceptions are then dropped silently.
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static String getAccount() {
        return account;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /** 与一个账号单聊 */
    public static void startP2PSession(Context context, String account) {
        // Single chats and plain team chats share MedicalTeamMessageActivity; only the session
        // type extra differs.
        startSession(context, MedicalTeamMessageActivity.class, account, SessionTypeEnum.P2P, null);
    }

    /** 医生与医生的私聊 */
    public static void startPrivateSession(Context context, String account) {
        // Opens the same screen with the same extras as a single chat.
        startP2PSession(context, account);
    }

    /** 患者的问诊群 */
    public static void startTeamSession(Context context, String teamId) {
        startSession(context, MedicalTeamMessageActivity.class, teamId, SessionTypeEnum.Team, null);
    }

    /** 医疗团队与患者的群 */
    public static void startMedicalTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId);
    }

    /** 医生团队内部的群 */
    public static void startDoctorTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId);
    }

    /** 多医生问诊（机器人）群 */
    public static void startMultipleTeamSession(Context context, String teamId) {
        // The only entry point that opens MultiInterrogationActivity and passes a default
        // SessionCustomization.
        startSession(context, MultiInterrogationActivity.class, teamId, SessionTypeEnum.Team, new SessionCustomization());
    }

    /** 打开会话页面；参数 "account" 会话 id，"type" 会话类型，"customization" 会话定制 */
    private static void startSession(Context context, Class<?> activity, String sessionId, SessionTypeEnum type,
                                     SessionCustomization customization) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("account", sessionId);
        intent.putExtra("type", type);
        // Without a customization, the extra is left out entirely rather than stored as null.
        if (customization != null) {
            intent.putExtra("customization", customization);
        }
        // Starting an activity from a non-Activity context, such as the application context from
        // getContext, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
