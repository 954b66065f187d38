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

    /** [checked] and [enabled] under the names the deposit bank rows read. */
    var isChecked: Boolean
        @JvmName("isCheckedFlag") get() = checked
        @JvmName("setCheckedFlag") set(value) { checked = value }
    var isEnabled: Boolean
        @JvmName("isEnabledFlag") get() = enabled
        @JvmName("setEnabledFlag") set(value) { enabled = value }

}
