// STAND-IN, not the real library: Android-skin-support (skin.support:skin-support) is served by no
// registry this build reaches. Only what the app calls (getInstance, setupSkin) plus the lookups
// that make a set-up skin usable. See README "Stand-ins".
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;

/** The resources of the current skin: the app's own until a skin is set up. */
public final class SkinCompatResources {

    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    private Resources resources;
    private String skinPkgName = "";
    private String skinName = "";
    private SkinCompatManager.SkinLoaderStrategy strategy;
    private boolean isDefaultSkin = true;

    private SkinCompatResources() {
    }

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    /** Makes the named skin the current one, its resources found in pkgName through strategy. */
    public synchronized void setupSkin(Resources resources, String pkgName, String skinName,
                                       SkinCompatManager.SkinLoaderStrategy strategy) {
        if (resources == null || pkgName == null || pkgName.isEmpty()) {
            reset();
            return;
        }
        this.resources = resources;
        this.skinPkgName = pkgName;
        this.skinName = skinName == null ? "" : skinName;
        this.strategy = strategy;
        this.isDefaultSkin = false;
    }

    /** Back to the app's own resources. */
    public synchronized void reset() {
        resources = null;
        skinPkgName = "";
        skinName = "";
        strategy = null;
        isDefaultSkin = true;
    }

    public boolean isDefaultSkin() {
        return isDefaultSkin;
    }

    /** The skin's colour for resId: the strategy's, else the skin's entry of the same name, else the app's. */
    public ColorStateList getColorStateList(Context context, int resId) {
        if (!isDefaultSkin && strategy != null) {
            ColorStateList c = strategy.getColorStateList(context, skinName, resId);
            if (c != null) return c;
        }
        int id = targetId(context, resId);
        return ContextCompat.getColorStateList(context, id != 0 ? id : resId);
    }

    /** The skin's drawable for resId, found the same way as colours. */
    public Drawable getDrawable(Context context, int resId) {
        if (!isDefaultSkin && strategy != null) {
            Drawable d = strategy.getDrawable(context, skinName, resId);
            if (d != null) return d;
        }
        int id = targetId(context, resId);
        return ContextCompat.getDrawable(context, id != 0 ? id : resId);
    }

    private int targetId(Context context, int resId) {
        if (isDefaultSkin || resources == null) return 0;
        try {
            String entry = strategy != null
                    ? strategy.getTargetResourceEntryName(context, skinName, resId)
                    : context.getResources().getResourceEntryName(resId);
            if (entry == null || entry.isEmpty()) return 0;
            String type = context.getResources().getResourceTypeName(resId);
            return resources.getIdentifier(entry, type, skinPkgName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
