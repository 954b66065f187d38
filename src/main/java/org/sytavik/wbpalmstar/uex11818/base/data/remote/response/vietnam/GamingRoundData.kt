package org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam

/**
 * The latest round of a live casino table: result is the round's outcome as the table's game
 * writes it (cards "set:set" with cards split by ",", dice split by ",", or a count).
 * isResultConsumed is kept by the list once the result has been shown.
 */
class GamingRoundData(
    var tableNo: String? = null,
    var roundNo: String? = null,
    var gameCode: String? = null,
    var result: String? = null,
    var isResultConsumed: Boolean = false,
)
