/*
 * Base fragment that reuses the activity_base layout and UIHelper, inflating its root once and
 * handing the same view back on later view creation. It keeps the attached context, a uiRequest
 * and a lazily built loading dialog, and forwards lifecycle and visibility events to the analytics
 * auto-track helper. On destroy it clears Rx subscriptions and tears down uiHelper. Unlike the
 * activity base, it reports no header by default, and popBack finishes the whole host activity.
 */
package com.jk.libbase.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.tu.loadingdialog.LoadingDailog;
import com.teldanix.lib.http.UIRequest;
import com.google.gson.Gson;
import com.jk.libbase.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

public abstract class HealthBaseFragment extends Fragment implements IActivity {

    /**
     * Kept across view recreation so the same view tree is returned after the fragment's view is
     * destroyed and rebuilt.
     */
    protected View rootView;

    protected UIRequest uiRequest;
    protected LayoutInflater inflater;
    protected Gson gson=new Gson();
    public Context mContext;
    private LoadingDailog dialog;

    public CompositeDisposable disposable = new CompositeDisposable();

    protected UIHelper uiHelper;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set here and cleared to null in onDestroy, so code running after destroy must not rely
        // on it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both come from getActivity, so they are tied to the host activity rather than to the
        // context saved in onAttach.
        inflater = LayoutInflater.from(getActivity());
        uiRequest = UIRequest.create(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so root layout params from the XML are not applied;
            // uiHelper is created only on this first pass.
            rootView = inflater.inflate(R.layout.activity_base, null);
            uiHelper = new UIHelper(this, rootView);
        }else{
            // A reused root may still be attached to the previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * 主动finish，通过重写此方法，可实现关闭页面弹窗等等功能
     */
    @Override
    public void popBack() {
        // Closes the host activity rather than popping this fragment; getActivity is null once the
        // fragment is detached.
        getActivity().finish();
    }


    @Override
    public HeadMenu[] getHeadMenus() {
        return new HeadMenu[0];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMenuClick(View v) {

    }
    public void showLoadingDialog(Context mContext) {

        if (dialog == null) {
            // Lazy reuse as in the activity base, so the first build fixes the settings; the
            // dialog is never reset to null here and stays reusable after dismissal.
            dialog = new LoadingDailog.Builder(mContext)
                    .setMessage(getString(R.string.loading))
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    public void dismissDialog() {
        // Unlike the activity version, this keeps the dialog object and does not catch exceptions.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        // disposable is null after this point, so nothing may add to it after onDestroy.
        if (disposable != null) {
            disposable.clear();
            disposable = null;
        }
        // A fragment restored with its screen can be removed before it ever built its view.
        if (uiHelper != null) {
            uiHelper.destroy();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the auto-track helper sees resume, hide, view-creation and visibility-hint
        // changes for this fragment.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
    /**
     * -1 in these getters means no custom value; isNeedHeader is false, so fragments show no
     * header by default.
     */
    @Override
    public int getNavTitleColor() {
        return -1;
    }

    @Override
    public int getNavTitleTextSize() {
        return -1;
    }

    @Override
    public int getToolbarColor() {
        return -1;
    }

    @Override
    public int getPopBackIc() {
        return -1;
    }

    @Override
    public boolean isNeedHeader() {
        return false;
    }

    @Override
    public boolean isShowLine() {
        return false;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    @Override
    public int getHeaderTitle() {
        return -1;
    }

}
