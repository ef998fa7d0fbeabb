package app.network;

/**
 * What ApiRequest reports: the raw body of a JSON object reply, or a message to show.
 */
public interface ResponseListener {

    void onSuccess(String response);

    void onError(String message);
}
