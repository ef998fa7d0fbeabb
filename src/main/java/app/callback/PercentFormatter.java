package app.callback;

import com.welbetec.lgrstudy.activity.MockResultActivity;

import java.util.Locale;

public class PercentFormatter implements d.c.a.a.e.c_2 {
    public PercentFormatter(MockResultActivity activity) {
    }

    @Override
    public String a(float v, d.c.a.a.d.e_2 item, int i, d.c.a.a.j.f_2 handler) {
        // Zero values get an empty label, so no text is drawn for them.
        if (v == 0) {
            return "";
        }

        // Two decimals plus a percent sign, e.g. 12.5 gives "12.50%".
        return String.format(Locale.ENGLISH, "%.2f", v) + "%";
    }
}
