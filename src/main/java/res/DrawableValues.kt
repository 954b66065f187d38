package res

/** The deposit bank rows' drawables, under the names DepositBankAdapter reads (the same art as the bank chips). */
object DrawableValues {
    @JvmField val BG_BANK_ITEM_BOX_DEFAULT = DrawableRes.bankItemBg
    @JvmField val IC_REBATE_BG_LEFT = DrawableRes.rebateFeeLeftBg
    @JvmField val IC_REBATE_BG_CENTER = DrawableRes.rebateFeeTopIcon
    @JvmField val IC_REBATE_BG_RIGHT = DrawableRes.rebateFeeRightBg
}
