package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.member_popularize.promotion_instructions

import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import testing.waitFor

/** The member promotion instructions: the two reward amounts follow the configured money multiplier and currency. */
@RunWith(RobolectricTestRunner::class)
class PromotionInstructionsActivityTest {

    @After
    fun tearDown() = AppConfigManager.setAppConfig(null)

    @Test
    fun amountsFollowTheCurrencyConfig() {
        AppConfigManager.setAppConfig(
            ConfigOutput.Data(currency = ConfigOutput.Currency(currency = "VND", baseMoney = 1000))
        )
        val activity = Robolectric.buildActivity(PromotionInstructionsActivity::class.java).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.instructionsContent) != null }

        val content = activity.findViewById<TextView>(R.id.instructionsContent).text.toString()
        assertEquals(activity.getString(R.string.promotion_instructions_content, "100K", "VND", "2K", "VND"), content)

        activity.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
