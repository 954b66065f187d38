package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.registry.AppClassRegistry
import app.util.ActivityUtil

/** The login page (AppClassRegistry.loginActivityClass); nothing when there is no context. */
fun openLoginPage(context: Context?) {
    if (context == null) return
    val intent = Intent(context, AppClassRegistry.loginActivityClass)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** The deposit page (AppClassRegistry.moneyAddActivityClass). */
fun Context.openRechargePage() = ActivityUtil.openRecharge(this)
