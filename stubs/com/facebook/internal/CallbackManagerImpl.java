// Stand-in for Facebook's CallbackManagerImpl (Facebook login is not rebuilt), with the obfuscated names
// of its fields: b holds the callbacks registered on this manager and a the static ones, by request code.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    public static final Map<Integer, Callback> a = new HashMap<>();
    public final Map<Integer, Callback> b = new HashMap<>();

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
