/*
 * Chart value formatter that prints each value with two decimals and a percent sign, leaving zero
 * values blank.
 */
package app.callback;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public class PercentFormatter implements IValueFormatter {
    public PercentFormatter(Context context) {
    }

    @Override
    public String getFormattedValue(float v, Entry item, int i, ViewPortHandler handler) {
        // Zero gives an empty label. Other values use the English locale, so the decimal separator
        // is a dot; for example, 7.5 prints "7.50%".
        if (v == 0) {
            return "";
        }

        return String.format(Locale.ENGLISH, "%.2f", v) + "%";
    }
}
