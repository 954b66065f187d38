package mapper

import game.status.GameStatusChecker
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/** The game's switch in the loaded navigation games (GameStatusChecker.getNavGameStatus). */
fun NavGameInfoOutput.Game?.getStatus(): SwitchStatus = GameStatusChecker.getNavGameStatus(this)
