// STAND-IN, not the real library: Android-skin-support's appcompat delegate
// (skin.support:skin-support-appcompat) is served by no registry this build reaches. Only what the
// app calls: get(context, callback). See README "Stand-ins".
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The AppCompat delegate of a skinned activity. An activity asks for its delegate many times, so
 * each activity gets one delegate that lives as long as the activity does.
 */
public final class SkinAppCompatDelegateImpl {

    private static final Map<Context, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static synchronized AppCompatDelegate get(Context context, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(context);
        if (delegate == null) {
            delegate = AppCompatDelegate.create(context, (Activity) context, callback);
            DELEGATES.put(context, delegate);
        }
        return delegate;
    }
}
