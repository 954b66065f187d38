package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import app.binding.RewardHistoryPage
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The reward history's refresh layout, as its loader (RewardHistoryLoader) stops it after each page. */
internal val RewardHistoryPage.pageLoader: SmartRefreshLayout get() = srlRefreshLayout

/** Ends the load-more indicator (the next page arrived or failed). */
internal fun SmartRefreshLayout.hideLoading() {
    finishLoadMore()
}
