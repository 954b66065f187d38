package org.sytavik.wbpalmstar.uex11818.base.network.result

import org.sytavik.wbpalmstar.uex11818.base.model.data.BaseResponseData

/** The variable odds of one game turn (ApiUrl.PLAY_ODDS_QUOTA_TARGET_GAME_TURN). */
class TargetGameTurnValreRaOutput(
    var rows: List<PlayOddsData>? = null,
) : BaseResponseData()
