/*
 * Holds one prize-collection record decoded from a remote JSON response, together with paging
 * fields and a nested PageBean.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter. Every field falls back to null when missing, except pageBean, which
 * has no default, so JSON without it fails to decode. applyType is the only var, so it can change
 * after decoding.
 */
@JsonClass(generateAdapter = true)
data class BonusCollectActivity(
	val page: Int? = null,
	val pageSize: Int? = null,
	val id: Long? = null,
	val userId: Long? = null,
	val userName: String? = null,
	val prizeType: Int? = null,
	val prizeSpec: String? = null,
	val prizeDesc: String? = null,
	val createdAt: Long? = null,
	val getedAt: Long? = null,
	val rewardStatus: Int? = null,
	val auditedAt: Long? = null,
	val activityId: Long? = null,
	val activityName: String? = null,
	val reason:String? = null,
	val periodId: Long? = null,
	val sourceType: Int? = null,
	val senderId: Long? = null,
	val senderName: String? = null,
	val nickName: String? = null,
	val activityType: Int? = null,
	var applyType: Int? = null,
	val rewardExpireDate: Long? = null,
	val pageBean: PageBean,
	val statDate: Long? = null,
	val thirdDebateReminder: Int? = null,
)
