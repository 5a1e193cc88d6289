// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ChartData): the data sets a chart draws and their
// extent.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends IDataSet<? extends Entry>> {
    private final List<S> dataSets;

    protected ChartData(List<S> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (S set : dataSets) count += set.getEntryCount();
        return count;
    }

    /** {min x, max x, min y, max y} over the sets plotted against the given axis (all sets when null or none is). */
    public float[] extent(YAxis.AxisDependency axis) {
        boolean any = false;
        for (S set : dataSets) any |= axis == null || set.getAxisDependency() == axis;
        float[] e = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (S set : dataSets) {
            if (any && axis != null && set.getAxisDependency() != axis) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                e[0] = Math.min(e[0], entry.getX());
                e[1] = Math.max(e[1], entry.getX());
                e[2] = Math.min(e[2], entry.getY());
                e[3] = Math.max(e[3], entry.getY());
            }
        }
        return e[0] > e[1] ? new float[]{0f, 0f, 0f, 0f} : e;
    }
}
