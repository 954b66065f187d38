package util

import android.content.Context
import app.util.ActivityUtil

/** The login page (AppClassRegistry.loginActivityClass); nothing when there is no context. */
fun openLoginPage(context: Context?) = ActivityUtil.openLogin(context)

/** The deposit page (AppClassRegistry.moneyAddActivityClass). */
fun Context.openRechargePage() = ActivityUtil.openRecharge(this)
