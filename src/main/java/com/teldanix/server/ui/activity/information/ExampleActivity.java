/*
 * Shows sample document images in a two-column grid, each image paired with a caption, under the
 * base activity's header and divider line. initView builds a fixed list of five entries and hands
 * it to an ExampleAdapter set on rcExample, which must already be bound when initView runs.
 * Nothing is loaded later, because setDataToView is empty.
 */
package com.teldanix.server.ui.activity.information;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.teldanix.server.R;
import com.teldanix.server.ui.adapter.ExampleAdapter;
import com.jk.libbase.ui.activity.HealthBaseActivity;
import com.jk.libbase.ui.widget.recyclerView.HealthRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExampleActivity extends HealthBaseActivity {

    private ExampleAdapter exampleAdapter;
    /**
     * Bound by the generated ExampleActivity_ViewBinding before use.
     */
    @BindView(R.id.rc_example)
    HealthRecyclerView rcExample;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_example;
    }
    @Override
    public int getHeaderTitle() {
        return R.string.example;
    }

    @Override
    public boolean isShowLine() {
        return true;
    }

    @Override
    public void initView() {
        // Span count 2 lays the five entries out as three rows, with the last row holding one
        // image.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        rcExample.getRecyclerView().setLayoutManager(layoutManager);
        List<ExampleAdapter.ExampleBean> mCompanylist = new ArrayList<>();
        // The front and back of the same document share one caption, so only the image tells them
        // apart.
        mCompanylist.add(new ExampleAdapter.ExampleBean(getString(R.string.practicingCertificate),R.mipmap.bg_practice_front));
        mCompanylist.add(new ExampleAdapter.ExampleBean(getString(R.string.practicingCertificate),R.mipmap.bg_practice_back));
        mCompanylist.add(new ExampleAdapter.ExampleBean(getString(R.string.certification),R.mipmap.bg_certification_front_ex));
        mCompanylist.add(new ExampleAdapter.ExampleBean(getString(R.string.certification),R.mipmap.bg_certification_back_ex));
        // The fifth entry has no pair, so it sits alone in the last grid row.
        mCompanylist.add(new ExampleAdapter.ExampleBean(getString(R.string.ProfessionalTechnical),R.mipmap.bg_sanitation));
        exampleAdapter = new ExampleAdapter(this,mCompanylist);
        rcExample.setAdapter(exampleAdapter);
    }

    @Override
    public void setDataToView() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
