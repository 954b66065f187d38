// STAND-IN, not the real library: the JPush Android SDK (cn.jpush.android.api) is served by no registry
// this build reaches. A plain stand-in with the one member the app calls: there is no push service, so the
// device never registers and getRegistrationID returns "" as the SDK does before registration.
// README "Stand-ins".
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
