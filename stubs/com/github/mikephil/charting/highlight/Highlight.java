// Part of the stand-in for MPAndroidChart (not served by any registry): a highlighted value; the stand-in highlights nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
