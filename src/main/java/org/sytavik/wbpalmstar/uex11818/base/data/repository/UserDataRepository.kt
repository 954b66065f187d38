package org.sytavik.wbpalmstar.uex11818.base.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/** The user's live data from the timeline poll (UserMessageService) for the game screens. */
object UserDataRepository {

    private val _betWinNotice = MutableStateFlow<List<TimelineOutput.BetWinNotice>>(emptyList())

    /** The latest bet-win notices; replaced by each poll that brings some. */
    val betWinNotice: StateFlow<List<TimelineOutput.BetWinNotice>> = _betWinNotice.asStateFlow()

    fun setBetWinNotice(notices: List<TimelineOutput.BetWinNotice>) {
        _betWinNotice.value = notices
    }
}
