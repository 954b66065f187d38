package lottery.category

import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput

/** 判断游戏是否为 Mini Game（isMiniGame == 1），as a call on the game (a null game is none). */
fun NavGameInfoOutput.Game?.isMiniGame(): Boolean = isMiniGame(this)
