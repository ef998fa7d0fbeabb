// Part of the stand-in for MPAndroidChart (not served by any registry): the chart's drawing area, handed to value formatters; the stand-in keeps nothing in it.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
