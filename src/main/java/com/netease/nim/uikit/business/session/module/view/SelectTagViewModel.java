/*
 * Shows a CustomerContentEntity's allowableValues as wrapped tags for single or multiple choice
 * and reports the choice through OnSelectTagListener as type "2" or "3". setData picks the mode
 * from inputType. With 3, taps toggle items and the confirm button sends every selected item. With
 * any other value, a tap reports that item at once, and 2 also preselects the first value and
 * hides the confirm row. The adapter is created only in setData, so confirming before setData
 * sends nothing.
 */
package com.netease.nim.uikit.business.session.module.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.utils.NotNull;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.MyFlexboxLayoutManager;
import com.jk.libbase.weiget.BaseVM;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.business.session.module.adapter.SelectTagAdapter;
import com.netease.nim.uikit.custom.session.common.CommonSelectEntity;
import com.netease.nim.uikit.custom.session.common.CustomerContentEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectTagViewModel extends BaseVM {

    @BindView(R2.id.rv_content)
    HealthRecyclerView rvContent;
    @BindView(R2.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R2.id.rl_multiple)
    RelativeLayout rlMultiple;
    @BindView(R2.id.tv_tag)
    TextView tagTv;
    private FlexboxLayoutManager flexboxLayoutManager;
    private RecyclerView recyclerView;

    private SelectTagAdapter selectTagAdapter;

    /**
     * Keeps initView's setup from running more than once.
     */
    private boolean isInit = true;

    private OnSelectTagListener onSelectTagListener;

    public SelectTagViewModel(Context context) {
        super(context);
        initView();
    }

    public void setOnSelectTagListener(OnSelectTagListener onSelectTagListener) {
        this.onSelectTagListener = onSelectTagListener;
    }

    private void initView() {
        if(isInit) {
            flexboxLayoutManager = new MyFlexboxLayoutManager(context, 1, 1);
            recyclerView = rvContent.getRecyclerView();
            recyclerView.setLayoutManager(flexboxLayoutManager);
            // The label is hidden for every tag list.
            tagTv.setVisibility(View.GONE);
            isInit = false;
        }
    }

    public void setData(CustomerContentEntity data){
        int inputType = data.inputType;
        // Without values no adapter is made, and any earlier adapter stays in place.
        if(NotNull.isNotNull(data.allowableValues)){
            if(inputType == 2){
                // The flag is set on the entity in the caller's list, so the caller's data changes
                // as well.
                data.allowableValues.get(0).isSelect = true;
                rlMultiple.setVisibility(View.GONE);
            }
            // The third argument is true only when inputType is 3, which switches the adapter to
            // multiple choice.
            selectTagAdapter = new SelectTagAdapter(context, data.allowableValues, inputType == 3);
            // inputType is captured once here, so later taps use the mode chosen when setData ran.
            selectTagAdapter.setItemClickListener((position, item, v) -> tagSelect(inputType == 3, item));
            rvContent.setAdapter(selectTagAdapter);
        }
    }

    private void tagSelect(boolean isMultiple, CommonSelectEntity item){
        if(isMultiple){
            // A toggle flips the flag on the shared entity, and notifyDataSetChanged redraws every
            // tag to match.
            item.isSelect = !item.isSelect;
            selectTagAdapter.notifyDataSetChanged();
            // Confirm turns mainColor when NotNull accepts the adapter's selected data, and
            // color_40_base otherwise.
            tvConfirm.setTextColor(context.getResources().getColor(NotNull.isNotNull(selectTagAdapter.getSelectData()) ? R.color.mainColor : R.color.color_40_base));
        }else{
            selectTagAdapter.setMultipleData(item);
            if(onSelectTagListener != null) {
                // The single item is wrapped in a one-element list so both modes share one
                // callback signature.
                List<CommonSelectEntity> commonSelectEntityList = new ArrayList<>();
                commonSelectEntityList.add(item);
                onSelectTagListener.onSelect("2", commonSelectEntityList);
            }
        }
    }

    @Override
    protected void setDataToView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_select_tag;
    }


    @OnClick(R2.id.tv_confirm)
    public void onViewClicked() {
        // Guards against a tap before setData has created the adapter or before a listener is set.
        if(onSelectTagListener != null && NotNull.isNotNull(selectTagAdapter)){
            List<CommonSelectEntity> selectData = selectTagAdapter.getSelectData();
            // Nothing is sent when NotNull rejects the selected data, so confirming with nothing
            // picked is ignored.
            if(NotNull.isNotNull(selectData)) {
                onSelectTagListener.onSelect("3", selectData);
            }
        }
    }

    public interface OnSelectTagListener {
        /**
         * 回调选择的结果
         * @param type "2":单选 "3":多选提交
         * @param selectData 选中的数据
         */
        void onSelect(String type, List<CommonSelectEntity> selectData);
    }
}
