// Stand-in for Gson's LongSerializationPolicy (part of the Paytm SDK's assist call, billing is not
// rebuilt).
package com.google.gson;

public enum LongSerializationPolicy {
    DEFAULT
}
