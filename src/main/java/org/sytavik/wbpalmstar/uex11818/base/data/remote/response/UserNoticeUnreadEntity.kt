/*
 * Holds six nullable values read from JSON by Moshi, five Int and one List<Int>, each defaulting
 * to null when its key is absent.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserNoticeUnreadEntity(
    val noticeReminder: Int? = null,
    val rewardReminder: Int? = null,
    val vipRewardReminder: Int? = null,
    val hasPoints: Int? = null,
    val activityTypeList: List<Int>? = null,
    val thirdDebateReminder: Int? = null
)
