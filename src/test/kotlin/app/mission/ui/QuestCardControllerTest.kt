/*
 * Checks that a QuestCardController, inflated into a plain FrameLayout under Robolectric, writes a
 * FUND quest's name, progress and percentage into its text views.
 */
package app.mission.ui

import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData

/** The mission card shows a money quest's progress as amount, target and a cut-off percentage. */
@RunWith(RobolectricTestRunner::class)
class QuestCardControllerTest {

    @Test
    fun fundQuestShowsProgressAndTruncatedPercentage() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val card = QuestCardController()
        val root = card.inflate(parent, false)
        // The card is inflated and laid out before a quest is bound; the assertions read views
        // from the root that inflate returned.
        card.updateLayout(true)

        card.bindQuest(QuestInfoDetailData(questName = "Bet 1000", conditionType = "FUND", conditionSubTypeFund = "BET",
            progressValue = "333", conditionValue = "1000", rewardType = "AWARD", rewardValue = 5.0))

        // A progress of 333 against a target of 1000 is 33.3 percent, expected with one decimal
        // inside parentheses.
        assertEquals("(33.3%)", root.findViewById<TextView>(R.id.tvPercentage).text.toString())
        assertTrue(root.findViewById<TextView>(R.id.tvProgress).text.endsWith("333"))
        assertEquals("Bet 1000", root.findViewById<TextView>(R.id.tvQuestName).text.toString())
    }
}
