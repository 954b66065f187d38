package base.ui.activity

import android.os.Bundle
import android.view.WindowManager
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.BaseCustomWebActivity

/**
 * A game room: a game played in a web page (a third-party firm's game). It keeps the screen on
 * while shown and closes only by its back key, not by the edge drag; PopupManager shows no
 * red-envelope rain over it.
 */
abstract class GameRoomActivity : BaseCustomWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun isGestureEnabled(): Boolean = false
}
