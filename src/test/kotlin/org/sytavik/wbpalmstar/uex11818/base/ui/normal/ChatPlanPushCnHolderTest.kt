/*
 * Renders a chat plan push card in a sized, natively drawn window and drives it by touch. It binds
 * a JSON plan message, reads the number rows and play names, and taps the follow buttons and plan
 * tabs, collecting every bet through the handler. Pixels from a drawn snapshot check that text and
 * the chosen tab stand out. Two final binds check a one-project plan. Login state lives in the
 * shared UserDataManager, which tearDown clears.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.util.display.BetResultAdapter
import databinding.ChatPlanPushCnBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.LotteryCnProject
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import testing.overlappingTexts
import testing.touch
import testing.waitUntil

/** A plan pushed into the chat shows its A and B numbers; following bets the plan, the opposite follow bets the other numbers; a tab picks another plan. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatPlanPushCnHolderTest {

    @After
    fun tearDown() {
        UserDataManager.loginData = null
    }

    @Test
    fun followingAPlanBetsItsNumbersOrTheOthers() {
        UserDataManager.loginData = LoginOutput.Data(token = "chat-token") // a logged-in user sees the follow buttons
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        // The last constructor argument is a callback this test ignores; bets are observed only
        // through betHandler.
        val holder = ChatPlanPushCnHolder(ChatPlanPushCnBinding.inflate(LayoutInflater.from(activity), parent, true), parent, null) { _, _ -> }
        val bets = mutableListOf<LotteryCnProject>()
        holder.betHandler = databinding.PlanBetHandler { _, _, _, project -> bets += project }
        val endTime = System.currentTimeMillis() + 60_000
        holder.bindMessage(
            ChatMessage(
                content = """{"gameId":"7","gameName":"PK 10","gameCateCode":"pk10","turnNum":"100","betEndTime":"$endTime",
                    "lotteryProjects":[{"planNumberType":"1","playCateCode":"GY","planNumber":"1,2,3","minMoney":"2","maxNum":5},
                    {"planNumberType":"1","playCateCode":"DS","planNumber":"4,5","minMoney":"2","maxNum":5},
                    {"planNumberType":"2","playCateCode":"GY","planNumber":"6,7","minMoney":"2","maxNum":5},
                    {"planNumberType":"2","playCateCode":"DX","planNumber":"8,9,10","minMoney":"2","maxNum":5}]}""",
            ),
            mutableListOf(),
        )
        val content = holder.binding.content
        assertEquals("PK 10", content.tvLotteryName.text.toString())
        // Projects are grouped by planNumberType. Type 1 fills the first tab, with its first
        // project in row A (1,2,3) and its second in row B (4,5); type 2 forms the second tab.
        assertEquals(listOf("1", "2", "3"), (content.rvFirstNumbers.adapter as BetResultAdapter).items.map { it.content })
        assertEquals(listOf("4", "5"), (content.rvSecondNumbers.adapter as BetResultAdapter).items.map { it.content })

        assertEquals(listOf(R.string.pk10_gy, R.string.pk10_ds).map { activity.getString(it) }, listOf(content.tvPlayCate, content.tvPlayCateB).map { it.text.toString() })
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))

        touch(content.btnBetFollow)
        touch(content.btnBetOppositeFollow)
        touch(content.btnBetFollowB)
        // Opposite follow of row A bets every number from 1 to 10 not in 1,2,3, which gives 4
        // through 10 under the same play GY. Follow B bets row B's 4,5 under DS.
        assertEquals(listOf("1,2,3", "4,5,6,7,8,9,10", "4,5"), bets.map { it.planNumber })
        assertEquals(listOf("GY", "GY", "DS"), bets.map { it.playCateCode })

        // The second plan's tab, picked by touch, shows its numbers, and following bets them
        val tabs = content.rvLotteryProjectsList
        // The tabs are RecyclerView children that exist only once laid out, so the test waits for
        // both before touching the second.
        waitUntil("both plan tabs laid out") { tabs.childCount == 2 }
        touch(tabs.getChildAt(1).findViewById<View>(R.id.item_container))
        assertEquals(listOf("6", "7"), (content.rvFirstNumbers.adapter as BetResultAdapter).items.map { it.content })
        touch(content.btnBetFollow)
        assertEquals("6,7", bets.last().planNumber)
        // The play's name and the chosen tab each stand apart from what lies behind them on the card
        val shot = Bitmap.createBitmap(parent.width, parent.height, Bitmap.Config.ARGB_8888).also { parent.draw(Canvas(it)) }
        // Maps a point inside v to a snapshot pixel by subtracting the parent's window position
        // from v's, since the snapshot starts at the parent's top-left.
        fun pixel(v: View, x: Int, y: Int) = IntArray(2).also { v.getLocationInWindow(it) }.let { (vx, vy) ->
            val origin = IntArray(2).also { parent.getLocationInWindow(it) }
            shot.getPixel(vx - origin[0] + x, vy - origin[1] + y)
        }
        // A pixel two in from the play name's corner, where background shows, must differ from the
        // text colour.
        assertNotEquals(content.tvPlayCate.currentTextColor, pixel(content.tvPlayCate, 2, 2))
        val chosen = tabs.getChildAt(1).findViewById<View>(R.id.item_container)
        // The chosen tab's inner left pixel must differ from the far right of the tab list, so the
        // chosen tab is marked apart from the list behind it.
        assertNotEquals(pixel(chosen, 10, chosen.height / 2), pixel(tabs, tabs.width - 2, tabs.height / 2))
        assertEquals(emptyList<String>(), overlappingTexts(activity.window.decorView))

        // A plan of one project, bound logged out and again once logged in: an empty B row and the follow buttons back
        val single = ChatMessage(content = """{"gameCateCode":"pk10","betEndTime":"$endTime","lotteryProjects":[{"planNumberType":"1","playCateCode":"GY","planNumber":"1,2"}]}""")
        // Binding logged out and then logged in checks that the follow buttons return on
        // rebinding.
        UserDataManager.loginData = null
        holder.bindMessage(single, mutableListOf())
        UserDataManager.loginData = LoginOutput.Data(token = "chat-token")
        holder.bindMessage(single, mutableListOf())
        // With a single project, row B ends up empty even though the holder earlier showed a
        // two-project plan.
        assertEquals(emptyList<String>(), (content.rvSecondNumbers.adapter as BetResultAdapter).items.map { it.content })
        assertEquals(View.VISIBLE, content.btnBetFollowB.visibility)
    }
}
