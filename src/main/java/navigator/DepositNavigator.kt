package navigator

import android.content.Context
import app.util.ActivityUtil
import app.util.showRegisterDialog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager

/**
 * Opens the deposit page (AppClassRegistry.moneyAddActivityClass); with [checkLogin] a user who
 * is not logged in gets the register / login page instead.
 */
fun Context.openDeposit(checkLogin: Boolean = true) {
    if (checkLogin && !LoginManager.isLogin()) showRegisterDialog() else ActivityUtil.openDeposit(this)
}
