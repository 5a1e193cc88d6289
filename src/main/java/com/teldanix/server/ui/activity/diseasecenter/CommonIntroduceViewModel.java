/*
 * Fills an introduction panel for one health indicator from an ItemExtentListEntity and opens
 * AllDataActivity with that indicator's full history. setData stores the type and parentId that
 * the show-data tap later sends as the healthTarget and parent_id extras, so setData must run
 * before that tap. The interpretation line turns red with the abnormal description when
 * normalsStatus is 1 and green otherwise, and the doctor link is shown or hidden by the same
 * choice. setCheckItemName must be called before setData for the item name to appear in the
 * abnormal line.
 */
package com.teldanix.server.ui.activity.diseasecenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldanix.lib.utils.NotNull;
import com.teldanix.server.R;
import com.teldanix.server.entity.InformationStepEnum;
import com.teldanix.server.entity.ItemExtentListEntity;
import com.teldanix.server.ui.viewmodel.BaseVM;

public class CommonIntroduceViewModel extends BaseVM {

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_show_data)
    TextView showData;
    @BindView(R.id.cl_content)
    ConstraintLayout content;

    @BindView(R.id.tv_doctor)
    TextView tvDoctor;
    @BindView(R.id.tv1)
    TextView tvOne;
    private String type;
    private String checkItemName;

    public void setCheckItemName(String checkItemName) {
        this.checkItemName = checkItemName;
    }

    private String parentId;

    public CommonIntroduceViewModel(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_introduce;
    }

    @Override
    protected void setDataToView() {

    }

    public void setData(String type, ItemExtentListEntity itemExtentListEntity,String parentId) {
        this.type = type;
        this.parentId=parentId;
        // If the entity fails the check, the views are left as they were, but type and parentId
        // are still stored for the tap.
        if (NotNull.isNotNull(itemExtentListEntity)) {
            if (itemExtentListEntity.getHealthStatus()) {
                tvDoctor.setVisibility(View.VISIBLE);
            }
            content.setVisibility(View.VISIBLE);
            tvDesc.setText(itemExtentListEntity.getExplanation());

            // Only the value 1 counts as abnormal; any other value, 0 included, gives the green
            // "数据解读" label and hides the doctor link, whatever getHealthStatus returned above.
            if (itemExtentListEntity.normalsStatus == 1) {
                tvOne.setText("异常解读：" + checkItemName + " " + itemExtentListEntity.getDescription());
                tvOne.setTextColor(ContextCompat.getColor(context, R.color.c_FF3A30));
                tvDoctor.setVisibility(View.VISIBLE);

            } else {
                tvOne.setText("数据解读");
                tvOne.setTextColor(ContextCompat.getColor(context, R.color.c_44CC77));
                tvDoctor.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected InformationStepEnum setStepEnum() {
        return null;
    }

    @OnClick({R.id.tv_show_data, R.id.tv_doctor})
    public void onViewClicked(View view) {
        // Only the show-data tap is acted on; its extra keys match the ones AllDataActivity reads.
        if (view.getId() == R.id.tv_show_data) {
            Intent intent = new Intent(context, AllDataActivity.class);
            intent.putExtra("parent_id",parentId);
            intent.putExtra("healthTarget", type);
            context.startActivity(intent);
        }
    }

}
