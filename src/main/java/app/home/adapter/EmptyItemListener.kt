/*
 * Listener that accepts a HomeTabPageData in onAction and ignores it.
 */
package app.home.adapter

import callback.CancelListener
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData

/**
 * 空实现
 */
class EmptyItemListener : CancelListener<HomeTabPageData> {
    override fun onAction(data: HomeTabPageData) {
    }
}
