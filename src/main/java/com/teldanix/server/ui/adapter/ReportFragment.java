/*
 * Shows a drug's stop reports inside a fragment. newInstance stores a report entity and a regimen
 * entity as serializable arguments. onCreateView inflates the layout, reads both entities back and
 * calls setData. setData builds a new ReportAdapter, shows or hides the empty-state layout
 * depending on whether the report holds any stop reports, and hands those reports to the adapter.
 * The lifecycle overrides at the end call super and then the matching Sensors Data tracking hook.
 */
package com.teldanix.server.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.server.R;
import com.teldanix.server.entity.SingleDosageRegimenEntity;
import com.teldanix.server.entity.SingleDosageReportEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * 停药报告fragment的显示
 */
public class ReportFragment extends Fragment {
    /**
     * The argument keys must match the ones read in onCreateView; if one side changes without the
     * other, getSerializable returns null for that entity.
     */
    public static ReportFragment newInstance(SingleDosageReportEntity singleDosageReportEntity,SingleDosageRegimenEntity singleDosageRegimenEntity){
        ReportFragment fragment=new ReportFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("SingleDosageReportEntity", singleDosageReportEntity);
        bundle.putSerializable("SingleDosageRegimenEntity", singleDosageRegimenEntity);
        fragment.setArguments(bundle);
        return fragment;
    }
    private Context context;
    private RecyclerView fragmentReportRecycle;
    private LinearLayout fragmentReportNoLayout;
    private SingleDosageReportEntity singleDosageReportEntity;
    private SingleDosageRegimenEntity singleDosageRegimenEntity;
    private ReportAdapter reportAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no layout parameters are taken from the
        // container.
        View root = inflater.inflate(R.layout.fragment_report, null);
        fragmentReportRecycle = root.findViewById(R.id.fragment_report_recycle);
        fragmentReportNoLayout = root.findViewById(R.id.fragment_report_no_layout);
        Bundle arguments = getArguments();
        // Both entities are cast back from the bundle that newInstance wrote.
        singleDosageReportEntity= (SingleDosageReportEntity) arguments.getSerializable("SingleDosageReportEntity");
        singleDosageRegimenEntity= (SingleDosageRegimenEntity) arguments.getSerializable("SingleDosageRegimenEntity");
        setData(singleDosageReportEntity,singleDosageRegimenEntity);
        return root;
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // The attach context is kept for initRecycle. onAttach runs before onCreateView, so this
        // field is set by the time setData builds the adapter.
        this.context=context;
    }

    private void initRecycle() {
        // The adapter starts with null data; setData fills it through replace right after.
        reportAdapter=new ReportAdapter(context,null);
        fragmentReportRecycle.setAdapter(reportAdapter);
        fragmentReportRecycle.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
    }

    /**
     * Each call builds and attaches a new adapter, so it can be called again with fresh data once
     * the view exists. It uses the views found in onCreateView, and the regimen argument is not
     * read here.
     */
    public void setData(SingleDosageReportEntity singleDosageReportEntity,SingleDosageRegimenEntity singleDosageRegimenEntity) {
        initRecycle();
        // The empty layout is hidden when there is at least one stop report and shown for a null
        // or empty list; either way the list is passed to replace.
        if (singleDosageReportEntity.getMedicineStopReports()!=null&&singleDosageReportEntity.getMedicineStopReports().size()>0){
            fragmentReportNoLayout.setVisibility(View.GONE);
        }else{
            fragmentReportNoLayout.setVisibility(View.VISIBLE);
        }
        reportAdapter.replace(singleDosageReportEntity.getMedicineStopReports());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each of these lifecycle overrides calls super first and then reports the event to the
        // Sensors Data tracker.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
