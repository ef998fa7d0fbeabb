// Stand-in for Google Play services' OnCompleteListener (not rebuilt), under its obfuscated name.
package d.d.b.c.l;

public interface d_2<T> {
    void a(i<T> task);
}
