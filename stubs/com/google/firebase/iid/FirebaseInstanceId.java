// Stand-in for Firebase instance id (push is not rebuilt): this install's token is a random UUID kept
// for the process. e() is getInstance, f() getInstanceId.
package com.google.firebase.iid;

import java.util.UUID;

import d.d.b.c.c.a_2;
import d.d.b.c.l.i;
import d.d.d.q.l;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId e() {
        return INSTANCE;
    }

    public i<l> f() {
        return a_2.I(new l(token));
    }
}
