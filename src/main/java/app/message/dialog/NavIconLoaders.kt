package app.message.dialog

import android.view.View
import android.widget.ImageView
import app.coroutines.CoroutineLauncher
import app.coroutines.launchWithHolder
import app.coroutines.loadSelectorImage
import app.drawable.StateDrawable
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import kotlinx.coroutines.Dispatchers
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import res.DrawableRes

// The BottomNavManager tab icons that load once their view is laid out: the skin's online pair
// (menu/navigation/ic_nav_<tab> while selected, ic_nav_<tab>_default otherwise). The app's own
// icon shows until the pair arrives, and stays when neither image is there.

private fun ImageView.loadOnlineNavIcon(tab: String, fallback: Int?) {
    fallback?.let { setImageResource(it) }
    val folder = "menu/navigation${AppClassRegistry.getExtraText()}"
    val file = "ic_nav_${tab.lowercase()}"
    launchWithHolder(Dispatchers.Main) {
        loadSelectorImage(
            OnlineResourceManager.onlineRes(skin = ThemeManager.currentStyle(), poi = folder, file = file.addSkinColorSuffixWithNoFilter()),
            OnlineResourceManager.onlineRes(skin = ThemeManager.currentStyle(), poi = folder, file = "${file}_default"),
        ) { selected, normal ->
            if (selected != null || normal != null) {
                setImageDrawable(StateDrawable().apply {
                    selected?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
                    normal?.let { addState(intArrayOf(-android.R.attr.state_selected), it) }
                })
            }
        }
    }
}

/** Runs [loader] on the main thread at the icon view's first layout, once. */
open class NavIconLayoutListener(private val iconView: ImageView, private val loader: Runnable) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        CoroutineLauncher.launchOnView(iconView, Dispatchers.Main, fn = loader)
    }
}

/** The DZ (game lobby) tab: the lobby icon of the current style (the EG site's own by day), then the skin's pair. */
class DzIconRunnable(private val iconView: ImageView, private val tabView: NavTabView) : Runnable {
    override fun run() {
        tabView.setIcon(
            when (ThemeManager.getAppearanceStyle()) {
                AppearanceStyle.DAY -> if (ThemeManager.getSiteCode() == "vneg") DrawableRes.vn_home_navigation_lobby_eg_day else DrawableRes.vn_home_navigation_lobby_day
                AppearanceStyle.NIGHT -> DrawableRes.vn_home_navigation_lobby
            }
        )
        iconView.loadOnlineNavIcon("DZ", null)
    }
}

class DzIconListener(iconView: ImageView, tabView: NavTabView) : NavIconLayoutListener(iconView, DzIconRunnable(iconView, tabView))

/** The ONSEXY (live lobby) tab has no icon of the app's own: only the skin's pair. */
class OnsexyIconRunnable(private val iconView: ImageView) : Runnable {
    override fun run() = iconView.loadOnlineNavIcon("ONSEXY", null)
}

class OnsexyIconListener(iconView: ImageView) : NavIconLayoutListener(iconView, OnsexyIconRunnable(iconView))

/** The LIVE tab while the registry turns its online icon on. */
class LiveIconRunnable(private val iconView: ImageView, private val manager: BottomNavManager, private val navValue: String?) : Runnable {
    override fun run() = iconView.loadOnlineNavIcon(navValue.orEmpty(), manager.getTabIconRes(navValue))
}

class LiveIconListener(iconView: ImageView, manager: BottomNavManager, navValue: String?) :
    NavIconLayoutListener(iconView, LiveIconRunnable(iconView, manager, navValue))

/** The SP or CUSTOMER tab while the registry turns its online icon on. */
class SpIconRunnable(private val iconView: ImageView, private val manager: BottomNavManager, private val navValue: String?) : Runnable {
    override fun run() = iconView.loadOnlineNavIcon(navValue.orEmpty(), manager.getTabIconRes(navValue))
}

class SpIconListener(iconView: ImageView, manager: BottomNavManager, navValue: String?) :
    NavIconLayoutListener(iconView, SpIconRunnable(iconView, manager, navValue))
