/*
 * Completes a PDF cart order. When the server returns result "1", the cart rows are read, the
 * pdf_cart table is emptied, RESULT_OK is set, the cart screen finishes and the thank-you screen
 * starts with the read items as a JSON string. Any other result, or a network error, shows a
 * snackbar.
 */
package app.callback;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.network.ResponseListener;

import com.welbetec.lgrstudy.activity.PdfCartActivity;
import com.welbetec.lgrstudy.activity.PdfOrderThankActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfCartResponseHandler implements ResponseListener {
    public final PdfCartActivity activity;

    public PdfCartResponseHandler(PdfCartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String results) {
        JSONObject object;
        try {
            object = new JSONObject(results);

            if(object.getString("result").equals("1")){

                // The items are read before the delete below, because afterwards the table is
                // empty and the thank-you screen would receive nothing.
                JSONArray cartJson = activity.cartDatabase.getPdfCartItems();

                //empty database

                SQLiteDatabase db = activity.cartDatabase.getWritableDatabase();
                // A null where clause deletes every row of pdf_cart.
                db.delete("pdf_cart", null, null);
                db.close();

                Intent intent = new Intent(activity, PdfOrderThankActivity.class);
                intent.putExtra("jsonArrayCart",cartJson.toString());

                // The result is set before finish so the screen that started the cart sees
                // RESULT_OK.
                activity.setResult(PdfCartActivity.RESULT_OK);
                activity.finish();
                activity.startActivity(intent);

            }else {
                activity.messageHelper.showSnackbar(activity.rootLayout,"Some error found.");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside the try, so the dialog closes on success, on other results and on parse errors.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        activity.progressDialog.dismiss();
        activity.messageHelper.showSnackbar(activity.rootLayout,error);
    }
}
