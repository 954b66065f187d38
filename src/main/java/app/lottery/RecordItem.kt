package app.lottery

/** An unsettled bet of the current turn whose bet time has not come yet (TopInfoViewModel). */
data class RecordItem(
    val gid: String,
    val type: Int,
    val meronScore: String? = null,
    val whiteScore: String? = null,
    val showName: String? = null,
    val gameType: String? = null,
    val orderNo: String? = null,
)
