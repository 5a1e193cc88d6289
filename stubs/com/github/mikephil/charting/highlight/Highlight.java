// Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight): the selected point: its value, the
// index of its data set and where the chart drew it, in pixels.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private float xPx;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public float getXPx() {
        return xPx;
    }

    public void setDraw(float xPx, float yPx) {
        this.xPx = xPx;
    }
}
