package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How points are earned: rechPoint points for every rechMoney recharged when rechStatus is 1, and
 * validBetPoint points for every validBet of valid bets when validBetStatus is 1.
 */
@Parcelize
data class PointRule(
    val rechStatus: Int? = null,
    val rechPoint: String? = null,
    val rechMoney: String? = null,
    val validBetStatus: Int? = null,
    val validBetPoint: String? = null,
    val validBet: String? = null,
) : Parcelable
