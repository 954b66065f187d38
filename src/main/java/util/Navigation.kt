package util

import android.content.Context
import android.os.Bundle
import app.util.PopupManager
import app.util.navigate
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** Opens [navPage] (a tab of the main screen or a page of its own) the way app.util.navigate does. */
fun navigateTo(context: Context?, navPage: NavPage, bundle: Bundle? = null) = navigate(context, navPage, bundle)

/** The same from a context (an activity opening [navPage] itself, e.g. home after an error). */
@JvmName("navigateToFrom")
fun Context.navigateTo(navPage: NavPage, bundle: Bundle? = null) = navigate(this, navPage, bundle)

/** Opens [navPage] with [extras] passed on to the page (e.g. the firm code a game tab opens on). */
fun Context.navigateWithExtras(navPage: NavPage, extras: Bundle) = navigate(this, navPage, extras)

/** The register page. */
fun Context.navigateToRegister() = PopupManager.openRegisterPage(this)
