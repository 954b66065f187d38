package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.util.display.BetResultAdapter
import databinding.ChatPlanPushCnBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.LotteryCnProject

/** A plan pushed into the chat shows its A and B numbers; following bets the plan, the opposite follow bets the other numbers. */
@RunWith(RobolectricTestRunner::class)
class ChatPlanPushCnHolderTest {

    @Test
    fun followingAPlanBetsItsNumbersOrTheOthers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val holder = ChatPlanPushCnHolder(ChatPlanPushCnBinding.inflate(LayoutInflater.from(activity), parent, true), parent, null) { _, _ -> }
        val bets = mutableListOf<LotteryCnProject>()
        holder.betHandler = databinding.ViewModelTeamList { _, _, _, project -> bets += project }
        val endTime = System.currentTimeMillis() + 60_000
        holder.bindMessage(
            ChatMessage(
                content = """{"gameId":"7","gameName":"PK 10","gameCateCode":"pk10","turnNum":"100","betEndTime":"$endTime",
                    "lotteryProjects":[{"planNumberType":"1","playCateCode":"GY","planNumber":"1,2,3","minMoney":"2","maxNum":5},
                    {"planNumberType":"1","playCateCode":"DX","planNumber":"4,5","minMoney":"2","maxNum":5}]}""",
            ),
            mutableListOf(),
        )
        val content = holder.binding.content
        assertEquals("PK 10", content.tvLotteryName.text.toString())
        assertEquals(listOf("1", "2", "3"), (content.rvFirstNumbers.adapter as BetResultAdapter).items.map { it.content })
        assertEquals(listOf("4", "5"), (content.rvSecondNumbers.adapter as BetResultAdapter).items.map { it.content })

        content.btnBetFollow.performClick()
        content.btnBetOppositeFollow.performClick()
        content.btnBetFollowB.performClick()
        assertEquals(listOf("1,2,3", "4,5,6,7,8,9,10", "4,5"), bets.map { it.planNumber })
        assertEquals(listOf("GY", "GY", "DX"), bets.map { it.playCateCode })
    }
}
