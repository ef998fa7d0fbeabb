// Stand-in for Facebook's FacebookCallback (Facebook login is not rebuilt), under its obfuscated name.
package d.b;

public interface h<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(j error);
}
