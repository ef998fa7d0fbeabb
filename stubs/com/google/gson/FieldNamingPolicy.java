// Stand-in for Gson's FieldNamingPolicy (part of the Paytm SDK's assist call, billing is not rebuilt).
package com.google.gson;

public enum FieldNamingPolicy {
    IDENTITY
}
