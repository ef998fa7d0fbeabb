/*
 * Confirmation screen shown after an order. The home button, the toolbar up arrow and the back key
 * all go through onBackPressed. That method finishes this screen and opens HomeActivity instead of
 * going back to the previous screen.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.lgrstudy.R;

public class MockOrderThankActivity extends AppCompatActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_order_thank);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Confirmation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;

        findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish only marks this activity to close, so starting HomeActivity right after it still
        // works. Because this screen is finished, back from Home never returns to it.
        Intent intent = new Intent(context, HomeActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow takes the same path as the back key. The item is still handed
            // to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
