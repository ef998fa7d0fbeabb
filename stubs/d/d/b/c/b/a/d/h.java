// Stand-in for the switch map of Google Sign-In's implementations (sign-in is not rebuilt).
package d.d.b.c.b.a.d;

public class h {
    public static final int[] a = {1, 2, 3};
}
