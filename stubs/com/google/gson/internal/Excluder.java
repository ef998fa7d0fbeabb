// Stand-in for Gson's Excluder (part of the Paytm SDK's assist call, billing is not rebuilt).
package com.google.gson.internal;

public class Excluder {
    public static final Excluder DEFAULT = new Excluder();
}
