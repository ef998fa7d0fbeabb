// Stand-in for Facebook's CallbackManagerImpl (Facebook login is not rebuilt), under its obfuscated
// name: b holds the callbacks registered on this manager and a the static ones, by request code; a_2 is
// its Callback, whose a(resultCode, data) is onActivityResult.
package d.b.t0;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import d.b.f_2;

public class d_2 implements f_2 {
    public static final Map<Integer, a_2> a = new HashMap<>();
    public final Map<Integer, a_2> b = new HashMap<>();

    public interface a_2 {
        boolean a(int resultCode, Intent data);
    }
}
