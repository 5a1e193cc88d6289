/*
 * Holds one float point to show; colorResId stays 0 until assigned.
 */
package com.teldanix.server.entity;

public class ChartShowEntity {

    public float showPoint;
    public int colorResId;

    public ChartShowEntity(float showPoint) {
        this.showPoint = showPoint;
    }
}
