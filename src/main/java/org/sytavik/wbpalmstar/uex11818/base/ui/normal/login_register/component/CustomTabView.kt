/*
 * Shows a set of selectable tabs in a two-column grid above a 1dp divider. Call setColors first,
 * then setTabs. setTabs builds a new TabAdapter with the stored colors, the current onTabClick and
 * the starting index, then reports that starting tab through onTabClick with isUserClick false.
 * Later clicks reach onTabClick through the adapter with isUserClick true. refreshTabs and
 * getSelectTab act on whichever adapter setTabs installed, and getSelectTab returns null before
 * any setTabs call.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.login_register.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ViewCustomTabBinding
import app.coroutines.setViewHeight
import app.util.display.dp

class CustomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Handed to each new adapter when setTabs runs, so a lambda assigned afterwards only takes
     * effect on the next setTabs call.
     */
    var onTabClick: (position: Int, titleResId: Int, isUserClick: Boolean) -> Unit = { _, _, _ -> }
    private val binding: ViewCustomTabBinding
    private var dividerColor: DividerColor = DividerColor(0)
    private var tabColor: TabAdapter.TabColor = TabAdapter.TabColor(0, 0)

    init {
        binding = ViewCustomTabBinding.inflate(LayoutInflater.from(context), this, true)
        bindDivider(binding)
    }

    private fun bindDivider(binding: ViewCustomTabBinding) {
        binding.vDivider.setViewHeight(1.dp<Int>())
    }

    fun setTabs(
        type: Int,
        data: List<TabAdapter.TabItem>,
    ) {
        setupTabList(binding, type, data, dividerColor, tabColor)
        refreshTabs(data)
        // type must index into data: an empty list or an out-of-range type throws here, after the
        // adapter is already installed.
        onTabClick(type, data[type].titleResId, false)
    }

    private fun setupTabList(
        binding: ViewCustomTabBinding,
        type: Int,
        data: List<TabAdapter.TabItem>,
        color: DividerColor,
        tabColor: TabAdapter.TabColor,
    ) {
        binding.vDivider.setBackgroundColor(color.divider)
        with(binding.rvTabs) {
            // RecyclerView 设置
            layoutManager = GridLayoutManager(context, 2)
            // Adapter 设置
            val adapter = TabAdapter()
            adapter.onTabClick = onTabClick
            adapter.colors = tabColor
            adapter.restoreSelectedPosition(type)
            adapter.setData(data)
            this.adapter = adapter
        }
    }

    fun setColors(
        color: DividerColor,
        tabColor: TabAdapter.TabColor,
    ) {
        // Only stored; nothing is redrawn until the next setTabs builds an adapter with these
        // values.
        this.dividerColor = color
        this.tabColor = tabColor
    }

    data class DividerColor(
        val divider: Int,
    ) {
        override fun toString(): String = "Color(divider=$divider)"
    }

    fun refreshTabs(data: List<TabAdapter.TabItem>) {
        (binding.rvTabs.adapter as? TabAdapter)?.setData(data)
    }

    fun getSelectTab(): TabAdapter.TabItem? = (binding.rvTabs.adapter as? TabAdapter)?.selectedTab()
}
