/*
 * Resolves skin resources by turning each requested resource's entry name into another name in the
 * app's own package and loading that resource instead. getTargetResourceEntryName builds the name.
 * The three getters look it up under the original resource type and return null when the name is
 * empty or any step throws. loadSkinInBackground registers this strategy with SkinCompatResources
 * and returns the skin name unchanged.
 */
package app.skin

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import skin.support.content.res.SkinCompatResources
import androidx.core.content.ContextCompat
import skin.support.SkinCompatManager.SkinLoaderStrategy

class SkinResourceResolver : SkinLoaderStrategy {

    override fun getType() = 1668

    override fun getColorStateList(context: Context, skinName: String, resId: Int): ColorStateList? {
        return try {
            val fullName = getTargetResourceEntryName(context, skinName, resId)
            val typeName = context.resources.getResourceTypeName(resId)

            if (fullName.isNotEmpty()) {
                // getIdentifier gives 0 for an unknown name, which makes ContextCompat throw, and
                // the catch turns that into null.
                val id = context.resources.getIdentifier(fullName, typeName, context.packageName)
                ContextCompat.getColorStateList(context, id)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    override fun getDrawable(context: Context, skinName: String, resId: Int): Drawable? {
        return try {
            val fullName = getTargetResourceEntryName(context, skinName, resId)
            val typeName = context.resources.getResourceTypeName(resId)

            if (fullName.isNotEmpty()) {
                val id = context.resources.getIdentifier(fullName, typeName, context.packageName)
                ContextCompat.getDrawable(context, id)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns a ColorStateList built the same way as getColorStateList.
     */
    override fun getColor(context: Context, skinName: String, resId: Int): ColorStateList? {
        return try {
            val fullName = getTargetResourceEntryName(context, skinName, resId)
            val typeName = context.resources.getResourceTypeName(resId)

            if (fullName.isNotEmpty()) {
                val id = context.resources.getIdentifier(fullName, typeName, context.packageName)
                ContextCompat.getColorStateList(context, id)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    override fun loadSkinInBackground(context: Context, skinName: String): String {
        SkinCompatResources.getInstance().setupSkin(context.resources, context.packageName, skinName, this)

        return skinName
    }

    /**
     * Names containing the "skin_mode" marker are rewritten around the marker, and "day" and
     * "blue" are tested only in the text from the marker onward. Other names get "_" plus skinName
     * appended, so "bg" with skin "night" becomes "bg_night".
     */
    override fun getTargetResourceEntryName(context: Context, skinName: String, resId: Int): String {
        var entryName: String = context.resources.getResourceEntryName(resId)
        val typeName: String = context.resources.getResourceTypeName(resId)

        if (entryName.contains(SkinManager.modeKey)) {
            val startIndex = entryName.indexOf(SkinManager.modeKey)
            val modeSuffix = entryName.substring(startIndex, entryName.length)

            val isDayMode = modeSuffix.contains(DaySkinStyle.Day.suffix)
            val isBlueTheme = modeSuffix.contains(BlueSkinStyle.Blue.suffix)

            if (isDayMode) {
                // With themeName "night" and currentSkin "blue", "bg_skin_mode_day" gives the
                // detailed name "bg__night_blue_day" and the basic name "bg__night_day". With no
                // "blue" after the marker, the basic name is tried first, and the detailed one is
                // used if the basic name has no resource.
                val detailedSuffix = entryName.replace(SkinManager.modeKey, "_${SkinManager.themeName}_${SkinManager.currentSkin}")
                val basicSuffix = entryName.replace(SkinManager.modeKey, "_${SkinManager.themeName}")
                val suffix = if (isBlueTheme) detailedSuffix else basicSuffix
                val id = context.resources.getIdentifier(suffix, typeName, context.packageName)
                // Without a resource for the preferred name, fall back to the other variant
                entryName = if (id == 0) {
                    if (isBlueTheme) basicSuffix else detailedSuffix
                } else suffix
            } else {
                // Outside day mode only names marked "blue" change, so "bg_skin_mode_blue" becomes
                // "bg__blue_blue" with currentSkin "blue". Other marked names stay as they are, so
                // the original resource is loaded.
                if (isBlueTheme) {
                    entryName = entryName.replace(SkinManager.modeKey, "_${SkinManager.currentSkin}")
                }
            }
        } else {
            entryName = "${context.resources.getResourceEntryName(resId)}_$skinName"
        }
        return entryName
    }
}
