/*
 * When run, styles the login button from the fragment's theme config: a pill-shaped
 * GradientDrawable with an optional border, then the text color. The view's height is read at run
 * time, so a view not yet laid out gets square corners.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import ax.HomeToolbarAccountBinding
import app.util.display.TypefaceUtils
import app.registry.ThemeManager
import kotlin.math.roundToInt
import zw.ThemeColorRes

class LoginBackgroundUpdater(
    private val view: View,
    private val fragment: HomeToolbarFragment,
    private val chatAccount: HomeToolbarAccountBinding,
) : Runnable {
    override fun run() {
        val theme = fragment.peekThemeConfig()
        val gradient = theme?.toolbar?.login?.solidColorGradient
        // With no colors configured, the existing background stays.
        if (!gradient.isNullOrEmpty()) {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            // A 40 px tall view gets a 20 px radius, rounding both ends fully.
            gradientDrawable.cornerRadius = view.height.toFloat() / 2
            gradientDrawable.orientation = fragment.peekThemeConfig()?.toolbar?.login?.gradientAngle ?: GradientDrawable.Orientation.TOP_BOTTOM
            // Two or more colors make a gradient; a single color fills solidly.
            if ((fragment.peekThemeConfig()?.toolbar?.login?.solidColorGradient?.size ?: 0) > 1) {
                gradientDrawable.colors = fragment.peekThemeConfig()?.toolbar?.login?.solidColorGradient?.map { Color.parseColor(it) }?.toIntArray() ?: IntArray(0)
            } else {
                gradientDrawable.setColor(fragment.peekThemeConfig()?.toolbar?.login?.solidColorGradient?.get(0)?.let { Color.parseColor(it) } ?: 0)
            }

            val borderColor = fragment.peekThemeConfig()?.toolbar?.login?.borderColor
            // For example, width 0.5 at scale 1.5 gives 0.75, drawn as 1 px; width 2 gives 3 px;
            // no width gives 0.
            if (!borderColor.isNullOrEmpty()) {
                // Widths between 0 and 1 px become 1 px so the border stays visible
                gradientDrawable.setStroke(
                    (fragment.peekThemeConfig()?.toolbar?.login?.borderWidth?.times(TypefaceUtils.scale))?.let { if (it > 0.0 && it < 1.0) 1 else it.roundToInt() } ?: 0,
                    Color.parseColor(borderColor)
                )
            }
            view.background = gradientDrawable
        }

        // This theme code shows the login background image and forces white text.
        if (ThemeManager.AppContextHolder.themeCode() == "vnbk") {
            chatAccount.ivLoginBg.visibility = View.VISIBLE
            chatAccount.loginText.setTextColor(Color.WHITE)
        } else {
            // Otherwise the text color comes from textColor, falls back to the loginText resource,
            // then to 0 when the fragment has no context.
            chatAccount.loginText.setTextColor(fragment.peekThemeConfig()?.toolbar?.login?.textColor?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: fragment.context?.getColor(ThemeColorRes.loginText) ?: 0)
        }
    }
}
