/*
 * Countdown for a mock question session that keeps MockQuestionActivity's remainTime and hh:mm:ss
 * label current. Each tick stores the remaining milliseconds and redraws the label. On finish it
 * zeroes remainTime and sets the label to zero, closes the submit dialog if it is showing, then
 * shows the time-over dialog.
 */
package app.callback;

import android.os.CountDownTimer;

import com.welbetec.lgrstudy.activity.MockQuestionActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class QuestionTimer extends CountDownTimer {
    public final MockQuestionActivity activity;

    public QuestionTimer(MockQuestionActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.remainTime = 0;
        activity.txtLeftTime.setText("00:00:00");
        if (activity.submitDialog != null && activity.submitDialog.isShowing())
            activity.submitDialog.dismiss();
        activity.showTimeOverDialog();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.remainTime = millisUntilFinished;
        // Minutes and seconds subtract the whole hours and minutes already counted. For example,
        // 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as
        // "01:02:05".
        activity.txtLeftTime.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

    }
}
