/*
 * Renders a horizontally paged list of recommended doctors as a full-width chat item with no
 * padding, avatar or receipt. `inflateContentView` sets up the RecyclerView, its item spacing and
 * a `ViewPagerLayoutManager` once per holder. `bindContentView` gives it a new
 * `RecommendDoctorAdapter` for the message's partners. A tapped doctor opens a dialog activity by
 * class name, with that doctor's page URL and the message's process, strategy and word-slot codes.
 * When a page is selected and this message is the last item, the selected doctor is sent as JSON
 * through the container proxy's `onCustomMessage`.
 */
package com.netease.nim.uikit.custom.session.doctor;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.lib.utils.NotNull;
import com.google.gson.Gson;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.utils.CommonUrlConstants;
import com.jk.libbase.utils.Constants;
import com.jk.libbase.utils.LogUtil;
import com.jk.libbase.utils.SpacesItemDecoration;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.BaseMultipleMessageActivity;
import com.netease.nim.uikit.business.session.entity.MultipleInputEntity;
import com.netease.nim.uikit.business.session.module.adapter.RecommendDoctorAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.widget.ViewPagerLayoutManager;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.custom.session.common.CommonMessageEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RecommendDoctorViewHolder extends MsgViewHolderBase {
    /**
     * `isInit` limits the view setup to the first inflate, and `isAgency` limits the page listener
     * to the first bind. Both stay false for the rest of this holder's life.
     */
    private boolean isInit = true, isAgency = true;

    public RecommendDoctorViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private HealthRecyclerView recommendRv;
    private ViewPagerLayoutManager viewPagerLayoutManager;

    @Override
    public int getContentResId() {
        return R.layout.custom_recommend_doctor_view;
    }

    @Override
    public void inflateContentView() {
        if (isInit) {
            recommendRv = findViewById(R.id.rv_recommend_doctor);

            //RecyclerView的父控件是FrameLayout
            FrameLayout.LayoutParams selectItemParams = new FrameLayout.LayoutParams(ScreenUtil.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            recommendRv.setLayoutParams(selectItemParams);
            //分割线
            HashMap<String, Integer> map = new HashMap<>();
            // Adds a left spacing of 10 between the pages.
            map.put("left_decoration", 10);
            recommendRv.getRecyclerView().addItemDecoration(new SpacesItemDecoration(map));

            // Clears any fling listener already on the RecyclerView before the pager layout
            // manager below is attached.
            recommendRv.getRecyclerView().setOnFlingListener(null);

            //设置显示方向为横向
            viewPagerLayoutManager = new ViewPagerLayoutManager(context, RecyclerView.HORIZONTAL, false);
            //将viewPagerLayoutManager绑定到RecyclerView上
            viewPagerLayoutManager.onAttachedToWindow(recommendRv.getRecyclerView());
            recommendRv.getRecyclerView().setLayoutManager(viewPagerLayoutManager);
            isInit = false;
        }

    }

    @Override
    public void bindContentView() {
        final CommonMessageEntity messageEntity = ((RecommendDoctorAttachment) message.getAttachment()).messageEntity;
        if (NotNull.isNotNull(messageEntity)) {
            List<DoctorEntity> partners = messageEntity.customerContent.partners;

            // A new adapter is built on every bind, so a recycled holder shows only the current
            // message's doctors.
            RecommendDoctorAdapter adapter = new RecommendDoctorAdapter(context, messageEntity.customerContent.partners);
            recommendRv.setAdapter(adapter);

            adapter.setItemClickListener((i, t, v) -> {
                try {
                    Intent intent = new Intent(context, Class.forName("com.teldanix.client.ui.dialog.MultipleCommonDialog"));

                    // The dialog receives type "2" and the message-level codes. These codes are
                    // the same whichever doctor was tapped.
                    MultipleInputEntity multipleInputEntity = new MultipleInputEntity("2", messageEntity.customerContent.processCode, messageEntity.customerContent.strategyCode, messageEntity.customerContent.wordSoltCode, null);
                    intent.putExtra(Constants.Login.getDOCTOR_DATA(), multipleInputEntity);

                    // With a doctor id of 42, this gives `DOCTOR_INDEX` followed by
                    // "?doctorId=42". `Locale.CHINA` fixes how the number is formatted.
                    String url = String.format(Locale.CHINA, "%s?%s=%d", CommonUrlConstants.DOCTOR_INDEX, "doctorId", t.id);
                    intent.putExtra(Constants.Login.getURL(), url);

                    // The dialog is started for result code 101 only when the context is a
                    // `BaseMultipleMessageActivity`. Otherwise the tap does nothing.
                    if (context instanceof BaseMultipleMessageActivity) {
                        ((BaseMultipleMessageActivity) context).startActivityForResult(intent, 101);
                    }
                } catch (ClassNotFoundException e) {
                    // If the dialog class cannot be loaded, the error is only printed.
                    e.printStackTrace();
                }
            });

            //翻页监听只设置一次
            if (isAgency) {
                // Registered only on the first bind. The listener reads the partners and
                // messageEntity of the message currently bound.
                viewPagerLayoutManager.setOnViewPagerListener(new ViewPagerLayoutManager.OnViewPagerListener() {
                    @Override
                    public void onInitComplete() {
                    }

                    @Override
                    public void onPageRelease(boolean isNext, int position) {
                    }

                    @Override
                    public void onPageSelected(int position, boolean isBottom) {
                        LogUtil.i("选到的position>>>" + position);
                        // Page selection is forwarded only for the newest message in the list.
                        // Older recommendation cards still page, but send nothing.
                        boolean lastItem = isLastItem(message);
                        CommonMessageEntity currentEntity = ((RecommendDoctorAttachment) message.getAttachment()).messageEntity;
                        if (!NotNull.isNotNull(currentEntity)) {
                            return;
                        }
                        // `position` indexes the partner list directly, so it must match the
                        // adapter built from the same list.
                        DoctorEntity doctorEntity = currentEntity.customerContent.partners.get(position);
                        // Copies the message-level codes into the selected `DoctorEntity` itself,
                        // so they appear in the JSON sent below and stay on that shared object.
                        doctorEntity.processCode = currentEntity.customerContent.processCode;
                        doctorEntity.strategyCode = currentEntity.customerContent.strategyCode;
                        doctorEntity.wordSoltCode = currentEntity.customerContent.wordSoltCode;
                        if (lastItem) {
                            getMsgAdapter().getContainer().proxy.onCustomMessage(900004, new Gson().toJson(doctorEntity));
                        }
                    }
                });
                // Cleared after registration so later binds do not replace the listener.
                isAgency = false;
            }


        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    /**
     * No padding is applied and the item is not drawn as a middle item, which lets the pager span
     * the full screen width.
     */
    @Override
    protected boolean isPaddingNone() {
        return true;
    }

    @Override
    protected boolean isMiddleItem() {
        return false;
    }


    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
