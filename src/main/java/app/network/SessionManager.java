/*
 * Wraps the private "Shared" preferences file that holds the login session. saveUserSession writes
 * the logged-in flag and profile strings. getUserDetails reads them back with defaults, and
 * isLoggedIn reads the flag. logout clears the file and restarts HomeActivity in a fresh task. One
 * editor, made in the constructor, serves every write, and ApiRequest reads userid and deviceid
 * from here.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welbetec.lgrstudy.activity.HomeActivity;

import java.util.HashMap;

public class SessionManager {

    public Context mContext;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        mContext = context;
        int PRIVATE_MODE = 0;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        pref = mContext.getSharedPreferences("Shared", PRIVATE_MODE);

        editor = pref.edit();
        editor.apply();
    }

    /**
     * Overwrites all six profile keys and sets IsLoggedIn. A null argument makes putString remove
     * that key, so getUserDetails then returns its default.
     */
    public void saveUserSession(String userId, String name, String mobile, String email, String photoUrl, String deviceId) {
        editor.putBoolean("IsLoggedIn", true);
        // Storing user details in pref
        editor.putString("userid", userId);
        editor.putString("name", name);
        editor.putString("mobile", mobile);
        editor.putString("email", email);
        editor.putString("photo", photoUrl);
        editor.putString("deviceid", deviceId);

        // commit changes
        editor.commit();
    }

    /**
     * Missing keys fall back to defaults: userid "-1", notif_count "0", and "" for the rest.
     * notif_count is not written by this class.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // user details
        user.put("userid", pref.getString("userid", "-1"));
        user.put("name", pref.getString("name", ""));
        user.put("mobile", pref.getString("mobile", ""));
        user.put("email", pref.getString("email", ""));
        user.put("photo", pref.getString("photo", ""));
        user.put("notif_count", pref.getString("notif_count", "0"));
        user.put("deviceid", pref.getString("deviceid", ""));

        // return user
        return user;
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("IsLoggedIn", false);
    }

    public void logout() {
        // Clears every key in the "Shared" file, not just the session keys, before the commit
        // writes it.
        editor.clear();
        editor.commit();

        // After logout redirect user to Home Activity
        Intent intent = new Intent(mContext, HomeActivity.class);
        // Closing all the Activities
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Add new Flag to start new Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting Home Activity
        mContext.startActivity(intent);
    }

}
