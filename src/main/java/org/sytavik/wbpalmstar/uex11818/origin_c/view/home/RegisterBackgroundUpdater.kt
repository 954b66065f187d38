/*
 * When run, styles the register button from the theme config the way the login button is styled,
 * and hides the ivRegisterBg image whenever a gradient replaces it. The text color is set either
 * way.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import ax.HomeToolbarAccountBinding
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import zw.ThemeColorRes

class RegisterBackgroundUpdater(
    private val view: View,
    private val fragment: HomeToolbarFragment,
    private val chatAccount: HomeToolbarAccountBinding,
) : Runnable {
    override fun run() {
        val theme = fragment.peekThemeConfig()
        val gradient = theme?.toolbar?.register?.solidColorGradient
        if (!gradient.isNullOrEmpty()) {
            // The drawable below takes over, so the image is hidden; with no colors, the image is
            // left as it was.
            chatAccount.ivRegisterBg.visibility = View.GONE

            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            // The radius is half the current height, for example 36 px tall gives 18 px, and it is
            // 0 before layout.
            gradientDrawable.cornerRadius = view.height.toFloat() / 2
            gradientDrawable.orientation = fragment.peekThemeConfig()?.toolbar?.register?.gradientAngle ?: GradientDrawable.Orientation.TOP_BOTTOM
            // More than one color makes a gradient; exactly one is a solid fill.
            if ((fragment.peekThemeConfig()?.toolbar?.register?.solidColorGradient?.size ?: 0) > 1) {
                gradientDrawable.colors = fragment.peekThemeConfig()?.toolbar?.register?.solidColorGradient?.map { Color.parseColor(it) }?.toIntArray() ?: IntArray(0)
            } else {
                gradientDrawable.setColor(
                    fragment.peekThemeConfig()?.toolbar?.register?.solidColorGradient?.get(0)?.let { Color.parseColor(it) } ?: 0
                )
            }

            val borderColor = fragment.peekThemeConfig()?.toolbar?.register?.borderColor
            // For example, width 0.4 at scale 2 gives 0.8, drawn as 1 px; width 1.5 gives 3 px.
            if (!borderColor.isNullOrEmpty()) {
                // Widths between 0 and 1 px become 1 px so the border stays visible
                gradientDrawable.setStroke(
                    (fragment.peekThemeConfig()?.toolbar?.register?.borderWidth?.times(TypefaceUtils.scale))?.let { if (it > 0.0 && it < 1.0) 1 else it.roundToInt() } ?: 0, Color.parseColor(borderColor)
                )
            }
            view.background = gradientDrawable
        }
        // This runs whether or not a gradient was set: the configured textColor is used, else the
        // registerText resource, else 0 without a context.
        chatAccount.registerText.setTextColor(fragment.peekThemeConfig()?.toolbar?.register?.textColor?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: fragment.context?.getColor(ThemeColorRes.registerText) ?: 0)
    }
}
