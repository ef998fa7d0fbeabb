// Part of the stand-in for MPAndroidChart (not served by any registry): a list of slices with their colours, taken in turn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet implements IPieDataSet {
    private final List<PieEntry> values;
    private int[] colors = {0xFF90CAF9};

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
