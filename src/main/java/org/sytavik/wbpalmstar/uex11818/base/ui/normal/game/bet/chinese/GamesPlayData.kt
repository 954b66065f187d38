package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese

/**
 * The play board of a Chinese game: its groups ([data]), how many numbers a bet takes
 * ([min_count] .. [max_count]), its board [type], and for plays priced by how many numbers are
 * picked, the play code of each pick count ([playCodeMap], e.g. "5" -> "ZSBJ5").
 */
class GamesPlayData(
    var type: Int? = null,
    var min_count: Int? = null,
    var max_count: Int? = null,
    var data: MutableList<Data>? = null,
    var playCodeMap: Map<String, String>? = null,
) {
    class Data(
        var title: String? = null,
        var style: Int? = null,
        var items: MutableList<PlayItems>? = null,
    )

    /** The numbers ([dataItems]) of one play ([playCateCode] / [playCode]). */
    class PlayItems(
        var playCateCode: String = "",
        var playCode: String? = null,
        var number: Int? = null,
        var lineCount: Int? = null,
        var dataItems: MutableList<String>? = null,
    )
}
