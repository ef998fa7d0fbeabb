/*
 * Counts down the quiz time on the quiz screen. On each tick it writes the remaining milliseconds
 * into the activity and shows them as hours, minutes and seconds. On finish it sets the remaining
 * time to zero, closes a timeout dialog if one is showing, then shows the time-over dialog.
 */
package app.callback;

import android.os.CountDownTimer;

import com.welbetec.lgrstudy.activity.QuizActivity;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class QuizCountdownTimer extends CountDownTimer {
    public final QuizActivity activity;

    public QuizCountdownTimer(QuizActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.remainingMillis = 0;
        this.activity.timerView.setText("00:00:00");

        // The null check covers the case where no timeout dialog exists yet. Closing an open one
        // keeps it from sitting under the time-over dialog.
        if (this.activity.timeoutDialog != null && this.activity.timeoutDialog.isShowing()) {
            this.activity.timeoutDialog.dismiss();
        }

        this.activity.showTimeOverDialog();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.remainingMillis = millisUntilFinished;

        // Each field subtracts what the larger unit already counted. For example, 3,725,000 ms
        // gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as 01:02:05.
        this.activity.timerView.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
    }
}
