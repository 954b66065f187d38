package org.sytavik.wbpalmstar.uex11818.base.data.local.entity

/**
 * One play category of a lottery category (GameVietnamCategoryConfig.json): its code
 * ([cateNameCode], the key of its odds and quotas) and its sub plays.
 */
class GardeLixConfigDetail(
    var cateNameCode: String? = null,
    var subPlayInfoArray: List<SubPlayInfo>? = null,
) {
    /** A sub play: its code and the name shown for it. */
    class SubPlayInfo(
        var subPlayNameCode: String? = null,
        var subPlayNameForDisplay: String? = null,
    )
}
