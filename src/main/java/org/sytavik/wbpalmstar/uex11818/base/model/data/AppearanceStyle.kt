/*
 * Day and night appearance styles, each pairing a background color resource with a theme string.
 */
package org.sytavik.wbpalmstar.uex11818.base.model.data

import res.ColorRes

/**
 * 外观样式
 */
enum class AppearanceStyle(val bgColorRes: Int, val theme: String) {

    DAY(ColorRes.bgDay, "DAY"),
    NIGHT(ColorRes.bgNight, "NIGHT");

    companion object {

        /**
         * 根据名称获取样式
         */
        fun fromName(name: String): AppearanceStyle {
            val map = AppearanceStyle.entries.associateBy { it.name }
            // Matching ignores case, and any unknown name falls back to DAY.
            return map[name.uppercase()] ?: return DAY
        }
    }
}
