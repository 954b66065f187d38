package app.recharge

/**
 * displayText, checked and enabled sit outside the constructor, so equality and copy ignore them.
 */
data class DepositBankItemEntity(
    val rechType: String? = "",
    val onlineType: Int? = -1,
    val pagePos: Int,
    val viewType: Int = 1,
    val rebateFee: Double? = null
) {
    /** 存款类型名称 */
    var displayText: String? = null

    /** 是否被选中 */
    var checked = false

    /** 是否可用 */
    var enabled = false

}
