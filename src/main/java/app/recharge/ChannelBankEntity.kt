/*
 * One selectable recharge bank: fixed display data plus mutable selection and amounts.
 */
package app.recharge

data class ChannelBankEntity(
    /**
     * 银行Code码
     */
    val id: String,
    /**
     * 银行图标
     */
    val bankIcon: Int? = null,
    /**
     * 刮刮卡图标
     */
    val scratchCardIcon: String? = null,
    /**
     * 银行名称
     */
    val bankName: String,
    /**
     * 是否选中
     */
    var isSelected: Boolean = false,
    /**
     * 充值的金额列表
     */
    var amounts: ArrayList<Any>? = null,
    /**
     * 银行客户端自定义枚举值
     */
    val bankValue: String? = null,
    /**
     *  充值返点比例
     */
    val rebateFee: Double? = null
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var note: String = ""
}
