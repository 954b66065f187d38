package notices

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quest.toast.QuestCompleteToastView
import app.servicedialog.UserNoticeDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.PopupManager
import app.util.currentDialog
import nav.view.PushMsgDialog
import org.robolectric.shadows.ShadowDialog
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MessageManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PlayManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.SplashActivity
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity
import standin.GameServerStandIn
import testing.waitUntil
import testing.endStart
import testing.logIn
import testing.logInOnLoginPage
import testing.openMineTab
import testing.overlappingTexts
import testing.startMainActivity
import testing.touch

/**
 * From the launcher to the main screen, which starts the user-message poll: a notice the server
 * queued for the user pops up there (UserNoticeDialog), and a quest whose reward waits shows its toast;
 * after a login, the user's push messages show in the start popups' login message (PushMsgDialog).
 */
@RunWith(RobolectricTestRunner::class)
class UserNoticeAtStartTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }
    private var splash: ActivityController<SplashActivity>? = null

    @After
    fun tearDown() {
        UserMessageService.job?.cancel()
        // The login message shows once a login, from the messages loaded for it
        MessageManager.loginPushMessages = emptyList()
        PopupManager.homePopupPending = true
        currentDialog = null
        UserDataManager.loginData = null
        UserDataManager.userInfo = UserInfoOutput()
        // The poll's odds stay behind otherwise (UserMessageServicePollTest waits for new ones); with their
        // version gone too, the next test's poll fetches the file again.
        PlayManager.setMOddsAndQuotaData(null)
        GameConfigManager.setOddsVersion("")
        endStart(server, splash)
    }

    /** Starts the app at the launcher; the user logs in before the main screen it starts opens. */
    private fun openMain(): MainActivity {
        return startMainActivity(server, onSplash = { splash = it }) { logIn(server, "notice-token") }.get()
    }

    @Test
    fun aQueuedNoticePopsUpOnTheMainScreen() {
        server.timeline.notify("demo", "Maintenance", "Tonight 2-3 am", msgShowType = 3)
        val main = openMain()
        // The main screen started the poll; it runs as the system would run the started service.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var pollStarted = false
        waitUntil("main started the user-message poll") {
            pollStarted = pollStarted || generateSequence { app.nextStartedService }.any { it.component?.className == UserMessageService::class.java.name }
            pollStarted
        }
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)

        var dialog: UserNoticeDialog? = null
        waitUntil("notice shown; requests: ${server.requestLog}") {
            (main.supportFragmentManager.findFragmentByTag(UserNoticeDialog::class.simpleName) as? UserNoticeDialog)
                ?.takeIf { it.isAdded && it.view != null }?.also { dialog = it } != null
        }
        val list = dialog!!.requireView().findViewById<RecyclerView>(R.id.rvNotice)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Maintenance", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.titleText).text.toString())
    }

    @Test
    fun aQuestThePollFindsCompletedShowsItsToast() {
        server.mission.addQuest("demo", 12L, "Bet 100 today", "DAILY", "CLAIMABLE", rewardValue = 5.0)
        // The mine page's profile bar reads the user info, whose user id the poll's quest check needs
        val main = openMineTab(startMainActivity(server, onSplash = { splash = it }) { logIn(server, "notice-token") })
        waitUntil("the user info read") { UserDataManager.userInfo.userId != null }
        Robolectric.buildService(UserMessageService::class.java).create().startCommand(0, 1)

        waitUntil("quest toast shown; requests: ${server.requestLog}") { toast(main.window.decorView) != null }
        assertTrue(toast(main.window.decorView)!!.findViewById<TextView>(R.id.tvTitle).text.contains("Bet 100 today"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLoginsPushMessagesShowInTheLoginMessage() {
        server.userNotices.pushMessages += listOf(
            mapOf("id" to 1, "msgType" to 1, "sort" to 1, "title" to "Welcome", "message" to "Your first deposit doubles"),
            mapOf("id" to 2, "msgType" to 1, "sort" to 2, "title" to "Weekend cup", "message" to "Bet to climb the board"),
            mapOf("id" to 3, "msgType" to 3, "sort" to 3, "title" to "Deposit bonus", "message" to "10% on your next deposit"),
        )
        val controller = startMainActivity(server, onSplash = { splash = it })
        logInOnLoginPage(server, controller, "alice", "secret1")

        var dialog: PushMsgDialog? = null
        waitUntil("the login message shows: ${server.requestLog}") { (ShadowDialog.getLatestDialog() as? PushMsgDialog)?.also { dialog = it }?.isShowing == true }
        // The title and the filled groups' tabs (types 1 and 3) read their words, each on one line
        val tabs = listOf(R.id.btnMsgType1, R.id.btnMsgType3).map { dialog!!.findViewById<TextView>(it)!! }
        assertEquals(listOf("Messages", "System", "Deposit"), (listOf(dialog!!.findViewById<TextView>(R.id.tvTitle)!!) + tabs).map { it.text.toString() })
        val list = dialog!!.findViewById<RecyclerView>(R.id.rvMsgList)!!
        val frame = dialog!!.findViewById<View>(R.id.refreshLayout)!!
        fun rows() = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        for ((tab, titles) in listOf(tabs[0] to listOf("Welcome", "Weekend cup"), tabs[1] to listOf("Deposit bonus"))) {
            // A touch on the tab shows its group; every text, the tabs' and the rows', lies apart on the screen
            touch(tab)
            assertEquals(titles, rows().map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
            assertEquals(emptyList<String>(), overlappingTexts(dialog!!.window!!.decorView))
            assertEquals(tabs.map { 1 }, tabs.map { it.layout.lineCount })
            // the rows fill the list's frame
            assertEquals(rows().map { frame.width }, rows().map { it.width })
        }
        // The close button lies whole on the screen below them
        val close = dialog!!.findViewById<View>(R.id.ivClose)!!
        val shown = android.graphics.Rect().takeIf { close.getGlobalVisibleRect(it) }
        assertEquals(close.height, shown?.height())
    }

    private fun toast(view: View): QuestCompleteToastView? = when (view) {
        is QuestCompleteToastView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { toast(view.getChildAt(it)) }
        else -> null
    }
}
