package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity

/** Presses the bottom bar's MINE tab of [controller]'s main screen, which routes the screen to its mine page. */
fun openMineTab(controller: ActivityController<MainActivity>): MainActivity {
    val main = controller.get()
    var tab: View? = null
    waitUntil("the MINE tab") { main.window.decorView.findViewWithTag<ViewGroup>("MINE")?.also { tab = it } != null }
    (tab as ViewGroup).getChildAt(0).performClick()
    val route = shadowOf(main).nextStartedActivity
    assertTrue(route.getGoToPageTypeOrNull() is NavPage.Main.Mine)
    controller.newIntent(route)
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

/** Presses the mine page's menu row showing [label], then routes [controller]'s screen as the row's navigate() asks (when it did). */
fun pressMineRow(controller: ActivityController<MainActivity>, label: String) {
    val main = controller.get()
    val menu = main.mineComponent().requireView().findViewById<RecyclerView>(R.id.rvMenu)
    fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
    var row: View? = null
    waitUntil("the row $label") { (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { label in texts(it) }?.also { row = it } != null }
    row!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(main).nextStartedActivity?.takeIf { it.getGoToPageTypeOrNull() != null }?.let { controller.newIntent(it) }
    shadowOf(Looper.getMainLooper()).idle()
}
