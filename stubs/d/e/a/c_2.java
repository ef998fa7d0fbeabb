// Stand-in for Paytm's PaytmOrder (billing is not rebuilt), under its obfuscated name: the order's
// request parameters.
package d.e.a;

import java.util.HashMap;

public class c_2 {
    final HashMap<String, String> params;

    public c_2(HashMap<String, String> params) {
        this.params = params;
    }
}
