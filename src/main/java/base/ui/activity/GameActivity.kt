package base.ui.activity

import android.os.Bundle
import android.view.WindowManager
import app.util.ToastUtils
import utils.FlowUtils

/**
 * A screen that shows a game. It keeps the screen on while shown; PopupManager shows no
 * red-envelope rain over it.
 */
abstract class GameActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A bet the live bet dialog was refused (MainViewModel.showError), told as the other bet pages tell theirs
        FlowUtils.collectWithLifecycle(mainViewModel.errorMessageFlow, this) { ToastUtils.show(this, it) }
    }
}
