package app.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager

/**
 * The balance box of the top bar: the logged-in user's balance in the app's currency. With
 * [showAmount] false, or while nobody is logged in, the amount is masked as "****".
 */
fun Context.showBalanceDialog(showAmount: Boolean): AlertDialog {
    val amount = if (showAmount && LoginManager.isLogin()) UserDataManager.money.formatNumber() else "****"
    return AlertDialog.Builder(this)
        .setTitle(R.string.c2_top_bar_balance)
        .setMessage("$amount ${AppConfigManager.currency}")
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/** The name box of the top bar: the logged-in user's name, or the guest notice while logged out. */
fun Context.showTextDialog(): AlertDialog {
    val text = if (LoginManager.isLogin()) UserDataManager.nickname else getString(R.string.c2_top_bar_guest)
    return AlertDialog.Builder(this)
        .setMessage(text)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
