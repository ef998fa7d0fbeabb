// Part of the stand-in for MPAndroidChart (not served by any registry): the legend's settings, which the stand-in does not draw.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setXEntrySpace(float value) {
    }

    public void setYEntrySpace(float value) {
    }

    public void setFormSize(float value) {
    }

    public void setFormLineWidth(float value) {
    }

    public void setWordWrapEnabled(boolean value) {
    }
}
