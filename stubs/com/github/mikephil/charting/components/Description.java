// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): the chart's corner caption.
// It carries no text here, so the charts draw nothing for it; the app only switches it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
