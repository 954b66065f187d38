package org.sytavik.wbpalmstar.uex11818.base.model.data.common

/**
 * One VIP privilege row (VipActivity builds them, VipDiscountAdapter shows them): the title, a hint
 * under it ("" for none), the icon ([tagId], shown as [icon]) and the value text ([tip], shown as
 * [value]); a privilege the level does not have is not enabled (dimmed, value hidden).
 */
class VipDiscountDetailData(
    val title: String,
    val subTitle: String = "",
    tagId: Int? = null,
    tip: String? = null,
) {
    val icon: Int? = tagId
    val value: String? = tip
    var isEnable: Boolean = true
}
