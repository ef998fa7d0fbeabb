/*
 * Handles the reply to a PDF request made from a NotificationAdapter and picks a viewer from it.
 * With a result of "1", an empty "url" field sends the "images" value to PdfImagesActivity as a
 * one-item list. A non-empty "url" is joined onto the admin server base and opened in
 * PdfWebActivity. A result of "-1" and any other result each show their own toast, and the host's
 * progress dialog is dismissed afterwards.
 */
package app.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PdfImagesActivity;
import com.welbetec.lgrstudy.activity.PdfWebActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.ItemDetail;
import app.network.ResponseListener;

public class PdfCallback implements ResponseListener {

    public final NotificationAdapter host;

    public PdfCallback(NotificationAdapter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.getString("result").equals("1")) {

                Intent pdfIntent;
                // Without a PDF url the document is shown as a list of page images
                if (jsonObject.getString("url").equals("")) {
                    pdfIntent = new Intent(host.context, PdfImagesActivity.class);
                    // images goes on as the one PDF of the viewer's list. position 0 starts the
                    // viewer at it.
                    ArrayList<ItemDetail> pdfs = new ArrayList<>();
                    // Only the last constructor argument carries data; the six before it are empty
                    // strings.
                    pdfs.add(new ItemDetail("", "", "", "", "", "", jsonObject.getString("images")));
                    pdfIntent.putExtra("pdfs", pdfs);
                    pdfIntent.putExtra("position", 0);
                    host.context.startActivity(pdfIntent);
                }
                else {
                    pdfIntent = new Intent(host.context, PdfWebActivity.class);
                    // The reply's url is a path relative to the server and is appended to the
                    // fixed base as is, e.g. "files/a.pdf" becomes the base followed by
                    // "files/a.pdf".
                    pdfIntent.putExtra("url", "https://admin.studyportal.example/" + jsonObject.getString("url"));
                    host.context.startActivity(pdfIntent);
                }
            }
            else {

                if (jsonObject.getString("result").equals("-1")) {

                    Toast.makeText(host.context, "You are not pay for this pdf.", Toast.LENGTH_LONG).show();
                }
                else {

                    Toast.makeText(host.context, "PDF is not available.", Toast.LENGTH_LONG).show();
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply, or one missing any field read above, is reported through onError
            // with the parse_error string, and that call also dismisses the dialog.
            onError(host.context.getString(R.string.parse_error));
        }

        host.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        host.progressDialog.dismiss();
        Toast.makeText(host.context, error, Toast.LENGTH_LONG).show();
    }
}
