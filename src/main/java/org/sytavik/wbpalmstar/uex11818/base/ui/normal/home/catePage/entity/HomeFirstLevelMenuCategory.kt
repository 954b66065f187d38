package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity

import java.io.Serializable
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput

/**
 * The first-level menu categories of the home page: the game menus (named after their game
 * category code), the main pages and the other entries.
 */
sealed class HomeFirstLevelMenuCategory(val name: String) : Serializable {

    /** Set by the caller that selects this category when the page swap is to be animated. */
    var runAnimation: Boolean = false

    sealed class GameMenu(name: String) : HomeFirstLevelMenuCategory(name) {
        /**
         * The game firm this menu stands for (menus such as ONSEXY or ON_LIVE are a single firm,
         * keyed by the menu's name in the home data's firm map); null before the home data is
         * loaded or when no firm has that code.
         */
        val gameFirm: ZenvoDexOutput.GameFirm?
            get() = GameConfigManager.getZenvoDexData()?.gameFirmMap?.get(name)

        /** The live tables of this menu's firm are on: the firm is in the home data and open. */
        fun isLiveGamingTableEnable(): Boolean = gameFirm?.sysOpen == 1

        /** The live tables of the config; empty before the config is loaded. */
        fun getLiveGamingTableList(): List<ConfigOutput.CasinoLiveGamingTable> =
            AppConfigManager.appConfig.casinoLiveGamingTables.orEmpty()

        /** The live tables start playing by themselves unless the config turns it off. */
        val isAutoPlay: Boolean
            @JvmName("autoPlayValue") get() = AppConfigManager.appConfig.casinoLiveAutoPlay != "0"

        fun isAutoPlay(): Boolean = isAutoPlay

        object BY : GameMenu("BY")
        object CG : GameMenu("CG")
        object CP : GameMenu("CP")
        object DJ : GameMenu("DJ")
        object DZ : GameMenu("DZ")
        object ESPORT : GameMenu("ESPORT")
        object FAVORITE : GameMenu("FAVORITE")
        /** A single game firm's page in the menu, by its [firmType] and [firmCode]. */
        data class GAME_FIRM(val firmType: String? = null, val firmCode: String? = null) : GameMenu("GAME_FIRM") {
            override fun toString(): String = name
        }
        object HOT : GameMenu("HOT")
        object LIVE : GameMenu("LIVE")
        object MINI : GameMenu("MINI")
        object ONSEXY : GameMenu("ONSEXY")
        object ON_LIVE : GameMenu("ON_LIVE")
        object QP : GameMenu("QP")
        object SP : GameMenu("SP")
    }

    sealed class Main(name: String) : HomeFirstLevelMenuCategory(name) {
        /** [reset] set means the home page is jumped to without the scroll animation. */
        class HOME(private val reset: Boolean = false) : Main("HOME") {
            fun isReset(): Boolean = reset
        }

        /** The DZ lobby of the bottom navigation, opened on the given firm. */
        class DZ_LOBBY(val firmType: String?, val firmCode: String?) : Main("DZ_LOBBY")
    }

    sealed class Other(name: String) : HomeFirstLevelMenuCategory(name) {
        object AGENT : Other("AGENT")
        object MORE : Other("MORE")
        object OTHER : Other("OTHER")
        object PROMOTION : Other("PROMOTION")
        object RECHARGE : Other("RECHARGE")
        object VERSION : Other("VERSION")
    }

    override fun toString(): String = name

    /**
     * This category's switch in the home data's category list (matched by code): open must be 1,
     * then sysOpen 1 is OPEN, 2 MAINTENANCE, anything else CLOSE; a category not listed is CLOSE.
     */
    fun status(): SwitchStatus {
        val item = GameConfigManager.getZenvoDexData()?.gameCatList?.firstOrNull { it.code.equals(name, ignoreCase = true) }
            ?: return SwitchStatus.CLOSE
        if (item.open != 1) return SwitchStatus.CLOSE
        return when (item.sysOpen) {
            1 -> SwitchStatus.OPEN
            2 -> SwitchStatus.MAINTENANCE
            else -> SwitchStatus.CLOSE
        }
    }

    companion object {
        private val named: List<HomeFirstLevelMenuCategory> by lazy {
            listOf(
                GameMenu.BY, GameMenu.CG, GameMenu.CP, GameMenu.DJ, GameMenu.DZ, GameMenu.ESPORT,
                GameMenu.FAVORITE, GameMenu.GAME_FIRM(), GameMenu.HOT, GameMenu.LIVE, GameMenu.MINI,
                GameMenu.ONSEXY, GameMenu.ON_LIVE, GameMenu.QP, GameMenu.SP,
                Other.AGENT, Other.MORE, Other.OTHER, Other.PROMOTION, Other.RECHARGE, Other.VERSION
            )
        }

        /** The category of a game category code (any case); an unknown or missing code is OTHER. */
        fun valueOf(code: String?): HomeFirstLevelMenuCategory =
            named.firstOrNull { it.name.equals(code, ignoreCase = true) } ?: Other.OTHER
    }
}
