/*
 * Base fragment offering subclasses a typed findView over the fragment's root view.
 */
package com.netease.nim.uikit.common.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 云信页面中的 Fragment 基类。
 */
public abstract class TFragment extends Fragment {

    protected <T extends View> T findView(int id) {
        // getView is null before the view is created or after it is destroyed, so this only works
        // while the view exists.
        return getView().findViewById(id);
    }
}
