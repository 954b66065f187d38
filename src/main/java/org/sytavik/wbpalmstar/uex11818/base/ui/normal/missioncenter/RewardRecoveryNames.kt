package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog.MissionCenterResultDialog

/** Sets what runs once the result dialog is closed ([MissionCenterResultDialog.onDismissAction]). */
internal fun MissionCenterResultDialog.setOnDismissAction(action: () -> Unit) {
    onDismissAction = action
}
