package org.sytavik.wbpalmstar.uex11818.base.data.local.entity

import java.io.Serializable

/**
 * One promotion (activity) card: its type and id, the description, and the two images with their
 * links (imageLink1 opens on the first image; imageUrl2 with imageLink is the second). Passed to the
 * promotion pages as the "arg_promotion" extra.
 */
data class Promotion(
    val activityId: String? = null,
    val activityType: String? = null,
    val activityDesc: String? = null,
    val imageUrl1: String? = null,
    val imageLink1: String? = null,
    val imageUrl2: String? = null,
    val imageText2: String? = null,
    val imageLink: String? = null,
    /** The category of the promotion page's category lists (PromotionImageCategory.id); null: none. */
    val typeId: Long? = null,
    val typeName: String? = null,
    val typeIcon: String? = null,
) : Serializable
