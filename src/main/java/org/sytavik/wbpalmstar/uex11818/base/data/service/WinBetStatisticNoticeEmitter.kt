/*
 * Appends incoming win-bet statistic notices to UserDataManager's cached list, then emits only the
 * new notices on the shared flow.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.service

import kotlinx.coroutines.CoroutineScope
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

internal class WinBetStatisticNoticeEmitter(private val notices: List<TimelineOutput.WinBetStatisticNoticeData>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Cached entries come first and new notices after; duplicates are kept, since nothing
        // filters them.
        val cacheList = mutableListOf<TimelineOutput.WinBetStatisticNoticeData>()
        cacheList.addAll(UserDataManager.winBetStatisticNoticeCacheList)
        cacheList.addAll(notices)
        UserDataManager.setWinBetStatisticNoticeCacheList(cacheList)

        UserMessageService._winBetStatisticNoticesFlow.emit(notices)
    }
}
