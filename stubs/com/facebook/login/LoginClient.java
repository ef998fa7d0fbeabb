// Stand-in for Facebook's LoginClient (Facebook login is not rebuilt): its Request, with the obfuscated
// names of its fields (b_4 the login behaviour, c the permissions, d_4 the default audience, f the auth
// id, g whether it re-requests), and its Result.Code.
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Set;

import b.g.b.g_2;

public class LoginClient {
    public static int getLoginRequestCode() {
        return g_2.b(1);
    }

    public static class Request implements Parcelable {
        public final int b_4;
        public final Set<String> c;
        public final DefaultAudience d_4;
        public final String f;
        public boolean g;

        public Request(int loginBehavior, Set<String> permissions, DefaultAudience defaultAudience, String authType,
                String applicationId, String authId) {
            this.b_4 = loginBehavior;
            this.c = permissions;
            this.d_4 = defaultAudience;
            this.f = authId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(b_4);
            dest.writeStringList(new ArrayList<>(c));
            dest.writeString(d_4.name());
            dest.writeString(f);
            dest.writeInt(g ? 1 : 0);
        }
    }

    public static class Result {
        public enum Code {
            ERROR
        }
    }
}
