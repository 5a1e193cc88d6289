/*
 * Lists service options as wrapped tags under an optional label and reports a tapped service to an
 * OnTagClickListener. The constructor's initView hides the multiple-selection row, sets up the
 * RecyclerView, and attaches an adapter created without data. setServerData then replaces the
 * adapter's items, shows or hides the label from actionId, and installs the click handler. The
 * listener field is read on each tap, so it may be set before or after setServerData.
 */
package com.netease.nim.uikit.business.session.module.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldanix.lib.utils.NotNull;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.ui.widget.recyclerView.RecyclerViewSpacesItemDecoration;
import com.jk.libbase.utils.MyFlexboxLayoutManager;
import com.jk.libbase.utils.PXUtil;
import com.jk.libbase.utils.StringUtil;
import com.jk.libbase.weiget.BaseVM;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.business.session.module.adapter.SelectServerAdapter;
import com.netease.nim.uikit.custom.session.doctor.ServerInfoEntity;

import java.util.List;

public class SelectServerViewModel extends BaseVM {

    @BindView(R2.id.rv_content)
    HealthRecyclerView rvContent;
    @BindView(R2.id.tv_tag)
    TextView tagTv;
    @BindView(R2.id.rl_multiple)
    RelativeLayout rlMultiple;
    private FlexboxLayoutManager flexboxLayoutManager;
    private RecyclerView recyclerView;

    private SelectServerAdapter selectServerAdapter;

    private OnTagClickListener onTagClickListener;

    public SelectServerViewModel(Context context) {
        super(context);
        // initView uses the bound views right away, so they must already be bound when
        // super(context) returns.
        initView();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    private void initView() {
        // The multiple-selection row is never shown by this view.
        rlMultiple.setVisibility(View.GONE);
        flexboxLayoutManager = new MyFlexboxLayoutManager(context, 1, 1);
        recyclerView = rvContent.getRecyclerView();
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(context, 0, PXUtil.dpToPx(6), 0, 0));
        recyclerView.setLayoutManager(flexboxLayoutManager);
        // The adapter starts with null data and gets its items only through replace in
        // setServerData.
        selectServerAdapter = new SelectServerAdapter(context, null);
        rvContent.setAdapter(selectServerAdapter);
    }

    @Override
    protected void setDataToView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_select_tag;
    }

    public void setServerData(List<ServerInfoEntity> serverInfoEntityList, String actionId) {
        // Each call replaces the whole item list rather than adding to it.
        selectServerAdapter.replace(serverInfoEntityList);
        // Without an actionId the label is hidden, so text from an earlier call does not stay on
        // screen.
        if (NotNull.isNotNull(actionId)) {
            tagTv.setText(StringUtil.getMultipleText(actionId));
            tagTv.setVisibility(View.VISIBLE);
        } else {
            tagTv.setVisibility(View.GONE);
        }
        // The handler forwards only after a null check, so taps before a listener is set are
        // dropped.
        selectServerAdapter.setItemClickListener((position, item, v) -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagListener(item);
            }
        });
    }


    public interface OnTagClickListener {
        void onTagListener(ServerInfoEntity info);
    }

}
