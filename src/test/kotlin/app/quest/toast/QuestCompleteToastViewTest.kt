/*
 * Adds QuestCompleteToastView to a bare activity and gives it a claimable DAILY quest. It idles
 * the main looper so the posted view updates run, then checks the title and the visible claim
 * button. Clicking claim must remove the toast from its parent and start MainActivity with
 * page_type Quest and the DAILY task type.
 */
package app.quest.toast

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.DeliverStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import org.sytavik.wbpalmstar.uex11818.origin_c.view.MainActivity

/**
 * The quest toast of a completed quest whose reward can be claimed: it names the quest and its
 * reward, and its claim button closes it and takes the user to the quests of that task type.
 */
@RunWith(RobolectricTestRunner::class)
class QuestCompleteToastViewTest {

    @Test
    fun claimOpensTheQuestPageOfTheTaskType() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val toast = QuestCompleteToastView(activity)
        container.addView(toast)
        toast.setData(TimelineOutput.QuestCompleteVO(
            questId = 7L, questName = "Daily login", rewardType = "BONUS", rewardValue = 5.0,
            deliverStatus = DeliverStatus.CLAIMABLE.code, taskType = TaskType.DAILY,
        ))
        // Runs work that setData posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(toast.findViewById<TextView>(R.id.tvTitle).text.contains("Daily login"))
        val claim = toast.findViewById<View>(R.id.ivSubmitBtn)
        assertEquals(View.VISIBLE, claim.visibility)

        claim.performClick()
        // A null parent means the toast removed itself from the container.
        assertNull(toast.parent)
        // Robolectric records started intents; this takes the first one, which the claim click
        // produced.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals(NavPage.Others.Quest, started.getSerializableExtra("page_type"))
        assertEquals(TaskType.DAILY, started.extras?.get("intent_key_target_task_type"))
    }
}
