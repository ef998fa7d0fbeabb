/*
 * Builds a multipart/form-data body for Volley by hand and hands back the raw response without
 * decoding it. Subclasses supply text fields through getParams() and files through getByteData().
 * getBody() writes every text part first, then every file part, then the closing boundary. Each
 * part is separated by the boundary string that was fixed when the request object was created.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request whose body is multipart/form-data: one part per getParams() entry, then one
 * file part per getByteData() entry. The raw NetworkResponse goes to the listener.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    /**
     * The boundary is fixed per instance from the creation time in milliseconds. The header and
     * the body must use the same value, and both getBodyContentType and getBody read it from this
     * field.
     */
    public final String boundary = "lgr" + System.currentTimeMillis();
    public final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The file parts, keyed by form field name; none by default. */
    public Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is written as an empty part, not as the text null.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    // Every file part is labelled application/octet-stream, whatever its real
                    // content.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + entry.getValue().fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    // The file bytes are copied in unchanged, while the headers and boundaries
                    // around them are encoded as UTF-8 text.
                    out.write(entry.getValue().content);
                    write(out, "\r\n");
                }
            }
            // The boundary followed by two dashes marks the end of the whole body.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // After an IOException, the bytes written so far are still returned as the body.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole NetworkResponse is passed on as the result, with its status, headers and
        // bytes. Only cache headers are parsed from it.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /** One file part: its file name and bytes. */
    public static class DataPart {
        public String fileName;
        public byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
