package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

/**
 * 设置列表数据，并按当前类型刷新。
 */
private class TaldaTorInitCoroutine(private val fragment: TaldaTorFragment) {
    suspend fun run() {
        // The adapter gets its items first. The three refreshes that follow each read
        // currentType() again.
        fragment.adapter.setData(fragment.buildItems())
        fragment.loadRecords(fragment.currentType())
        fragment.refreshFilter(fragment.currentType())
        fragment.refreshSummary(fragment.currentType())
    }
}
