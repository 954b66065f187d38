/*
 * Vertical list layout manager that stops scrolling while the indicator of the held item binding
 * is selected.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ThirdGameRouterItemBinding

class ScrollableGameLayoutManager(context: Context) : LinearLayoutManager(context) {
    // Reports false while the indicator view is selected
    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && !holder.indicator.isSelected
    }

    /**
     * Must be assigned before the list asks whether it can scroll, because reading it unset
     * throws.
     */
    lateinit var holder: ThirdGameRouterItemBinding
}
