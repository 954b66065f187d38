package org.sytavik.wbpalmstar.uex11818.model.data

import android.graphics.drawable.GradientDrawable

/**
 * The theme C config file (StartupViewModel.themeConfigFile): colours and switches the home
 * screens, the toolbar and the bottom bar read. Every field is optional; the screens fall back to
 * their skin resources when one is missing. Parsed with Moshi (reflection) and with Gson, so
 * every property has a default.
 */
class ThemeCConfigData(
    /** The page background colour, as "#RRGGBB". */
    var bgColor: String? = null,
    /** The colour behind the top info area, as "#RRGGBB". */
    var bgTopInfoColor: String? = null,
    /** True when the bottom bar takes its icons from the custom online resources. */
    var navigationBar: Boolean? = null,
    var toolbar: Toolbar? = null,
    var menu: Menu? = null,
) {

    class Toolbar(
        var login: GradientStyle? = null,
        var register: GradientStyle? = null,
    )

    class Menu(
        var index: Index? = null,
    )

    /** The category menu of the home page. */
    class Index(
        /** True when the category background is an image instead of [categoryBgDefault]. */
        var categoryBgUseImage: Boolean? = null,
        var categoryBgRadius: Double? = null,
        var categoryBgDefault: GradientStyle? = null,
        var categoryBgSelected: GradientStyle? = null,
        var categoryLogo: CategoryLogo? = null,
    )

    /** Paths under the custom online resources of the category icons. */
    class CategoryLogo(
        var selectedPath: String? = null,
        var defaultPath: String? = null,
    )

    /**
     * A filled shape: one colour gives a solid fill, two or more a gradient along [gradientAngle].
     */
    class GradientStyle(
        var solidColorGradient: List<String>? = null,
        /** Gradient angle in degrees, a multiple of 45 (0 = left to right, 90 = bottom to top). */
        var solidColorGradientAngle: Int? = null,
        /** "horizontal" or "vertical"; the screens copy it into [angle]. */
        var solidColorGradientAngleDirection: String? = null,
        var borderColor: String? = null,
        var borderWidth: Double? = null,
        var textColor: String? = null,
        /** The direction the screen applied: "horizontal" or "vertical". */
        var angle: String? = null,
    ) {
        /**
         * The orientation of [solidColorGradientAngle], as GradientDrawable's android:angle reads
         * it; null when no angle is configured.
         */
        val gradientAngle: GradientDrawable.Orientation?
            get() = when (solidColorGradientAngle?.let { ((it % 360) + 360) % 360 }) {
                null -> null
                0 -> GradientDrawable.Orientation.LEFT_RIGHT
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.TOP_BOTTOM
                315 -> GradientDrawable.Orientation.TL_BR
                else -> if (angle == "horizontal") GradientDrawable.Orientation.LEFT_RIGHT
                else GradientDrawable.Orientation.TOP_BOTTOM
            }
    }
}
