/*
 * Plain holder for one chart point: an int dot value, a colour resource id and a long time. The
 * constructor sets all three, and the getters and setters only read or replace them.
 */
package com.teldanix.server.entity;

public class ChartCommonEntity {

    public int lineDot;
    public int colorResId;
    public long time;

    public ChartCommonEntity(int lineDot, int colorResId, long time) {
        this.lineDot = lineDot;
        this.colorResId = colorResId;
        this.time = time;
    }

    public int getLineDot() {
        return lineDot;
    }

    public void setLineDot(int lineDot) {
        this.lineDot = lineDot;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
