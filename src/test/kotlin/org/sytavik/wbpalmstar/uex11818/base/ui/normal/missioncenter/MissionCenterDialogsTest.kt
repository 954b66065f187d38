/*
 * Opens MissionCenterActivity against a GameServerStandIn that holds one quest for the user
 * "demo", then checks the two dialogs the activity shows through its support fragment manager.
 * setUp logs in and seeds the quest before each test builds the activity, so the quest list the
 * activity loads already holds it. Each test waits for the dialog fragment to have a view, reads
 * its texts, touches the close control, and waits until no fragment of that dialog type remains.
 * tearDown clears the login data and stops the server.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mission.MissionCenterRuleDialog
import app.mission.MissionIntroDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import standin.GameServerStandIn
import testing.waitUntil
import testing.logInDemo
import testing.overlappingTexts
import testing.touch

/**
 * The mission centre's info icon on a quest card opens the introduction dialog with the stand-in's
 * quest name and introduction; the title bar's rule icon opens the rule dialog. Each, read on a phone,
 * closes on a touch on its button.
 */
@RunWith(RobolectricTestRunner::class)
class MissionCenterDialogsTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own started
     * server, trusted right after it starts.
     */
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @Before
    fun setUp() {
        logInDemo(server, "quest-token")
        // Quest id 8, in progress, reward 3.0. It is the only quest added, so first() on the
        // "demo" list below is always this quest.
        server.mission.addQuest("demo", 8L, "Deposit twice", "DAILY", "IN_PROGRESS", rewardValue = 3.0)
        server.mission.quests["demo"]!!.first()["introduction"] = "Deposit two times today."
        // The card shows its info icon only for a quest whose introduction is to be shown
        server.mission.quests["demo"]!!.first()["showIntroduction"] = 1
    }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun questInfoOpensTheIntroduction() {
        val activity = Robolectric.buildActivity(MissionCenterActivity::class.java).setup().get()
        val tasks = activity.findViewById<RecyclerView>(R.id.rvTask)
        // The list fills after setup returns, so the test polls. One row is expected because
        // exactly one quest was seeded.
        waitUntil("the quest is listed") { tasks.childCount == 1 }

        touch(tasks.getChildAt(0).findViewById(R.id.ivInfo))
        waitUntil("the introduction opens") {
            activity.supportFragmentManager.fragments.any { it is MissionIntroDialog && it.view != null }
        }
        // single() fails if there are zero or several intro dialogs, so a double open also fails
        // here.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MissionIntroDialog>().single()
        val view = dialog.requireView()
        assertEquals("Deposit twice", view.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("Deposit two times today.", view.findViewById<TextView>(R.id.contentText).text.toString())

        // The result is compared with an empty list, so a failure prints the overlapping texts.
        assertEquals(emptyList<String>(), overlappingTexts(view))
        touch(view.findViewById(R.id.borderCard))
        waitUntil("the introduction closes") {
            // none() passes only once the dialog fragment is removed, not merely hidden.
            activity.supportFragmentManager.fragments.none { it is MissionIntroDialog }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun ruleIconOpensTheRules() {
        val activity = Robolectric.buildActivity(MissionCenterActivity::class.java).setup().get()
        // The title bar's icon may not exist right after setup, so the test waits before clicking
        // it.
        waitUntil("the title bar is there") { activity.findViewById<View>(R.id.ivTitleBarHeaderIcon) != null }

        activity.findViewById<View>(R.id.ivTitleBarHeaderIcon).performClick()
        waitUntil("the rules open") {
            activity.supportFragmentManager.fragments.any { it is MissionCenterRuleDialog && it.view != null }
        }
        val view = activity.supportFragmentManager.fragments.filterIsInstance<MissionCenterRuleDialog>().single().requireView()
        // The expected texts are read from string resources, so the check follows whatever the
        // resources hold.
        assertEquals(activity.getString(R.string.mission_center_rule_title), view.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(activity.getString(R.string.mission_center_rule_content), view.findViewById<TextView>(R.id.tvContent).text.toString())

        assertEquals(emptyList<String>(), overlappingTexts(view))
        touch(view.findViewById(R.id.ivClose))
        waitUntil("the rules close") {
            activity.supportFragmentManager.fragments.none { it is MissionCenterRuleDialog }
        }
    }
}
