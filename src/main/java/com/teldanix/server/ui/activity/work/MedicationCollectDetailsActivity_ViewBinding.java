/*
 * Binds a MedicationCollectDetailsActivity to its layout by filling nine TextView fields with
 * views found by id. It attaches no click listeners, so unbind only has to null those fields after
 * clearing its target. Each lookup is required and checked against TextView, so the layout must
 * already be set, and every one of the nine ids must be present as a TextView. A second unbind
 * throws.
 */
package com.teldanix.server.ui.activity.work;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldanix.server.R;

public class MedicationCollectDetailsActivity_ViewBinding implements Unbinder {

    private MedicationCollectDetailsActivity target;

    @UiThread
    public MedicationCollectDetailsActivity_ViewBinding(MedicationCollectDetailsActivity target) {
        // The decor view is used as the search root, so the fields can be bound from anywhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public MedicationCollectDetailsActivity_ViewBinding(MedicationCollectDetailsActivity target, View source) {
        // The target is stored first so unbind can reach the same activity and null its fields
        // later.
        this.target = target;
        target.tvMedicineName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvMedicineName'", TextView.class);
        target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
        target.tvFactory = Utils.findRequiredViewAsType(source, R.id.tv_factory, "field 'tvFactory'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDrugUseFrequency = Utils.findRequiredViewAsType(source, R.id.tv_drug_use_frequency, "field 'tvDrugUseFrequency'", TextView.class);
        target.tvSingleDose = Utils.findRequiredViewAsType(source, R.id.tv_single_dose, "field 'tvSingleDose'", TextView.class);
        target.tvMedicineWay = Utils.findRequiredViewAsType(source, R.id.tv_medicine_way, "field 'tvMedicineWay'", TextView.class);
        target.tvMedicationTime = Utils.findRequiredViewAsType(source, R.id.tv_medication_time, "field 'tvMedicationTime'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicationCollectDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means a repeated unbind fails at the null check
        // rather than nulling fields twice.
        this.target = null;

        target.tvMedicineName = null;
        target.tvSpecification = null;
        target.tvFactory = null;
        target.tvPrice = null;
        target.tvDrugUseFrequency = null;
        target.tvSingleDose = null;
        target.tvMedicineWay = null;
        target.tvMedicationTime = null;
        target.tvRemark = null;
    }
}
