/*
 * Paints the account toolbar's topInfo background from the theme's bgTopInfoColor, and uses 0,
 * which is transparent, when no config or color is present.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import android.graphics.Color
import ax.HomeToolbarAccountBinding

class TopInfoColorUpdater (
    private val chatAccount: HomeToolbarAccountBinding,
    private val fragment: HomeToolbarFragment,
) {
    fun run() {
        chatAccount.topInfo.setBackgroundColor(fragment.peekThemeConfig()?.bgTopInfoColor?.let { Color.parseColor(it) } ?: 0)
    }
}
