package app.recharge

/**
 * 快捷充值金额项
 */
data class QuickRechargeEntity(
    /** 充值基础类型：标识充值金额 */
    val money: String? = null,
    /** 充值展示类型：标识返利金额 */
    val cashback: String? = null,
    /** 充值展示类型 */
    val viewType: Int = 1
) {
    /** 是否被选中 */
    var selected = false

    /** The same flag under the name the quick-deposit adapter reads. */
    var isSelected: Boolean
        @JvmName("isSelectedFlag") get() = selected
        @JvmName("setSelectedFlag") set(value) { selected = value }
}
