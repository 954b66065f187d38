package res

/** The deposit bank rows' texts, under the names DepositBankAdapter reads. */
object StringValues {
    /** The label before a channel's rebate rate (as on the bank chips). */
    @JvmField val STR_YOU_RECEIVE = StringRes.rebateFeeLabel
}
