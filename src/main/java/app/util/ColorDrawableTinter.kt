/*
 * Tints the layers of gradient layer-list drawables from colour strings and returns the drawable
 * even when tinting fails. Both methods load the resource, parse the two colours, cast down
 * through nested LayerDrawables by index and set SRC_IN colour filters on mutated layers. The dual
 * version repeats the single version's steps and then tints a second nested layer list.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import res.DrawableRes

object ColorDrawableTinter {
    /**
     * Layer 0 of the loaded drawable must itself be a LayerDrawable whose first child is a
     * VectorDrawable; its children 0 and 1 both receive the bottom colour.
     */
    fun createSingleTintDrawable(context: Context, colorTop: String, colorBottom: String): Drawable? {
        val drawable = androidx.core.content.ContextCompat.getDrawable(context, DrawableRes.singleTintGradient)
        try {
            // Parsing happens before any filter is set, so a malformed colour string leaves the
            // drawable untinted.
            val backColor = Color.parseColor(colorBottom)
            val lightingColor = Color.parseColor(colorTop)

            val layerDrawable = drawable as LayerDrawable

            val gradientLayerDrawable = layerDrawable.getDrawable(0) as LayerDrawable

            val backgroundVector = gradientLayerDrawable.getDrawable(0) as VectorDrawable

            // mutate() gives this layer its own state so the filter does not spread to other
            // drawables loaded from the same resource; SRC_IN keeps the layer's shape and alpha
            // but replaces its colour.
            backgroundVector.mutate().setColorFilter(backColor, PorterDuff.Mode.SRC_IN)

            val lightingLayerDrawable = layerDrawable.getDrawable(0) as LayerDrawable

            val lightingLayer = lightingLayerDrawable.getDrawable(1)

            lightingLayer.mutate().setColorFilter(backColor, PorterDuff.Mode.SRC_IN)


        } catch (e: Exception) {
            // Any parse or cast failure is swallowed here, and layers tinted before the failure
            // stay tinted.
            e.printStackTrace()
        }
        return drawable
    }

    fun createDualTintDrawable(
        context: Context, colorTop: String, colorBottom: String
    ): Drawable? {
        val drawable = androidx.core.content.ContextCompat.getDrawable(context, DrawableRes.dualTintGradient)
        try {
            val backColor = Color.parseColor(colorBottom)
            val lightingColor = Color.parseColor(colorTop)

            val layerDrawable = drawable as LayerDrawable

            val gradientLayerDrawable = layerDrawable.getDrawable(0) as LayerDrawable

            val backgroundVector = gradientLayerDrawable.getDrawable(0) as VectorDrawable

            backgroundVector.mutate().setColorFilter(backColor, PorterDuff.Mode.SRC_IN)

            val lightingLayerDrawable = layerDrawable.getDrawable(0) as LayerDrawable

            val lightingLayer = lightingLayerDrawable.getDrawable(1)

            lightingLayer.mutate().setColorFilter(backColor, PorterDuff.Mode.SRC_IN)



            // Layer 1 of the outer drawable is a second nested layer list; its children 0 and 1
            // take the top colour, so the two halves can differ.
            val lightingLayerDrawable1 = layerDrawable.getDrawable(1) as LayerDrawable

            val lightingLayer1 = lightingLayerDrawable1.getDrawable(0) as VectorDrawable

            lightingLayer1.mutate().setColorFilter(lightingColor, PorterDuff.Mode.SRC_IN)

            val lightingLayer2 = layerDrawable.getDrawable(1) as LayerDrawable
            val lightingSix = lightingLayer2.getDrawable(1)

            lightingSix.mutate().setColorFilter(lightingColor, PorterDuff.Mode.SRC_IN)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return drawable
    }


}
