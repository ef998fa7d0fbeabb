/*
 * Handles the reply to saving a paid mock order. On result "1" it clears the quiz cart unless the
 * launching intent's "paid_for" extra is "1", then closes checkout and opens the thank-you screen.
 * Any other result shows a snackbar.
 */
package app.callback;

import android.content.Intent;

import com.welbetec.lgrstudy.activity.MockCheckoutActivity;
import com.welbetec.lgrstudy.activity.MockOrderThankActivity;

import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MockOrderCallback implements ResponseListener {
    public final MockCheckoutActivity activity;

    public MockOrderCallback(MockCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        this.activity.progressDialog.dismiss();
        this.activity.connectionChecker.showSnackbar(this.activity.rootLayout, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);

            if (jsonResponse.getString("result").equals("1")) {
                Intent thankIntent = new Intent(this.activity.context, MockOrderThankActivity.class);

                // The cart is kept only when paid_for is exactly "1" and cleared for every other
                // value. The extra must be present, because it is dereferenced directly.
                if (!this.activity.getIntent().getStringExtra("paid_for").equals("1")) {
                    this.activity.cartDb.clearQuizCart();
                }

                // Finishing before starting takes checkout off the back stack, so Back from the
                // thank-you screen does not return to it.
                this.activity.finish();
                this.activity.startActivity(thankIntent);

            } else {
                this.activity.connectionChecker.showSnackbar(this.activity.rootLayout, "Some error found.");
            }
        } catch (JSONException e) {
            // Parse failures are only printed and show no message. The dialog is still closed
            // below.
            e.printStackTrace();
        }

        this.activity.progressDialog.dismiss();
    }
}
