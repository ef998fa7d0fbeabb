/*
 * Handles the server's reply to a PDF request from a SliderAdapter. A "result" of "1" opens a
 * viewer, "-1" shows a not-paid toast, and any other value shows a not-available toast. The viewer
 * is PdfImagesActivity when the reply's url is empty, and PdfWebActivity otherwise. A JSON parse
 * failure goes through onError with the parse_error string.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;

import app.model.ItemDetail;
import app.network.ResponseListener;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PdfImagesActivity;
import com.welbetec.lgrstudy.activity.PdfWebActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfResponseHandler implements ResponseListener {

    public final SliderAdapter parent;

    public PdfResponseHandler(SliderAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onError(String msg) {
        parent.progressDialog.dismiss();
        parent.messageHelper.showToast(parent.context, msg);
    }

    @Override
    public void onSuccess(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.getString("result").equals("1")) {
                Context context;
                Intent intent;
                // an empty url means the pdf is delivered as page images
                if (jsonObject.getString("url").equals("")) {
                    intent = new Intent(parent.context, PdfImagesActivity.class);
                    // The images go on as the one PDF of the viewer's list, and viewing starts at
                    // position 0.
                    ArrayList<ItemDetail> pdfs = new ArrayList<>();
                    // Only the last constructor argument carries data: the reply's "images" value,
                    // passed as the raw string.
                    pdfs.add(new ItemDetail("", "", "", "", "", "", jsonObject.getString("images")));
                    intent.putExtra("pdfs", pdfs);
                    intent.putExtra("position", 0);
                    context = parent.context;
                } else {
                    intent = new Intent(parent.context, PdfWebActivity.class);
                    // The reply's url is taken as a path and appended to the https admin host.
                    intent.putExtra("url", "https://admin.studyhub.example/" + jsonObject.getString("url"));
                    context = parent.context;
                }
                context.startActivity(intent);
            } else if (jsonObject.getString("result").equals("-1")) {
                parent.messageHelper.showToast(parent.context, "You are not pay for this pdf.");
            } else {
                parent.messageHelper.showToast(parent.context, "PDF is not available.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // onError already dismisses the dialog and shows the toast, so the dismiss below runs
            // a second time on this path.
            onError(parent.context.getString(R.string.parse_error));
        }

        parent.progressDialog.dismiss();
    }
}
