/*
 * Multipart upload request for the profile photo. getByteData supplies the activity's current
 * bitmap as a JPEG file part, and getParams supplies the form fields naming the app, device and
 * user. Both read the activity when the request body is built, so photoBitmap and the session must
 * be set before the request is queued.
 */
package app.callback;

import android.graphics.Bitmap;

import app.network.MultipartRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import com.welbetec.lgrstudy.activity.ProfileNewActivity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ProfileImageRequest extends MultipartRequest {
    public final ProfileNewActivity activity;

    public ProfileImageRequest(ProfileNewActivity activity, int method, String url, Response.Listener<NetworkResponse> listener
            , Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.activity = activity;
    }

    @Override
    public Map<String, MultipartRequest.DataPart> getByteData() {
        Map<String, MultipartRequest.DataPart> params = new HashMap<>();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 80 on the 0 to 100 JPEG scale; the whole image is compressed into memory each
        // time the body is built.
        activity.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);

        // The file name is the current time in milliseconds plus .jpeg, sent under the form field
        // filename.
        params.put("filename",new MultipartRequest.DataPart(System.currentTimeMillis() + ".jpeg",byteArrayOutputStream.toByteArray()));

        return params;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status","image");
        params.put("appid","YOUR_APP_ID");
        // deviceid and userid are read from the stored session; a missing key puts a null value
        // into the form map.
        params.put("device",activity.session.getUserDetails().get("deviceid"));
        params.put("userid",activity.session.getUserDetails().get("userid"));

        return params;
    }
}
