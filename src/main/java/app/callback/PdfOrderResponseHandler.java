/*
 * Fills the PDF order detail screen. Each order_pdf item becomes a title and price pair added to
 * the activity's list, the totals come from intent extras, and the list is bound to the order
 * adapter before the scroll view is revealed. Errors put their text in the error view, and the
 * progress bar hides on both paths.
 */
package app.callback;

import android.view.View;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PdfOrderDetailActivity;

import app.model.NameValue;
import app.network.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfOrderResponseHandler implements ResponseListener {

    public final PdfOrderDetailActivity activity;

    public PdfOrderResponseHandler(PdfOrderDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String results) {
        JSONObject object = null;
        try {
            object = new JSONObject(results);

            JSONArray jsonArray = object.getJSONArray("order_pdf");

            NameValue orderPdf;
            JSONObject jsonObject;

            // Items are appended to orderPdfs, so anything already in that list stays in front of
            // them.
            for (int i = 0; i< jsonArray.length(); i++){
                jsonObject = jsonArray.getJSONObject(i);

                // A missing pdf_title or pdf_price throws, skipping the rest of the list and the
                // screen setup below.
                orderPdf = new NameValue(jsonObject.getString("pdf_title"),jsonObject.getString("pdf_price"));

                activity.orderPdfs.add(orderPdf);
            }

            activity.totalPdfText.setText(activity.getIntent().getStringExtra("total_pdf"));
            activity.totalAmountText.setText("\u20b9 "+activity.getIntent().getStringExtra("total_amount"));

            activity.orderPdfAdapter.orders = activity.orderPdfs;
            activity.orderPdfList.setAdapter(activity.orderPdfAdapter);

            // A parse error skips this line, so the order content is not revealed, while the
            // progress bar is still hidden.
            activity.findViewById(R.id.nsvOrder).setVisibility(View.VISIBLE);

        }catch (JSONException e) {
            e.printStackTrace();
        }

        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        activity.errorText.setText(error);
        activity.errorText.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
