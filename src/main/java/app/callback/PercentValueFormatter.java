package app.callback;

import com.welbetec.lgrstudy.activity.QuizResultActivity;

import java.util.Locale;

public class PercentValueFormatter implements d.c.a.a.e.c_2 {
    public PercentValueFormatter(QuizResultActivity activity) {
    }

    @Override
    public String a(float value, d.c.a.a.d.e_2 entry, int dataSetIndex, d.c.a.a.j.f_2 viewPortHandler) {
        return value == 0.0f ? "" : String.format(Locale.ENGLISH, "%.2f", value) + "%";
    }
}
