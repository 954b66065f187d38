package org.sytavik.wbpalmstar.uex11818.base.network.request

/** The request of a game's result analysis (AnalysisApi.getAnalysisResult): the game's id. */
class GetAnalysisRequest(
    var gameId: Long? = null,
)
