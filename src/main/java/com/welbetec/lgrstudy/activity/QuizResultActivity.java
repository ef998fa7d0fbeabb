/*
 * Shows the outcome of a finished quiz from counts and times passed in as string extras, as text,
 * a letter-free grade and a pie chart, and offers four follow-ups: view solutions, share a
 * screenshot, open the leaderboard, or retake the quiz. onCreate reads every extra once into
 * fields, and the click handlers reuse those fields or re-read the launching intent. Sharing
 * captures the result container as a bitmap, writes it through saveBitmap and hands the file to
 * shareImage, either directly or after the storage permission request returns to
 * onRequestPermissionsResult. Back navigation first shows a loaded interstitial ad once, and the
 * ad's close callback repeats the back press to leave.
 */
package com.welbetec.lgrstudy.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.welbetec.lgrstudy.R;

import app.callback.PercentFormatter;
import app.model.Question;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class QuizResultActivity extends AppCompatActivity {

    /**
     * Correct answers as a share of the total, from 0 to 100, set once in onCreate and used to
     * choose the grade.
     */
    public double percentage = 0;

    public String percentText, correctText, wrongText, skipText, timeText, grade, marksText;
    public AppCompatTextView quizNameView, timeView, rankView, quizDateView, correctView, wrongView, skipView, percentView, resultView, marksView;
    public PieChart chart;
    public AppCompatButton solutionButton;
    public LinearLayout shareLayout, leaderboardLayout;
    public RelativeLayout shareContainer;
    public Context context;
    public ArrayList<Question> questions;
    /**
     * Leaderboard values from the launching intent; rank and total users fill the rank text, and
     * all but the total users are forwarded when the leaderboard is opened.
     */
    public String leaderTotalUsers, leaderRank, leaderPoint, leaderTotalTime, leaderRemainTime;

    /**
     * Requested together with request code 1 when the share button finds either storage permission
     * missing.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,};

    public String total, skipped, correct, wrong, quizName, quizDate;

    public InterstitialAd interstitialAd;
    /**
     * Set before the ad is shown so the second back press, issued from onAdClosed, falls through
     * to the normal back behaviour instead of showing the ad again.
     */
    public boolean adShown = false;

    @Override
    public void onBackPressed() {
        // Show the loaded interstitial once before leaving the screen
        if (interstitialAd.isLoaded() && !adShown) {
            adShown = true;
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Re-enters onBackPressed with adShown already true, so the screen closes once the
                // ad is dismissed.
                QuizResultActivity.this.onBackPressed();
            }

            @Override
            public void onAdFailedToLoad(int err) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Kept for the click handlers and helper methods, which use it for intents, toasts, the
        // files directory and the package name.
        context = this;

        app.ui.dialog.ProgressDialogFactory.create(this);

        quizNameView = findViewById(R.id.txtQuizName);
        timeView = findViewById(R.id.txtTimeValue);
        rankView = findViewById(R.id.txtRankValue);
        quizDateView = findViewById(R.id.txtQuizDate);
        correctView = findViewById(R.id.txtCorrectValue);
        wrongView = findViewById(R.id.txtWrongValue);
        skipView = findViewById(R.id.txtSkipValue);
        marksView = findViewById(R.id.txtMarksValue);
        percentView = findViewById(R.id.txtPerValue);
        resultView = findViewById(R.id.txtResultValue);
        chart = findViewById(R.id.chart1);
        solutionButton = findViewById(R.id.btnViewSolution);
        shareLayout = findViewById(R.id.llShareResult);
        leaderboardLayout = findViewById(R.id.llLeaderboard);
        shareContainer = findViewById(R.id.rlShareResult);

        // Every count and time below arrives as a String extra. The numeric ones are parsed later,
        // so each must be present and hold a plain number or onCreate throws.
        leaderTotalUsers = getIntent().getStringExtra("leader_total_users");
        leaderRank = getIntent().getStringExtra("leader_rank");
        leaderPoint = getIntent().getStringExtra("leader_point");
        leaderTotalTime = getIntent().getStringExtra("leader_total_time");
        leaderRemainTime = getIntent().getStringExtra("leader_remain_time");

        total = getIntent().getStringExtra("total");
        skipped = getIntent().getStringExtra("skipped");
        correct = getIntent().getStringExtra("correct");
        wrong = getIntent().getStringExtra("wrong");
        quizName = getIntent().getStringExtra("quiz_name");
        quizDate = getIntent().getStringExtra("quiz_date");
        questions = (ArrayList<Question>) getIntent().getSerializableExtra("questionList");

        skipText = skipped + "/" + total;
        correctText = correct + "/" + total;
        wrongText = wrong + "/" + total;
        // Marks use the same correct/total fraction as the correct count.
        marksText = correct + "/" + total;

        // Example: correct "7" and total "10" give 70.0, shown as "70.00%". Locale.ENGLISH keeps a
        // dot as the decimal separator whatever the device language.
        percentage = (Double.parseDouble(correct) / Double.parseDouble(total)) * 100;
        percentText = String.format(Locale.ENGLISH, "%.2f", percentage) + "%";

        // Both times are in seconds. Time taken is total minus remaining; for example 600 and 150
        // give 450, so timeText becomes "7:30/10:00".
        int takenLeft = Integer.parseInt(getIntent().getStringExtra("total_time")) - Integer.parseInt(getIntent().getStringExtra("remain_time"));
        int totalTime = Integer.parseInt(getIntent().getStringExtra("total_time"));

        String totalTakenTime = formatTime(takenLeft);
        String totalTotalTime = formatTime(totalTime);

        rankView.setText(leaderRank + "/" + leaderTotalUsers);
        timeText = totalTakenTime + "/" + totalTotalTime;

        // Upper bounds are inclusive, so exactly 33 is Fair and 33.01 is Good, while 70 falls in
        // Better. A value outside 0 to 100 leaves grade null.
        if (percentage >= 0 && percentage <= 33) {
            grade = "Fair";
        } else if (percentage > 33 && percentage <= 60) {
            grade = "Good";
        } else if (percentage > 60 && percentage <= 80) {
            grade = "Better";
        } else if (percentage > 80 && percentage <= 100) {
            grade = "Excellent";
        }


        quizNameView.setText(quizName);
        quizDateView.setText(new StringBuilder().append("Date : ").append(quizDate).toString());
        timeView.setText(timeText);
        correctView.setText(correctText);
        wrongView.setText(wrongText);
        skipView.setText(skipText);
        marksView.setText(marksText);
        percentView.setText(percentText);
        resultView.setText(grade);

        // With percent values on, each slice is shown as its share of correct plus wrong plus
        // skipped, not as the raw count, and PercentFormatter formats those numbers.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraLeftOffset(5.0f);
        chart.setExtraTopOffset(5.0f);
        chart.setExtraRightOffset(5.0f);
        chart.setExtraBottomOffset(5.0f);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.animateXY(1400, 1400);
        chart.setDrawEntryLabels(false);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setWordWrapEnabled(true);

        ArrayList<PieEntry> values = new ArrayList<>();
        // The third argument is only a data tag on the entry. Slice order decides which
        // MATERIAL_COLORS entry each slice gets.
        values.add(new PieEntry(Float.parseFloat(correct), "correct", 0));
        values.add(new PieEntry(Float.parseFloat(wrong), "wrong", 1));
        values.add(new PieEntry(Float.parseFloat(skipped), "skipped", 2));

        PieDataSet dataSet = new PieDataSet(values, "Quiz Result");
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);

        ChartData<IPieDataSet> data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(this));
        data.setValueTextSize(7f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);

        chart.setData(data);

        // Clears any highlighted slice so the freshly set data starts with no selection.
        chart.highlightValues(null);
        chart.setLastHighlighted(null);
        chart.invalidate();

        chart.invalidate();

        solutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QuizResultActivity.this, QuizSolutionActivity.class);
                // Passes the question list as received, including each question's answers, so the
                // solution screen can show them.
                intent.putExtra("questionList", questions);
                startActivity(intent);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuizResultActivity activity = QuizResultActivity.this;
                // Both storage permissions must already be granted to capture at once; otherwise
                // the request goes out and the capture is repeated in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission Message", "All permissions have already been granted.");
                    RelativeLayout shareView = shareContainer;
                    // The drawing cache is turned on only long enough to copy it. createBitmap
                    // makes a separate bitmap, so the image stays usable after the cache is
                    // disabled.
                    shareView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(shareView.getDrawingCache());
                    shareView.setDrawingCacheEnabled(false);
                    File savedImage = saveBitmap(bitmap);
                    shareImage(savedImage);
                } else {
                    Log.e("Permission Message", "All permissions has not been granted. Requesting permissions.");
                    ActivityCompat.requestPermissions(activity, permissions, 1);
                }
            }
        });

        leaderboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizResultActivity.this, LeaderboardActivity.class);
                // The quiz id is read again from the launching intent because it is not stored in
                // a field; leaderPoint is sent under the correct-answer key.
                intent.putExtra("id", getIntent().getStringExtra("quiz_id"));
                intent.putExtra("name", quizName);
                intent.putExtra("type", "quiz");

                intent.putExtra("user_rank", leaderRank);
                intent.putExtra("total_time", leaderTotalTime);
                intent.putExtra("remain_time", leaderRemainTime);
                intent.putExtra("correct_ques", leaderPoint);

                startActivity(intent);
            }
        });

        findViewById(R.id.btnReattempt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Question> questions;
                // The list is read again from the intent, not taken from the questions field, and
                // each question's answer fields are then reset.
                questions = (ArrayList<Question>) getIntent().getSerializableExtra("questionList");
                // Reset each question's answer state for the new attempt
                for (int i = 0; i < questions.size(); i++) {
                    Question singleQuiz = questions.get(i);
                    // 0 for both statuses and -1 for the selected option mark a question as not
                    // yet attempted.
                    singleQuiz.attemptStatus = 0;
                    singleQuiz.selectedOption = -1;
                    singleQuiz.answerStatus = 0;
                }

                Intent intent = new Intent(context, QuizActivity.class);
                intent.putExtra("questions", questions);
                intent.putExtra("quiz_id", getIntent().getStringExtra("quiz_id"));
                intent.putExtra("quiz_name", getIntent().getStringExtra("quiz_name"));
                // The quiz time extra is a String here and is sent on as a long, so it must hold a
                // whole number.
                intent.putExtra("quiz_time", Long.parseLong(getIntent().getStringExtra("quiz_time")));
                intent.putExtra("from", "reattempt");
                // Finishing first takes this result screen off the back stack, so leaving the new
                // attempt does not return to the old result.
                finish();
                startActivity(intent);

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        // Only request code 1, the share request, is handled here; any other code goes to the
        // superclass.
        if (requestCode == 1) {
            Log.e("Permission Message", "Received response for all permissions request.");
            boolean allGranted = false;
            // An empty result array, as when the request is cancelled, leaves allGranted false.
            // Otherwise the loop sets it true only after every entry equals 0, the value of
            // PERMISSION_GRANTED, and any other value stops the loop with it still false.
            if (grantResults.length >= 1) {
                int length = grantResults.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        allGranted = true;
                        break;
                    } else if (grantResults[index] != 0) {
                        break;
                    } else {
                        index++;
                    }
                }
            }
            if (allGranted) {
                // Repeats the capture done by the share button, now that the permissions were
                // granted.
                RelativeLayout shareView = shareContainer;
                shareView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(shareView.getDrawingCache());
                shareView.setDrawingCacheEnabled(false);
                shareImage(saveBitmap(bitmap));
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the app's external Pictures directory and
     * returns that file. It returns null only when the file cannot be created. A failure while
     * writing is logged and the file is still returned.
     */
    public File saveBitmap(Bitmap bitmap) {
        File file;
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // createTempFile adds its own random part to the timestamp prefix, so two captures in
            // the same millisecond still get different names.
            file = File.createTempFile(
                    "dk_" + System.currentTimeMillis(),  /* prefix */
                    ".jpg",         /* suffix */
                    externalFilesDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        } finally {
            try {
                // The stream is closed in finally so it is released on success and on failure
                // alike.
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                Log.e("GREC", e.getMessage(), e);
            }
        }
        return file;
    }

    /**
     * Turns a count of seconds into "m:ss", or "h:mm:ss" once the minutes reach 60. For example,
     * 3725 gives second 5 and minute 62, then hour 1 and minute 2, so "1:02:05"; 125 gives "2:05".
     */
    public String formatTime(int seconds) {
        int second = seconds % 60;
        int minute = seconds / 60;
        String totalOut;
        if (minute >= 60) {
            int hour = minute / 60;
            minute %= 60;
            String minuteString = "";
            // Minutes are padded to two digits only when an hour part comes before them.
            if (minute < 10) {
                minuteString = "0" + minute;
            } else {
                minuteString = minute + "";
            }

            String secondString = "";
            if (second < 10) {
                secondString = "0" + second;
            } else {
                secondString = second + "";
            }

            totalOut = hour + ":" + minuteString + ":" + secondString;

        } else {

            String secondString = "";
            if (second < 10) {
                secondString = "0" + second;
            } else {
                secondString = second + "";
            }

            totalOut = minute + ":" + secondString;
        }

        return totalOut;

    }

    /**
     * Sends the saved screenshot, a subject and a text body through the system share chooser. A
     * null file, which saveBitmap returns when it cannot create one, shows an error toast instead.
     */
    public final void shareImage(File file) {
        if (file == null) {
            Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        // NEW_TASK lets the chooser start from the stored context as well as from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String shareBody = new StringBuilder().append("My result in LGR Study. Install LGR Study at: https://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString();
        String shareSub = "My LGR Study Result";
        intent.putExtra("android.intent.extra.SUBJECT", shareSub);
        intent.putExtra("android.intent.extra.TEXT", shareBody);
        intent.putExtra("android.intent.extra.STREAM", Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "com.welbetec.lgrstudy.android.fileprovider", file) : Uri.fromFile(file));
        try {
            startActivity(Intent.createChooser(intent, "Share Result"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow follows the same path as the back key, so it also shows the
        // interstitial ad once.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
