package app.gamelist

import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.GardeLixConfigDetail

/** A play category of the play selection list ([detail]); [isSelected] for the one now chosen. */
data class GardeLixConfigItem(
    val detail: GardeLixConfigDetail?,
    val isSelected: Boolean,
) {
    /** The play category's code. */
    val cateCode: String? get() = detail?.cateNameCode
}
