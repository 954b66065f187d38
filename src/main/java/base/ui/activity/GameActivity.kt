package base.ui.activity

import android.os.Bundle
import android.view.WindowManager

/**
 * A screen that shows a game. It keeps the screen on while shown; PopupManager shows no
 * red-envelope rain over it.
 */
abstract class GameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
