// STAND-IN, not the real library: the JPush Android client (cn.jpush.android.api) is served by no
// registry this build reaches (Maven Central's io.github.jpush:jiguang-sdk is the server-side REST
// client). A plain push-service stand-in with the one member the app calls: the registration ID that
// the register/login requests carry. See README "Stand-ins".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private JPushInterface() {
    }

    /**
     * The ID the push service gave this installation. Made once on first call and kept, so every
     * later call (and request) carries the same ID until the app's data is cleared.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
