/*
 * Supplies a plain MultipleBaseFragment as the chat content of the screen built by
 * BaseMultipleMessageActivity.
 */
package com.netease.nim.uikit.business.session.activity;

import com.netease.nim.uikit.business.session.fragment.MultipleBaseFragment;

/**
 * 多医生问诊（机器人）会话页。
 */
public class MultiInterrogationActivity extends BaseMultipleMessageActivity {

    @Override
    protected MultipleBaseFragment createFragment() {
        return new MultipleBaseFragment();
    }
}
