package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import app.pelsara.ui.PelsaRaAdapter
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.PelsaRa

/** Sets what a tap on a game row does ([PelsaRaAdapter.onItemClick]). */
internal fun PelsaRaAdapter.setOnItemClick(listener: (PelsaRa) -> Unit) {
    onItemClick = listener
}
