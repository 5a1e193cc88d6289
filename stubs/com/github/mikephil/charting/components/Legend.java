// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the row under the chart with a colour
// swatch and the label of each labelled data set, drawn while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
