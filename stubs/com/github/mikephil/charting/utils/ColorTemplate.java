// Part of the stand-in for MPAndroidChart (not served by any registry): a palette.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {0xFF43A047, 0xFFE53935, 0xFFFDD835, 0xFF1E88E5};
}
