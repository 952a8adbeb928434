package app.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixvoria.recyclerview.auth.LoginActivity;

import java.util.HashMap;

/**
 * Wraps the user_session preferences file. One Editor is created per instance and reused by every
 * write.
 */
public class SessionManager {
    // Shared Preferences
    public final SharedPreferences prefs;

    // Editor for Shared preferences
    public final SharedPreferences.Editor editor;

    // Context
    public final Context context;

    // Sharedpref file name
    private static final String PREF_NAME = "user_session";

    // All Shared Preferences Keys
    private static final String
            IS_LOGIN = "IsLoggedIn",
            KEY_NAME = "name",
            KEY_KODE_OTP = "0",
            KEY_JABATAN = "data";

    // Constructor
    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Starts LoginActivity only when IsLoggedIn is absent or false. The caller keeps running after
     * this returns, because startActivity does not block.
     */
    public void checkLogin(){
        // Check login status
        if (!prefs.getBoolean(IS_LOGIN, false)) {
            // Start Login Activity
            Intent i = new Intent(context, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            context.startActivity(i);
        }
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        // A missing key maps to null, so the returned map always holds exactly three entries:
        // name, "0" and data.
        HashMap<String, String> user = new HashMap<>();
        // user name
        user.put(KEY_NAME, prefs.getString(KEY_NAME, null));

        // kode OTP
        user.put(KEY_KODE_OTP, prefs.getString(KEY_KODE_OTP, null));

        // jabatan
        user.put(KEY_JABATAN, prefs.getString(KEY_JABATAN, null));

        return user;
    }

    /**
     * Clear session details
     */
    public void logout(){
        // Clearing all user data from Shared Preferences
        editor.clear();
        // commit writes synchronously, so the session is already empty before LoginActivity
        // starts.
        editor.commit();

        // Start Login Activity
        Intent i = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed when context is not an Activity. setFlags must come before addFlags,
        // or it would wipe CLEAR_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Closing all the Activities
        // After logout the user cannot go back by pressing Back button
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }
}
