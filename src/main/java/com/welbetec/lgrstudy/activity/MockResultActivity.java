/*
 * Shows the score summary of a finished mock test, taken entirely from Intent extras, as text
 * fields, a grade and a three-slice pie chart, and posts the same figures to a server report
 * endpoint once in onCreate. It also loads an interstitial ad, which the back path shows once
 * before the screen closes. Sharing captures the summary layout to a JPEG and sends it through a
 * chooser. Sharing runs only after both storage permissions are granted, either straight from the
 * click handler or later from onRequestPermissionsResult.
 */
package com.welbetec.lgrstudy.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.welbetec.lgrstudy.R;

import common.util.AppUtils;
import app.ui.dialog.ProgressDialogFactory;
import app.model.MockQuestion;
import app.network.ApiRequest;
import app.callback.MockResultCallback;
import app.callback.PercentFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MockResultActivity extends AppCompatActivity {
    public PieChart pieChart;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * View references filled once in onCreate by findViewById; the click handlers and
     * captureShareLayout rely on them being set before any user action.
     */
    public AppCompatTextView quizNameView, correctValueView, wrongValueView, skipValueView, marksValueView, percentValueView, resultValueView, totalUsersText,rankText,timeText,totalTimeText;
    public AppCompatTextView errorView;
    /**
     * Counts and marks arrive as strings from the Intent and are kept as strings; they are parsed
     * only where arithmetic or the chart needs numbers.
     */
    public String totalQuestions, skippedQuestions, unseenQuestions, correctQuestions, wrongQuestions, quizName, rank;
    public String skippedRatioText, correctRatioText, wrongRatioText, percentText, totalMarks, gainedMarks, grade,totalUserCount;
    public double percent = 0.0;
    public AppCompatButton viewSolutionButton;
    public RelativeLayout shareLayout,shareResultLayout,leaderboardLayout;
    public ArrayList<MockQuestion> questions;
    public InterstitialAd interstitialAd;

    /**
     * The first back press with a loaded ad shows the ad instead of leaving; the listener's
     * onAdClosed calls this method again, and since adShown is then true, super finishes the
     * screen. Closing the ad therefore completes the pending back navigation.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded() && !adShown) {
            // Show the ad if it's not already shown.
            adShown = true;
            // Show the ad.
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }

    }
    /**
     * Guards the interstitial so it is shown at most once per activity instance; without it,
     * onAdClosed would re-show the ad instead of exiting.
     */
    public boolean adShown = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_result);

        // The ads SDK is initialised and the interstitial is requested right away, so it has the
        // whole time the user spends on this screen to load before back is pressed.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdClosed() {
                // Re-enters onBackPressed so the back press that triggered the ad still closes the
                // activity.
                onBackPressed();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {}
            @Override
            public void onAdOpened() {}
            @Override
            public void onAdLeftApplication() {}
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        progressDialog = ProgressDialogFactory.create(this);

        errorView = (AppCompatTextView) findViewById(R.id.errorTextView);
        quizNameView = (AppCompatTextView) findViewById(R.id.txtQuizName);
        correctValueView = (AppCompatTextView) findViewById(R.id.txtCorrectValue);
        wrongValueView = (AppCompatTextView) findViewById(R.id.txtWrongValue);
        skipValueView = (AppCompatTextView) findViewById(R.id.txtSkipValue);
        marksValueView = (AppCompatTextView) findViewById(R.id.txtMarksValue);
        percentValueView = (AppCompatTextView) findViewById(R.id.txtPerValue);
        resultValueView = (AppCompatTextView) findViewById(R.id.txtResultValue);
        pieChart = (PieChart) findViewById(R.id.chart1);
        viewSolutionButton = (AppCompatButton) findViewById(R.id.btnViewSolution);
        shareLayout = (RelativeLayout) findViewById(R.id.rlShareResult);
        shareResultLayout = (RelativeLayout) findViewById(R.id.share_result_rl);
        rankText = (AppCompatTextView) findViewById(R.id.txtrenk);
        totalUsersText = (AppCompatTextView) findViewById(R.id.total_user);
        leaderboardLayout = (RelativeLayout) findViewById(R.id.leaderboard_rl);
        timeText = (AppCompatTextView) findViewById(R.id.txttime);
        totalTimeText = (AppCompatTextView) findViewById(R.id.total_time);

        // These extras must be present; the ones parsed below must be decimal numbers, or
        // parseInt/parseDouble throws and onCreate fails.
        totalQuestions = getIntent().getStringExtra("total");
        skippedQuestions = getIntent().getStringExtra("skipped");
        unseenQuestions = getIntent().getStringExtra("unseen");
        correctQuestions = getIntent().getStringExtra("correct");
        wrongQuestions = getIntent().getStringExtra("wrong");
        quizName = getIntent().getStringExtra("quiz_name");
        questions = (ArrayList<MockQuestion>) getIntent().getSerializableExtra("questionList");

        int skippedCount = Integer.parseInt(skippedQuestions);
        int unseenCount = Integer.parseInt(unseenQuestions);
        // Skipped and unseen questions are merged for display, for example 3 skipped plus 2 unseen
        // of 20 gives "5/20"; the report below still sends them separately.
        skippedRatioText = (skippedCount + unseenCount) + "/" + totalQuestions;
        correctRatioText = correctQuestions + "/" + totalQuestions;
        wrongRatioText = wrongQuestions + "/" + totalQuestions;

        totalMarks = getIntent().getStringExtra("total_marks");
        gainedMarks = getIntent().getStringExtra("gain_marks");
        // Percentage of marks earned, for example 45 of 60 gives 75.0 and the text "75.00%";
        // Locale.ENGLISH keeps the decimal point a dot on every device locale.
        percent = Double.parseDouble(gainedMarks) / Double.parseDouble(totalMarks)* 100.0;
        percentText = String.format(Locale.ENGLISH,"%.2f", percent) + "%";


        // Upper bounds are inclusive: exactly 33.0 is "Bad", 60.0 is "Good", 80.0 is "Better", and
        // 75.0 from the example above is "Better".
        if (percent <= 33.0) {
            grade = "Bad";
        } else if (percent > 33.0 && percent <= 60.0) {
            grade = "Good";
        } else if (percent > 60.0 && percent <= 80.0) {
            grade = "Better";
        } else if (percent > 80.0 && percent <= 100.0) {
            grade = "Excellent";
        }

        quizNameView.setText(quizName);
        correctValueView.setText(correctRatioText);
        wrongValueView.setText(wrongRatioText);
        skipValueView.setText(skippedRatioText);
        marksValueView.setText(gainedMarks + "/" + totalMarks);
        percentValueView.setText(percentText);
        resultValueView.setText(grade);

// Time used is total_time minus remain_time, both in seconds, for example 1800 minus 425 gives
// 1375 seconds, shown by formatTime as "22:55".
timeText.setText(formatTime(Integer.parseInt(getIntent().getStringExtra("total_time"))-Integer.parseInt(getIntent().getStringExtra("remain_time"))));

        totalTimeText.setText(formatTime(Integer.parseInt(getIntent().getStringExtra("total_time"))));


        // With percent values on, each slice shows its share of the three counts rather than the
        // raw count.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setExtraOffsets(5, 5, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setRotationAngle(0f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateXY(1400,1400 );
        // Slice labels are hidden, so the legend at the bottom is the only place the names
        // correct, wrong and skipped appear.
        pieChart.setDrawEntryLabels(false);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(7f);
        l.setFormLineWidth(0f);
        l.setWordWrapEnabled(true);

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(Float.parseFloat(correctQuestions), "correct", 0));
        entries.add(new PieEntry(Float.parseFloat(wrongQuestions), "wrong", 1));
        // The skipped slice uses the same skipped plus unseen sum as skippedRatioText, so the
        // chart and the text agree.
        entries.add(new PieEntry(Float.parseFloat(String.valueOf(Integer.parseInt(skippedQuestions)+Integer.parseInt(unseenQuestions))), "skipped", 2));

        PieDataSet dataSet = new PieDataSet(entries, "Quiz Result");

        // Colours are applied to entries in order, so the first three go to correct, wrong and
        // skipped.
        dataSet.setColors(Color.parseColor("#00ad4e"), Color.parseColor("#f04923"), Color.parseColor("#fdba12"),Color.parseColor("#4285F4"));

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(MockResultActivity.this));
        data.setValueTextSize(6.5f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieChart.setData(data);
        // Clears any highlighted slice; invalidate then forces a redraw with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();

        // The report repeats the raw counts, marks and times from the Intent, plus the serialised
        // question list and quiz id, and is sent on each onCreate.
        HashMap<String, String> params = AppUtils.createParams(progressDialog);
        params.put("questionList", getIntent().getStringExtra("jsonQuestionList"));
        params.put("quiz_id", getIntent().getStringExtra("quiz_id"));
        params.put("quiz_name", quizName);
        params.put("total_ques", totalQuestions);
        params.put("correct_ques", correctQuestions);
        params.put("wrong_ques", wrongQuestions);
        params.put("skip_ques", skippedQuestions);
        params.put("unseen_ques", unseenQuestions);
        params.put("total_marks", totalMarks);
        params.put("gain_marks", gainedMarks);
        params.put("total_time", getIntent().getStringExtra("total_time"));
        params.put("remain_time", getIntent().getStringExtra("remain_time"));
        params.put("type", "1");


        new ApiRequest(context, "https://admin.quizportal.example/mobileapp1/saveReportMock1", params, new MockResultCallback(MockResultActivity.this)).sendRequest();

        viewSolutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MockSolutionActivity.class);
                intent.putExtra("questionList", questions);
                startActivity(intent);
            }
        });

        shareResultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both storage permissions must be granted before capturing; if either is missing,
                // the request is made and sharing resumes in onRequestPermissionsResult with the
                // same request code.
                if (ContextCompat.checkSelfPermission(MockResultActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(MockResultActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {

                    Log.e("Permission Message", "All permissions has not been granted. Requesting permissions.");
                    ActivityCompat.requestPermissions(MockResultActivity.this, storagePermissions, PERMISSION_ID);

                } else {
                    Log.e("Permission Message", "All permissions have already been granted.");
                    // Capture, save and share run in this order; a null file from saveBitmap is
                    // reported by shareImage as a toast.
                    shareImage(saveBitmap(captureShareLayout()));
                }

            }
        });

        leaderboardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MockLeaderboardActivity.class);
                // The quiz id is forwarded from this activity's own Intent so the leaderboard
                // opens for the same quiz.
                intent.putExtra("quiz_id", getIntent().getStringExtra("quiz_id"));
                intent.putExtra("quiz_name", quizName);
                startActivity(intent);
            }
        });
    }

    private final static int PERMISSION_ID = 1;
    /**
     * Requested together under PERMISSION_ID, so one result callback covers both.
     */
    public static String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_ID) {

            Log.e("Permission Message", "Received response for all permissions request.");

            // An empty grantResults array, as returned when the request is interrupted, stays
            // false and is treated as denied.
            boolean granted = false;

            // Granted only if every requested permission was granted
            if (grantResults.length >= 1) {
                granted = true;
                // A single denied permission is enough to cancel the share.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            if (granted) {
                shareImage(saveBitmap(captureShareLayout()));
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 90 into the app's external Pictures directory, under
     * a temp name prefixed with the current milliseconds so repeated shares do not overwrite each
     * other. Failures are only logged: if createTempFile fails, file stays null, the
     * FileOutputStream constructor throws NullPointerException, the catch below logs it, and null
     * is returned to the caller.
     */
    public File saveBitmap(Bitmap bmp) {
        File file = null;
        File imagePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            file = File.createTempFile(System.currentTimeMillis() + "", ".jpg", imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            Log.e("GREC", e.getMessage(), e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Log.e("GREC", e.getMessage(), e);
            }
        }
        return file;
    }

    /**
     * Get time in a proper format
     *
     * @param sec time in seconds
     * @return formatted time
     */
    public String formatTime(int sec) {
        int secs = sec % 60;
        int min = sec / 60;

        return (min >= 60
                ? min / 60 + ":" + ((min % 60) < 10 ? "0" + (min % 60) : "" + (min % 60)) + ":" + (secs >= 10 ? secs : "0" + secs)
                : min + ":" + (secs >= 10 ? secs : "0" + secs));
    }

    /**
     * Returns early with a toast when saving failed, so a null file never reaches the URI code
     * below.
     */
    public final void shareImage(File file) {
        if (file == null) {
            Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Starts the chooser in a new task, with a subject and text message attached next to the
        // image stream.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String message = "My result in LGR Study. Install LGR Study at: https://play.google.com/store/apps/details?id=" + getPackageName();

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "LGR Study Quiz Result");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, message);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.welbetec.lgrstudy.android.fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        } else {
            Uri uri = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        try {
            startActivity(Intent.createChooser(intent, "Share Result"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the share layout at its current size into a new ARGB_8888 bitmap; it must already be
     * laid out with non-zero width and height, which holds once the user can tap the share button.
     */
    public Bitmap captureShareLayout() {
        shareLayout.setDrawingCacheEnabled(true);
        Bitmap map = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(map);
        shareLayout.draw(c);

        return map;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed so it gets the same show-ad-once
            // behaviour as the hardware back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
