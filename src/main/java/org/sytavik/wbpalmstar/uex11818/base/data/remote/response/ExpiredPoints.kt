package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * The user's points that are about to expire: how many (points) and when (expireTime, epoch
 * milliseconds).
 */
data class ExpiredPoints(
    val points: String? = null,
    val expireTime: Long? = null,
)
