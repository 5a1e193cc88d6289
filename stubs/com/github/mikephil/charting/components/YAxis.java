// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a vertical axis, on the left or the
// right of the chart; each data set is plotted against one of the two.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
