// Stand-in for Paytm's debug log (billing is not rebuilt) under the readable name the PDF cart's
// callback uses: the same log as d.e.a.a_2.
package payment;

import d.e.a.a_2;

public class Logger extends a_2 {
    public static void log(String tag, String message) {
        a(tag, message);
    }
}
