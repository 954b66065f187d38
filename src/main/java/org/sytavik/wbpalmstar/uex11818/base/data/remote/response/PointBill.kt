package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * One row of the points history: why (reason), when (addTime, epoch milliseconds), how many
 * points, and the direction (type 1 is income, anything else an expense).
 */
data class PointBill(
    val reason: String? = null,
    val addTime: Long? = null,
    val points: Double? = null,
    val type: Int? = null,
)
