/*
 * Shows a vertical list of evaluation reports handed in through newInstance, with a no-data view
 * when the list is null or empty. newInstance copies the list into the arguments bundle and
 * onCreateView reads it back under the same key, so the two must keep using one key.
 */
package com.teldanix.server.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.server.R;
import com.teldanix.server.entity.EvaluateReportEntity;
import com.teldanix.server.ui.adapter.RecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药评估记录fragment: the evaluation cards of one dosage regimen, or an empty note when there are none.
 */
public class RecordFragment extends Fragment {

    /**
     * The list travels as a Serializable argument so it is restored when the fragment is re-created.
     */
    public static RecordFragment newInstance(List<EvaluateReportEntity> evaluateReports) {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        // Copying into an ArrayList gives the bundle a Serializable list whatever List type the
        // caller passes; a null list is stored as null and later shows the no-data view.
        bundle.putSerializable("evaluateReports", evaluateReports == null ? null : new ArrayList<>(evaluateReports));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_record, container, false);
        RecyclerView recycle = root.findViewById(R.id.fragment_record_recycle);
        // The unchecked cast relies on newInstance having stored an ArrayList of
        // EvaluateReportEntity under this key; missing arguments give null, which is passed to the
        // adapter as it is.
        List<EvaluateReportEntity> evaluateReports = getArguments() == null ? null
                : (List<EvaluateReportEntity>) getArguments().getSerializable("evaluateReports");
        recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycle.setAdapter(new RecordAdapter(getContext(), evaluateReports));
        // Null and empty both show the no-data view; the RecyclerView's own visibility is left
        // unchanged behind it.
        boolean empty = evaluateReports == null || evaluateReports.isEmpty();
        root.findViewById(R.id.fragment_record_no_data).setVisibility(empty ? View.VISIBLE : View.GONE);
        return root;
    }
}
