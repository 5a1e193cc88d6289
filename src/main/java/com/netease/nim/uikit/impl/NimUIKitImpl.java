/*
 * Supplies fixed UI component settings through static getters: one shared options object, a robot
 * provider that never reports a robot, and no custom push content provider.
 */
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * UI 组件的配置：选项、机器人资料和推送文案提供者。
 */
public final class NimUIKitImpl {

    /** UI 组件选项 */
    public static class UIKitOptions {
        /** 输入框最多字符数 */
        public int maxInputTextLength = 5000;
        /** 是否处理已读回执 */
        public boolean shouldHandleReceipt = true;
    }

    /** 按账号取机器人资料，不是机器人时为 null */
    public interface RobotInfoProvider {
        UserInfo getRobotByAccount(String account);
    }

    /**
     * A single shared instance: a change a caller makes to its fields is seen by every later
     * caller of getOptions.
     */
    private static final UIKitOptions options = new UIKitOptions();
    // 任何账号都不按机器人显示：多医生问诊的机器人由服务端在群里以卡片消息应答
    private static final RobotInfoProvider robotInfoProvider = account -> null;
    // 没有自定义推送文案
    private static final CustomPushContentProvider customPushContentProvider = null;

    /**
     * Not instantiable; everything is reached through the static getters.
     */
    private NimUIKitImpl() {
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        // Returns null, so callers must treat the absence of a provider as the normal case.
        return customPushContentProvider;
    }
}
