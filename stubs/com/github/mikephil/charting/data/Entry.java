// Part of the stand-in for MPAndroidChart (not served by any registry): an entry's value (y).
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    public Entry(float y, Object data) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
