package util

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import app.registry.AppContextHolder
import app.util.ActivityUtil
import app.util.ClickTracker

/** The deposit page. */
fun Context.navigateToRecharge() = ActivityUtil.openRecharge(this)

/** The withdraw page opened on [type] ("ewallet", "bankCard", "crypto", "c2cWallet"). */
fun Context.navigateToWithdraw(type: String) = ActivityUtil.openWithdraw(this, type)

/** The login page. */
fun Context.openLogin() = openLoginPage(this)

/** Records the click on this view for the click throttle (ClickTracker). */
fun View.throttleClick(): Boolean = ClickTracker.trackClick(this)

/** Strings read where no context is at hand, from the application context. */
object ResourceText {
    fun getString(@StringRes resId: Int): String = AppContextHolder.context.getString(resId)
}
