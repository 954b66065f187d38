package app.util

import android.content.Context
import android.os.Bundle
import android.view.View
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage

/** Opens [target] through the main activity, as [navigate] (ctx, target, bundle) does. */
fun Context.goPage(target: NavPage, bundle: Bundle? = null) = navigate(this, target, bundle)

/** Opens the player's menu page: the main activity's mine page. */
fun Context?.openMenuPage() = navigate(this, NavPage.Main.Mine)

/** Opens the app's login page (AppClassRegistry.loginActivityClass). */
fun Context.startLogin() = ActivityUtil.openLogin(this)

/** The feedback of a tap on [view]: the click is tracked (ClickTracker) and the view plays its click sound. */
fun performClickFeedback(view: View) {
    ClickTracker.trackClick(view)
    view.playSoundEffect(android.view.SoundEffectConstants.CLICK)
}
