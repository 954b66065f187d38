package vipdetails

import androidx.annotation.DrawableRes

/**
 * One card of the VIP details list (VipDetailsAdapter): the icon drawn beside the title, the title,
 * a subtitle and a note ("" hides them) and the feature lines, numbered from 1.
 */
data class VipDetail(
    @DrawableRes val backgroundRes: Int,
    val title: String,
    val subtitle: String = "",
    val note: String = "",
    val features: List<String> = emptyList(),
)
