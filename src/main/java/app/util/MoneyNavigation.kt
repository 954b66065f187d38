package app.util

import android.content.Context
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager

/**
 * Opens the deposit page (AppClassRegistry.moneyAddActivityClass); with [checkLogin] a user who
 * is not logged in gets the register / login page instead.
 */
fun Context.openRecharge(checkLogin: Boolean) {
    if (checkLogin && !LoginManager.isLogin()) showRegisterDialog() else ActivityUtil.openRecharge(this)
}

/** The money page's add-money button: the deposit page, after the login check. */
fun Context?.openGet() {
    this?.openRecharge(true)
}

/** The money page's get-money button: the withdraw page, after the login check. */
fun Context?.openPay() {
    if (this == null) return
    if (!LoginManager.isLogin()) showRegisterDialog() else ActivityUtil.openWithdraw(this)
}

/** The register / login page (AppClassRegistry.loginActivityClass) on top of this context; nothing without one. */
fun Context?.showRegisterDialog() = ActivityUtil.openLogin(this)

/** A short toast of [text]; nothing when there is no context. */
fun Context?.showShortToast(text: String) = ToastUtils.showShortToast(this, text)
