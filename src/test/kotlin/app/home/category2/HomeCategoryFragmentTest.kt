/*
 * Robolectric tests that launch the whole app against a local TLS game server, open one tab of the
 * home menu and check that category page: its firm lists, card pictures, taps that navigate, firms
 * switched off through EventBus, live tables, favourites, lottery countdowns and the day filter.
 * Each test seeds the server's data before calling openCategoryPage, because the home reads its
 * configuration while the app starts. openCategoryPage returns a function rather than a list, so
 * each later check walks the fragment tree as it is at that moment. Replies arrive off the main
 * thread, so the checks poll with waitUntil or a loop that idles the main looper. tearDown clears
 * the process-wide state the tests write before the next test runs.
 */
package app.home.category2

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.home.category.GameCategoryAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.service.AllGameTimeService
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateZenvoDexStateEvent
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.ZenvoDexActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video.LiveTableAdapter
import standin.GameServerStandIn
import testing.contrastBehind
import testing.startMainActivity
import testing.textsOutside
import testing.waitFor
import testing.waitUntil
import testing.endStart

/** A game category page of the start's home (HomeCategoryFragment) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeCategoryFragmentTest {
    /**
     * JUnit 4 builds a new instance of the class for each test, so every test gets its own started
     * server here, before its body runs, and can add data before the app is launched.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    /**
     * Set through startMainActivity's callback as soon as the splash exists, so tearDown can hand
     * it to endStart even when the test fails later.
     */
    private var splash: ActivityController<SplashActivity>? = null
    /**
     * Only the lottery countdown test sets this, because it builds the service itself; everywhere
     * else it stays null and tearDown skips it.
     */
    private var timeService: ServiceController<AllGameTimeService>? = null

    @After
    fun tearDown() {
        // This service was built by hand from a recorded intent and is not tied to any activity,
        // so it is destroyed here.
        timeService?.destroy()
        // The login, the loaded home configuration and the picked days live in process-wide
        // objects, so values one test set would otherwise carry into the next.
        UserDataManager.loginData = null
        GameConfigManager.zenvoDexData = null
        TimeUtil.selectedDays().clear()
        endStart(server, splash)
    }

    /**
     * Holds the main screen's controller so tests can read the activities and services it started
     * and send routing intents back to it through newIntent.
     */
    private var main: ActivityController<MainActivity>? = null

    /** Starts the app on the stand-in, taps the menu's [category] tab (sports unless named) and returns every fragment of the main screen, looked up anew on each call. */
    private fun openCategoryPage(category: HomeFirstLevelMenuCategory = HomeFirstLevelMenuCategory.GameMenu.SP, beforeMain: () -> Unit = {}): () -> List<Fragment> {
        // startMainActivity runs beforeMain before the main screen starts (one test logs in there)
        // and reports the splash controller; the main controller is also kept in the field.
        val main = startMainActivity(server, { splash = it }, beforeMain).also { this.main = it }.get()
        // Depth-first list of a fragment plus every nested child fragment, so category pages
        // hosted inside child fragment managers are found too.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        fun fragments() = main.supportFragmentManager.fragments.flatMap { all(it) }
        // The home menu is the first RecyclerView, in any fragment's view, whose adapter is a
        // GameCategoryAdapter; this is null until such a view exists.
        fun menu() = fragments().mapNotNull { it.view }.flatMap { root -> views(root) }
            .filterIsInstance<RecyclerView>().firstOrNull { it.adapter is GameCategoryAdapter }
        fun sportsTab(): GameCategoryAdapter.CategoryViewHolder? {
            val list = menu() ?: return null
            // Finds the wanted category's position in visibleCategories; if it is not there, index
            // is -1, no view holder matches, the result is null and the loop below keeps waiting.
            val index = (list.adapter as GameCategoryAdapter).visibleCategories
                .indexOfFirst { it.toCategory() == category }
            return list.findViewHolderForAdapterPosition(index) as? GameCategoryAdapter.CategoryViewHolder
        }
        // The home page loads its configuration first (60 s at most)
        val deadline = System.currentTimeMillis() + 60_000L
        // Waits up to 60 s for the tab's view holder to be laid out; idling the main looper runs
        // posted UI work and the sleep gives network threads time; on timeout the !! below throws.
        while (System.currentTimeMillis() < deadline && sportsTab() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Clicks the tab's background view to switch the home to that category's page.
        sportsTab()!!.binding.viewCategoryBg.performClick()
        // Returns a reference to fragments() rather than its result, so callers also see pages
        // that attach after this click.
        return ::fragments
    }

    /** The sports page's card at [position]. */
    private fun card(fragments: () -> List<Fragment>, position: Int) = fragments().filterIsInstance<HomeCategoryFragment>()
        .firstOrNull { it.arguments?.getSerializable("home_detail_category") == HomeFirstLevelMenuCategory.GameMenu.SP }
        ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(position) as? GameListAdapter.FirmHolder

    @Test
    fun theSportsTabListsTheSportsFirms() {
        // The click has only been made; the sports page and its data may still be on their way.
        val fragments = openCategoryPage()
        // Gives the first sports page whose list has entries; it is null while no page is attached
        // or the list is still empty, so the wait below covers both.
        fun sportsFirms() = fragments().filterIsInstance<HomeCategoryFragment>()
            .filter { it.arguments?.getSerializable("home_detail_category") == HomeFirstLevelMenuCategory.GameMenu.SP }
            .mapNotNull { (it.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? GameListAdapter)?.currentList }
            .firstOrNull { it.isNotEmpty() }
        waitUntil("the sports page lists its firms") { sportsFirms() != null }
        // The cast to GameFirm also makes the test fail if the first entry is some other kind of
        // item.
        assertEquals("SP1", (sportsFirms()!!.first() as ZenvoDexOutput.GameFirm).firmCode)
        // A lone firm is followed by the "coming soon" card, which offers no favourite star
        waitUntil("both cards bound") { card(fragments, 0)?.favoriteView()?.isVisible == true && card(fragments, 1)?.favoriteView()?.isVisible == false }
    }

    /**
     * A fixed screen size and native graphics make the views lay out and draw real pixels, which
     * the bitmap checks below read.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSlotsPageListsAFirmWithItsGames() {
        // An operator's slots category with a firm whose games are in the game dictionary
        server.home.categories.add(mutableMapOf("id" to "5", "code" to "DZ", "typeName" to "Slots", "sort" to 5, "open" to 1, "sysOpen" to 1))
        // The firm joins the new category through gameCateCode DZ, with open and sysOpen both set
        // to 1.
        server.home.firms.add(mutableMapOf("firmCode" to "DZ1", "firmName" to "Slots one", "gameCateCode" to "DZ", "firmType" to "DZ", "sort" to 1, "open" to 1, "sysOpen" to 1))
        // The game dictionary is keyed by firm code; the firm's games list asserted below is built
        // from this entry.
        server.timeline.thirdDict += "DZ1" to listOf(mapOf("id" to "3", "gameId" to "301", "gameName" to "Lucky 7", "gameCode" to "L7", "dictCode" to "l7", "firmCode" to "DZ1", "sysOpen" to 1, "open" to 1))
        // Opens the DZ tab instead of the default sports one.
        val fragments = openCategoryPage(HomeFirstLevelMenuCategory.GameMenu.DZ)
        // takeIf skips pages whose list is still empty, and firstNotNullOfOrNull returns the first
        // non-empty list or null.
        fun slotFirms() = fragments().filterIsInstance<HomeCategoryFragment>()
            .filter { it.arguments?.getSerializable("home_detail_category") == HomeFirstLevelMenuCategory.GameMenu.DZ }
            .firstNotNullOfOrNull { (it.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? GameListAdapter)?.currentList?.takeIf { l -> l.isNotEmpty() } }
        waitUntil("the slots page lists its firm") { slotFirms() != null }
        // The firm must carry exactly the one dictionary game, by name.
        assertEquals(listOf("Lucky 7"), (slotFirms()!!.first() as ZenvoDexOutput.GameFirm).games.map { it.gameName })
        // The firm card's pictures (the server's, here the stand-in's plain ones) each stand apart from what lies behind: a dark edge
        fun pictures() = fragments().filterIsInstance<HomeCategoryFragment>().mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView }
            .flatMap { views(it) }.mapNotNull { ((it as? android.widget.ImageView)?.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap }
        // (until loaded, a picture shows the bundled placeholder; a small copy of a light one blurs its edge to half its middle's light)
        fun light(colour: Int) = Color.red(colour) + Color.green(colour) + Color.blue(colour)
        // Reads as (red and green both below 0x40) or (edge under half the centre's light), taken
        // at the top-middle and left-middle pixels; an edge of 200,200,200 beside a 255,255,255
        // centre gives 2 × 600 = 1200, not under 765, so that picture is not yet edged.
        fun edged(p: android.graphics.Bitmap) = listOf(p.getPixel(p.width / 2, 0), p.getPixel(0, p.height / 2))
            .any { Color.red(it) < 0x40 && Color.green(it) < 0x40 || 2 * light(it) < light(p.getPixel(p.width / 2, p.height / 2)) }
        // Needs at least two pictures and retries, because loaded images replace the first ones
        // later.
        waitUntil("the card's pictures, each with its edge") { pictures().size >= 2 && pictures().all { edged(it) } }
    }

    @Test
    fun tappingASportsFirmOpensItsGame() {
        val fragments = openCategoryPage()
        // card() is null until the sports page has bound a FirmHolder at position 0.
        waitUntil("the sports firm's card") { card(fragments, 0) != null }
        // Clicks the whole card, not one of the views inside it.
        card(fragments, 0)!!.itemView.performClick()
        // Runs the work the click posted, so the route intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // navigate() routes through the main screen (singleTask: this one) with "page_type"
        val route = shadowOf(main!!.get()).nextStartedActivity
        // Robolectric only records started activities, so the route is handed to the running main
        // screen by hand, which then starts the game.
        main!!.newIntent(route)
        val game = shadowOf(main!!.get()).nextStartedActivity
        assertEquals(ZenvoDexActivity::class.java.name, game?.component?.className)
        val page = game.getSerializableExtra("page_type") as NavPage.Others.ZenvoDex
        // Compares platform and firm code as one pair, so a failure shows both values.
        assertEquals("SP" to "SP1", page.platform to page.firmCode)
    }

    @Test
    fun aFirmSwitchedOffLeavesTheSportsPage() {
        val fragments = openCategoryPage()
        // Returns the current list even when it is empty, so a page left with no entries counts as
        // having dropped SP1.
        fun sportsList() = fragments().filterIsInstance<HomeCategoryFragment>()
            .filter { it.arguments?.getSerializable("home_detail_category") == HomeFirstLevelMenuCategory.GameMenu.SP }
            .firstNotNullOfOrNull { (it.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? GameListAdapter)?.currentList }
        // A visible favourite star on card 0 means the SP1 firm card has been bound.
        waitUntil("the sports page lists its firm") { card(fragments, 0)?.favoriteView()?.isVisible == true }
        // The operator switches the firm off; the user-message poll reports it as UserMessageService
        // does: the held firm's switch changes and the change goes out on the EventBus
        server.home.firms.first { it["firmCode"] == "SP1" }["sysOpen"] = 0
        // Changes the firm object held in the loaded configuration (apply returns that same
        // object), and that object is then posted.
        val firm = GameConfigManager.zenvoDexData!!.gameFirmMap!!["SP1"]!!.apply { sysOpen = 0 }
        EventBus.getDefault().post(UpdateZenvoDexStateEvent(firm))
        // Passes only once the page has rebuilt its list without a GameFirm whose code is SP1.
        waitUntil("the sports page drops the firm") {
            sportsList()?.none { it is ZenvoDexOutput.GameFirm && it.firmCode == "SP1" } == true
        }
    }

    @Test
    fun theLiveTablesPageListsTheConfigsTablesAndATapOpensTheTablesGame() {
        // An ON_LIVE category and a firm of the same code with firm type LIVE; the route asserted
        // at the end carries these as firmCode and platform.
        server.home.categories.add(mutableMapOf("id" to "5", "code" to "ON_LIVE", "typeName" to "Live tables", "sort" to 5, "open" to 1, "sysOpen" to 1))
        server.home.firms.add(mutableMapOf("firmCode" to "ON_LIVE", "firmName" to "On live", "gameCateCode" to "ON_LIVE", "firmType" to "LIVE", "sort" to 1, "open" to 1, "sysOpen" to 1))
        // Two tables in this order; the page must list both, and the first, T1, is the one tapped
        // below.
        server.liveTables.add(mapOf("tableNo" to "T1", "gameCode" to "BAC"))
        server.liveTables.add(mapOf("tableNo" to "T2", "gameCode" to "BAC"))
        server.liveAutoPlay = "0"
        // The home's live tables page (CarouselFragment, the ON_LIVE category)
        val fragments = openCategoryPage(HomeFirstLevelMenuCategory.GameMenu.ON_LIVE)
        // The controller is copied to a local because the next line reuses the name main for the
        // activity, which hides the field.
        val controller = main!!
        val main = controller.get()
        // The carousel's table list, taken through its binding from the first CarouselFragment
        // that has a view.
        fun tables() = fragments().filterIsInstance<CarouselFragment>().firstOrNull { it.view != null }?.binding?.rv
        waitUntil("the live tables page lists the tables") { tables()?.findViewHolderForAdapterPosition(0) != null }
        // Both tables the server returned are in the adapter.
        assertEquals(2, tables()!!.adapter!!.itemCount)
        // With the live tables open, the hot page starts with the live card (SkinTabAdapter): one tab strip in the theme's colours
        val hot = fragments().filterIsInstance<HomeCategoryFragment>().first { it.arguments?.getSerializable("home_detail_category") == HomeFirstLevelMenuCategory.GameMenu.HOT }
        waitUntil("the hot page's live card") { hot.view?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        // The cast fails the test if position 0 is not the live card.
        val card = hot.requireView().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0) as SkinTabAdapter.SkinTabHolder
        // Reads the tab strip's text colour for the empty state set (0 if none is defined) and
        // compares it with the unselected colour of the resources.
        assertEquals(androidx.core.content.ContextCompat.getColor(main, R.color.unselected), card.binding.liveTable.tabTextColors!!.getColorForState(intArrayOf(), 0))
        // A tap on a table opens the live firm's game at that table
        (tables()!!.findViewHolderForAdapterPosition(0) as LiveTableAdapter.LiveTableViewHolder).itemView.performClick()
        // Runs the work the click posted, so the route intent is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        // navigate() routes through the main screen (singleTask: this one) with "page_type"
        controller.newIntent(shadowOf(main).nextStartedActivity)
        val game = shadowOf(main).nextStartedActivity
        assertEquals(ZenvoDexActivity::class.java.name, game?.component?.className)
        val page = game.getSerializableExtra("page_type") as NavPage.Others.ZenvoDex
        // Platform, firm code and table: the firm's type and code, and the tapped table T1.
        assertEquals(listOf("LIVE", "ON_LIVE", "T1"), listOf(page.platform, page.firmCode, page.detCode))
    }

    @Test
    fun aLoggedInUsersStarOnTheLotteryPageMakesTheGameAFavourite() {
        // Links the token the app will send to the server user demo, whose favourites are checked
        // below.
        server.tokens["fav-token"] = "demo"
        // The operator's categories include the favourites, shown while the user has favourites
        server.home.categories.add(mutableMapOf("id" to "6", "code" to "FAVORITE", "typeName" to "Favourites", "sort" to 2, "open" to 1, "sysOpen" to 1))
        // The lambda runs before the main screen starts, so the app comes up already logged in
        // with fav-token.
        val fragments = openCategoryPage(HomeFirstLevelMenuCategory.GameMenu.CP) {
            UserDataManager.loginData = LoginOutput.Data(token = "fav-token", testFlag = 0)
        }
        // Goes from the lottery page's list to its first row, then to that row's rvGames, its
        // first game and that game's ivFavorite view; null while any step is missing.
        fun star() = fragments().filterIsInstance<HomeCategoryFragment>()
            .firstOrNull { it.arguments?.getSerializable("home_detail_category") == HomeFirstLevelMenuCategory.GameMenu.CP }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
            ?.findViewById<RecyclerView>(R.id.rvGames)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.view.View>(R.id.ivFavorite)
        // The home menu's visible tabs as categories; null until the menu exists.
        fun tabs() = fragments().mapNotNull { it.view }.flatMap { views(it) }.filterIsInstance<RecyclerView>()
            .firstNotNullOfOrNull { it.adapter as? GameCategoryAdapter }?.visibleCategories?.map { it.toCategory() }
        waitUntil("the game card shows") { star() != null }
        // Before any favourite the tab is hidden even though the server offers the category;
        // comparing with false also fails when tabs() is null.
        assertEquals(false, tabs()?.contains(HomeFirstLevelMenuCategory.GameMenu.FAVORITE))

        // Taps the star, which must send the favourite to the server.
        star()!!.performClick()
        // Waits until the server has stored a favourite for demo.
        waitFor { server.favorite.favoritesOf("demo").isNotEmpty() }
        // The message lists the requests, without static ones, so a wrong count shows what was
        // sent.
        assertEquals("saved: ${server.requestLog.filter { "static" !in it }}", 1, server.favorite.favoritesOf("demo").size)
        // The saved favourite is the first game, with gameId "1".
        assertEquals("1", server.favorite.favoritesOf("demo").single()["gameId"])
        // The star only turns on after the save, so the test keeps waiting for it.
        waitUntil("the star is on") { star()!!.isSelected }
        // With a favourite, the home's menu offers the favourites tab
        waitUntil("the favourites tab: ${tabs()}") { tabs()?.contains(HomeFirstLevelMenuCategory.GameMenu.FAVORITE) == true }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLotteryCardCountsDownToTheOpenPeriodsClose() {
        // Games 17 and 52 are in the lottery list and 52 is marked closed for betting, so its card
        // shows "Bet closed" where the others show a countdown.
        server.gameIds.addAll(listOf(17, 52))
        server.bettingClosedGames += 52
        val fragments = openCategoryPage(HomeFirstLevelMenuCategory.GameMenu.CP)
        // The tvTime view of the first game in the lottery page's first row; null until that card
        // is laid out.
        fun time() = fragments().filterIsInstance<HomeCategoryFragment>()
            .firstOrNull { it.arguments?.getSerializable("home_detail_category") == HomeFirstLevelMenuCategory.GameMenu.CP }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
            ?.findViewById<RecyclerView>(R.id.rvGames)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvTime)
        // Waits for the first card to be laid out.
        waitUntil("the game card shows") { time() != null }
        // The page starts the game-time service, which the system runs; the card reads the time left of the open period
        val intent = generateSequence { shadowOf(main!!.get()).nextStartedService }.first { it.component?.className == AllGameTimeService::class.java.name }
        // Robolectric does not run started services, so the service is built from the recorded
        // intent and given one start command (flags 0, start id 1).
        timeService = Robolectric.buildService(AllGameTimeService::class.java, intent).create().startCommand(0, 1)
        // Accepts any time under a minute, from 00:00:00 to 00:00:59.
        waitUntil("a countdown: ${time()?.text}") { time()!!.text.matches(Regex("00:00:[0-5]\\d")) }
        // It reads on the game's picture (the stand-in's, 300 x 100) that lies under it
        val picture = (time()!!.parent as View).findViewById<ImageView>(R.id.ivPicture)
        // Waits until the drawable's intrinsic width is three times its height.
        waitUntil("the game's picture") { picture.drawable?.let { it.intrinsicWidth == 3 * it.intrinsicHeight } == true }
        // 4.5:1 is the WCAG minimum contrast ratio for normal text; the message shows the measured
        // ratio.
        assertTrue("${contrastBehind(time()!!)}", contrastBehind(time()!!) >= 4.5)
        // Each card's name and countdown, or "Bet closed" ("Lottery 52"), stay whole inside the card (the narrow cards too)
        val cards = (time()!!.parent.parent as RecyclerView).let { list -> (0 until list.childCount).map(list::getChildAt) }
        // The same cards' time views, in the same order.
        val times = cards.map { it.findViewById<TextView>(R.id.tvTime) }
        // The closed game's card switches to "Bet closed" only once its state is known, so the
        // test waits for it.
        waitUntil("the closed period's card") { times.any { it.text.toString() == "Bet closed" } }
        // Three cards are attached to the game list.
        assertEquals(3, cards.size)
        // The helper lists each card's texts that lie outside it; an empty list means none spill
        // over.
        assertEquals(emptyList<String>(), cards.flatMap { textsOutside(it) })
        // getEllipsisCount above 0 on a time's last line means that text was cut off with an
        // ellipsis.
        assertEquals(emptyList<String>(), times.filter { it.layout.getEllipsisCount(it.lineCount - 1) > 0 }.map { it.text.toString() })
    }

    @Test
    fun theLotteryPagesDayFilterListsThePickedDaysDraws() {
        // Two northern daily-draw games (DateFilterPopup's rows): one drawn today, one tomorrow
        val today = TimeUtil.defaultDay()
        // Days are numbered 1 to 7 (each is used as index day - 1 into the week-day array), so
        // today % 7 + 1 wraps: 3 gives 4, 7 gives 1.
        val tomorrow = today % 7 + 1
        // Adds game 2 to the lottery games.
        server.gameIds.add(2)
        // Game 1 draws today and game 2 tomorrow; the days are passed as text.
        server.start.dailyDraws.putAll(mapOf(1 to "$today", 2 to "$tomorrow"))
        val fragments = openCategoryPage(HomeFirstLevelMenuCategory.GameMenu.CP)
        // The attached row whose category name reads "North"; null until it is laid out.
        fun row() = fragments().filterIsInstance<HomeCategoryFragment>()
            .firstOrNull { it.arguments?.getSerializable("home_detail_category") == HomeFirstLevelMenuCategory.GameMenu.CP }
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { list -> (0 until list.childCount).map(list::getChildAt) }
            ?.firstOrNull { it.findViewById<TextView>(R.id.tvCateName)?.text == "North" }
        // The nullable cast accepts a missing adapter, and orEmpty gives an empty list until the
        // row exists.
        fun games() = (row()?.findViewById<RecyclerView>(R.id.rvGames)?.adapter as GameListAdapter?)?.currentList.orEmpty()
        // Only today's game 1 is shown at first; game IDs are Longs, hence 1L.
        waitUntil("today's draw listed") { games().map { it.gameId } == listOf(1L) }
        // The week-day names; day n is at index n - 1.
        val days = main!!.get().resources.getStringArray(R.array.week_day_array)
        // The row's date label shows today's name.
        assertEquals(days[today - 1], row()!!.findViewById<TextView>(R.id.tvDate).text.toString())

        // Opens the day picker, which Robolectric records as the application's latest popup
        // window.
        row()!!.findViewById<android.view.View>(R.id.containerDateFilter).performClick()
        // Taken straight after the click, so this is the popup that click opened.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup's content is the day list itself.
        val dayList = popup.contentView as RecyclerView
        // The days are listed in order, so day n sits at position n - 1.
        waitUntil("the day list shows") { dayList.findViewHolderForAdapterPosition(tomorrow - 1) != null }
        // Picks tomorrow in the list.
        dayList.findViewHolderForAdapterPosition(tomorrow - 1)!!.itemView.performClick()

        // The row switches to tomorrow's game 2 only.
        waitUntil("tomorrow's draw listed") { games().map { it.gameId } == listOf(2L) }
        // The date label now shows tomorrow's name.
        assertEquals(days[tomorrow - 1], row()!!.findViewById<TextView>(R.id.tvDate).text.toString())
        // Picking a day also closes the popup.
        assertEquals(false, popup.isShowing)
    }

    /**
     * Lists a view and all its descendants in pre-order; a view that is not a ViewGroup gives just
     * itself.
     */
    private fun views(root: android.view.View): List<android.view.View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
