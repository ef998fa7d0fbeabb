// Stand-in for Gson's LongSerializationPolicy (part of the Paytm SDK's assist call, billing is not
// rebuilt), under its obfuscated name.
package d.d.e;

public enum x {
    DEFAULT
}
