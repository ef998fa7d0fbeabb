// Part of the stand-in for MPAndroidChart (not served by any registry): the chart's description text, which the stand-in does not draw.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
