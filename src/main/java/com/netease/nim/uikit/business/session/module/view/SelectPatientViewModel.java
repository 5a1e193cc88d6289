/*
 * Shows a CustomerContentEntity's patients as wrapped tags, with a trailing "添加" tag, and passes
 * taps on real patients to an OnTagClickListener. setDataToView first configures the
 * RecyclerView's layout manager and spacing, then builds a new adapter from the patient list. The
 * listener field is read at tap time, so it can be set before or after the data is shown.
 */
package com.netease.nim.uikit.business.session.module.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldanix.lib.utils.NotNull;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;
import com.jk.libbase.ui.widget.recyclerView.RecyclerViewSpacesItemDecoration;
import com.jk.libbase.utils.MyFlexboxLayoutManager;
import com.jk.libbase.utils.PXUtil;
import com.jk.libbase.weiget.BaseVM;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.business.session.module.adapter.FindDoctorAdapter;
import com.netease.nim.uikit.custom.session.common.CustomerContentEntity;
import com.netease.nim.uikit.custom.session.patient.PatientEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectPatientViewModel extends BaseVM<CustomerContentEntity> {

    @BindView(R2.id.rv_find_doctor)
    HealthRecyclerView rvFindDoctor;
    private RecyclerView recyclerView;
    private FlexboxLayoutManager flexboxLayoutManager;

    /**
     * May stay null; taps are then ignored.
     */
    private OnTagClickListener onTagClickListener;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public SelectPatientViewModel(Context context, CustomerContentEntity data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_find_doctor;
    }


    /**
     * Called from setDataToView rather than the constructor, so the bound rvFindDoctor is used
     * only once data is being shown.
     */
    private void initView() {
        flexboxLayoutManager = new MyFlexboxLayoutManager(context, 0, 1);
        recyclerView = rvFindDoctor.getRecyclerView();
        // dpToPx converts the spacing to pixels, so gaps scale with screen density.
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(context, PXUtil.dpToPx(4), 0, 0, PXUtil.dpToPx(10)));

        recyclerView.setLayoutManager(flexboxLayoutManager);
    }

    @Override
    protected void setDataToView() {
        initView();
        // A new list is used so that appending the add tag leaves data.patients itself unchanged.
        List<PatientEntity> patientEntityList = new ArrayList<>();
        // With no patients the list holds only the add tag.
        if (NotNull.isNotNull(data.patients)) {
            patientEntityList.addAll(data.patients);
        }
        // -1 is the marker id for the add tag, and the click handler below filters it out.
        patientEntityList.add(new PatientEntity(-1L, "添加"));
        FindDoctorAdapter findDoctorAdapter = new FindDoctorAdapter(context, patientEntityList);
        rvFindDoctor.setAdapter(findDoctorAdapter);

        findDoctorAdapter.setItemClickListener((position, item, iv) -> {
            // For example, with two patients the list has three tags, and tapping the third one,
            // the add tag, reaches no listener.
            if (item.patientId != -1) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagListener(item);
                }
            }
        });
    }


    public interface OnTagClickListener {
        void onTagListener(PatientEntity item);
    }
}
