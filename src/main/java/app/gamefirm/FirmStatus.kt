package app.gamefirm

import game.status.GameStatusChecker
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

/** True when the firm tab shows the maintenance mask: the firm is not open in the home data. */
fun ZenvoDexOutput.GameFirm.isFirmSysClosedPlaceholder(): Boolean = GameStatusChecker.isFirmSysClosed(this)
