package app.callback;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.welbetec.lgrstudy.activity.QuizResultActivity;

import java.util.Locale;

public class PercentValueFormatter implements IValueFormatter {
    public PercentValueFormatter(QuizResultActivity activity) {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return value == 0.0f ? "" : String.format(Locale.ENGLISH, "%.2f", value) + "%";
    }
}
