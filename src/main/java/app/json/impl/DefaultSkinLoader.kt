package app.json.impl

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import skin.support.SkinCompatManager.SkinLoaderStrategy

/**
 * The registry's skin loader until the app sets its own (AppClassRegistry.skinLoader): no skin,
 * every resource is the app's own (null = keep the default resource).
 */
class DefaultSkinLoader : SkinLoaderStrategy {

    /** Nothing to load: the default skin has no name. */
    override fun loadSkinInBackground(context: Context, skinName: String): String = ""

    override fun getTargetResourceEntryName(context: Context, skinName: String, resId: Int): String? = null

    override fun getColor(context: Context, skinName: String, resId: Int): ColorStateList? = null

    override fun getColorStateList(context: Context, skinName: String, resId: Int): ColorStateList? = null

    override fun getDrawable(context: Context, skinName: String, resId: Int): Drawable? = null

    override fun getType(): Int = -1
}
