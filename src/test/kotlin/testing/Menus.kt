package testing

import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.getGoToPageTypeOrNull
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity

/** Presses the bottom bar's MINE tab of [controller]'s main screen, which routes the screen to its mine page. */
fun openMineTab(controller: ActivityController<MainActivity>): MainActivity {
    assertTrue(pressTab(controller, "MINE").getGoToPageTypeOrNull() is NavPage.Main.Mine)
    return controller.get()
}

/** Opens the mine page's side menu of [main] by a touch on its menu button and answers the menu (Robolectric draws no frames: the drawer's slide is stepped as each frame would step it). */
fun openMineSideMenu(main: MainActivity): MenuFragment {
    val mine = main.mineComponent()
    touch(mine.bannerFragment.requireView().findViewById(R.id.ivPrimaryAction))
    val drawer = mine.requireView().findViewById<DrawerLayout>(R.id.drawerLayout)
    waitUntil("the side menu opens") {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        drawer.computeScroll()
        drawer.isDrawerOpen(mine.requireView().findViewById<View>(R.id.drawerContent))
    }
    return mine.childFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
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
    shadowOf(main).peekNextStartedActivity()?.takeIf { it.getGoToPageTypeOrNull() != null }?.let { controller.newIntent(shadowOf(main).nextStartedActivity) }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the home side menu of [controller]'s main screen (the home toolbar's menu icon), presses its entry titled [title] and routes the screen as the entry's navigate() asks. */
fun pressSideMenuEntry(controller: ActivityController<MainActivity>, title: String) {
    val main = controller.get()
    waitUntil("the home toolbar shows") { main.findViewById<View>(R.id.iv_menu) != null }
    main.findViewById<View>(R.id.iv_menu).performClick()
    val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
    // Robolectric draws no frames: the drawer's slide is stepped as each frame would step it
    waitUntil("the side menu opens") {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        drawer.computeScroll()
        drawer.isDrawerOpen(main.findViewById<View>(R.id.menu_tra))
    }
    val functions = main.findViewById<View>(R.id.menu_tra).findViewById<RecyclerView>(R.id.rv_function)
    var row: View? = null
    waitUntil("the entry $title") {
        (0 until functions.childCount).map { functions.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title }?.also { row = it } != null
    }
    row!!.performClick()
    controller.newIntent(shadowOf(main).nextStartedActivity)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Where [view] lies on the screen, whole (not cut by its parents). */
fun boxOnScreen(view: View): Rect = IntArray(2).also { view.getLocationOnScreen(it) }.let { (x, y) -> Rect(x, y, x + view.width, y + view.height) }

/** The shown texts under [container] that reach past its edges on the screen (cut by it, or drawn outside it). */
fun textsOutside(container: View): List<String> {
    fun texts(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)
    return texts(container).filter { it.isShown && it.text.isNotEmpty() && !boxOnScreen(container).contains(boxOnScreen(it)) }.map { it.text.toString() }
}

/**
 * After a layout pass, what under [root] a user can't read or reach: the shown texts that lie outside the screen, as
 * "text (off the screen)", the pairs of texts whose visible bounds on the screen overlap, as "a / b", the shown views
 * with a click listener that are 0 wide or high or off the screen, as "name (not reachable)", and the clickable texts
 * with no words and nothing drawn, as "name (blank control)"; none when all is apart and reachable on the screen. A
 * view that a list, a pager or a scroll view keeps outside its own bounds is scrolled away, not off the screen.
 */
fun overlappingTexts(root: View): List<String> {
    shadowOf(Looper.getMainLooper()).idle()
    fun shownViews(v: View): List<View> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { shownViews(v.getChildAt(it)) }
        else -> listOf(v)
    }
    fun scrolls(v: View) = listOf(1, -1).any { v.canScrollHorizontally(it) || v.canScrollVertically(it) }
    fun scrolledAway(tv: View) = generateSequence(tv.parent as? View) { it.parent as? View }
        .any { scrolls(it) && !Rect.intersects(boxOnScreen(it), boxOnScreen(tv)) }
    fun name(v: View) = if (v.id != View.NO_ID) v.resources.getResourceEntryName(v.id) else v.javaClass.simpleName
    val screen = root.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
    val views = shownViews(root)
    val shown = views.filterIsInstance<TextView>().filter { it.text.isNotEmpty() }
    val off = shown.filter { !Rect.intersects(screen, boxOnScreen(it)) && !scrolledAway(it) }.map { "${it.text} (off the screen)" }
    val boxes = shown.mapNotNull { tv -> Rect().takeIf { tv.getGlobalVisibleRect(it) }?.let { it to tv.text.toString() } }
    val unreachable = views.filter { it.hasOnClickListeners() && (it.width == 0 || it.height == 0 || !Rect.intersects(screen, boxOnScreen(it)) && !scrolledAway(it)) }
        .map { "${name(it)} (not reachable)" }
    val blank = views.filter { it is TextView && it.hasOnClickListeners() && it.text.isEmpty() && it.background == null && it.compoundDrawables.all { d -> d == null } }
        .map { "${name(it)} (blank control)" }
    return off + boxes.flatMapIndexed { i, (a, text) -> boxes.drop(i + 1).filter { Rect.intersects(a, it.first) }.map { "$text / ${it.second}" } } + unreachable + blank
}

/** Taps [view] as a finger does: ACTION_DOWN then ACTION_UP at the centre of its visible rect, through its window (the activity's or the dialog's dispatchTouchEvent). */
fun touch(view: View) {
    val rect = Rect()
    assertTrue("${view} is not on the screen", view.getGlobalVisibleRect(rect))
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rect.exactCenterX(), rect.exactCenterY(), 0))
    shadowOf(Looper.getMainLooper()).idle()
}
