package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

/**
 * The mission popup's and game list's result tip: the [MissionCenterResultDialog] showing a
 * claimed award, a claimed bonus, or a message.
 */
object TipDialogBuilder {
    fun build(award: Double? = null, bonus: Double? = null, message: String? = null): MissionCenterResultDialog =
        MissionCenterResultDialog.newInstance(awardAmount = award, bonusAmount = bonus, errorMessage = message)
}
