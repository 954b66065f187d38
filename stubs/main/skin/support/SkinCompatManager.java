// STAND-IN, not the real library: Android-skin-support (skin.support:skin-support) is served by no
// registry this build reaches. Only what the app calls: the loader-strategy interface that
// app.skin.SkinResourceResolver implements. See README "Stand-ins".
package skin.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class SkinCompatManager {

    /** How a skin is loaded and how each of its resources is found. */
    public interface SkinLoaderStrategy {
        /** Loads the skin; returns its name, or null when it could not be loaded. */
        String loadSkinInBackground(Context context, String skinName);

        /** The entry name that holds the skin's version of resId. */
        String getTargetResourceEntryName(Context context, String skinName, int resId);

        ColorStateList getColor(Context context, String skinName, int resId);

        ColorStateList getColorStateList(Context context, String skinName, int resId);

        Drawable getDrawable(Context context, String skinName, int resId);

        /** Tells the strategies apart. */
        int getType();
    }
}
