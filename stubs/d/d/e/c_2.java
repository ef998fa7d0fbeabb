// Stand-in for Gson's FieldNamingPolicy (part of the Paytm SDK's assist call, billing is not rebuilt),
// under its obfuscated name.
package d.d.e;

public enum c_2 {
    IDENTITY
}
