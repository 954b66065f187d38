package testing

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity

/** The navigation game list of the start holding only [game] (in its category), [game] the last one played. */
fun lastGame(game: NavGameInfoOutput.Game) {
    GameConfigManager.navGameInfoData = NavGameInfoOutput(listOf(NavGameInfoOutput.GameCate(code = game.cateCode, games = listOf(game))))
    GameConfigManager.lastGameCode = game.code
}

/**
 * Taps the home's game card showing [name] on [controller]'s main screen (its first load can take a minute on a
 * busy machine): the card goes to the lottery tab through the main screen (singleTask), whose route starts the
 * game's page. Answers the intent of that page.
 */
fun openHomeGame(controller: ActivityController<MainActivity>, name: String): Intent? {
    val main = controller.get()
    fun card(view: View): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == name }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { card(view.getChildAt(it)) }
        else -> null
    }
    repeat(3) { waitFor { card(main.window.decorView) != null } }
    var tapped = card(main.window.decorView) ?: throw AssertionError("the card $name on the home")
    while (!tapped.hasOnClickListeners()) tapped = tapped.parent as View
    tapped.performClick()
    controller.newIntent(shadowOf(main).nextStartedActivity)
    return shadowOf(main).nextStartedActivity
}
