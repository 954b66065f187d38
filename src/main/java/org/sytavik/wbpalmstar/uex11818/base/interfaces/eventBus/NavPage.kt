package org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus

import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import java.io.Serializable

/** A page the app navigates to: passed to the main activity as "page_type" and posted on EventBus. */
sealed class NavPage : Serializable {

    sealed class Main : NavPage() {
        /** The home page, opened on [category] when one is given. */
        class Home(val category: HomeFirstLevelMenuCategory? = null) : Main()

        class LotteryGame(val isHistory: Boolean = false, val fromBottomNav: Boolean = false) : Main()

        object Mine : Main()
    }

    sealed class Money : NavPage() {
        object MoneyMain : Money()
    }

    sealed class Auth : NavPage() {
        object Login : Auth()
        object Register : Auth()
    }

    sealed class Others : NavPage() {
        object Chat : Others()
        object CustomerService : Others()
        object GalroLin : Others()
        object GameLobby : Others()
        object JoinCooperation : Others()
        object Marketing : Others()
        object Notice : Others()
        object Product : Others()
        object Promotion : Others()
        object Quest : Others()
        object RegisterAgentRule : Others()
        object VersionUpdate : Others()
        object Vip : Others()

        class TaldaTor : Others()

        /** A third-party game: the firm's [platform] (firm type) and [firmCode], with an optional game [detCode]. */
        class ZenvoDex(val platform: String?, val firmCode: String?, val detCode: String? = null) : Others()
    }

    companion object {
        enum class WalletRecordPage { RECHARGE, RED_PACKET, CONVERSION, REBATE }
    }
}
