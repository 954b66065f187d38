package org.sytavik.wbpalmstar.uex11818.base.data.remote.response

/**
 * A promotion category of the promotions page's category bar: its id (what the general promotions
 * are filtered by), its name and its icon path (joined onto the resource server host).
 */
class PromotionImageCategory(
    val id: Long? = null,
    val typeName: String? = null,
    val iconPath: String? = null,
) {
    /** An entry made on the device with [title] as its name and no id (the leading "all" entry). */
    constructor(title: String?) : this(id = null, typeName = title)
}
