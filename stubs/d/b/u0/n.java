// Stand-in for Facebook's LoginClient (Facebook login is not rebuilt), under its obfuscated name: i() is
// the login request code; d_2 its Request (b_4 the login behaviour, c the permissions, d_4 the default
// audience, f the auth id, g whether it re-requests); e_2.b_2 its Result.Code.
package d.b.u0;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Set;

import b.g.b.g_2;

public class n {
    public static int i() {
        return g_2.b(1);
    }

    public static class d_2 implements Parcelable {
        public final int b_4;
        public final Set<String> c;
        public final b_2 d_4;
        public final String f;
        public boolean g;

        public d_2(int loginBehavior, Set<String> permissions, b_2 defaultAudience, String authType,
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

    public static class e_2 {
        public enum b_2 {
            ERROR
        }
    }
}
