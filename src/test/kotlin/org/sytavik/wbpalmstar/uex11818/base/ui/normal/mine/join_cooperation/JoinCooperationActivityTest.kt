package org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.join_cooperation

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.registry.AppClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput

/** The join-cooperation page (the registry's page) lists the configured contact channels and opens them. */
@RunWith(RobolectricTestRunner::class)
class JoinCooperationActivityTest {

    @After
    fun tearDown() = AppConfigManager.setAppConfig(null)

    @Test
    fun configuredChannelsShowAndTelegramOpensItsLink() {
        AppConfigManager.setAppConfig(
            ConfigOutput.Data(zalo = "+84 900 000 001", telegram = "@standin", telegramLink = "https://t.me/standin", mainPhone = "0900000002")
        )
        @Suppress("UNCHECKED_CAST")
        val page = AppClassRegistry.joinCooperationActivityClass as Class<JoinCooperationActivity>
        val activity = Robolectric.buildActivity(page).setup().get()

        assertEquals("+84 900 000 001", activity.findViewById<TextView>(R.id.zaloValue).text.toString())
        assertEquals("@standin", activity.findViewById<TextView>(R.id.telegramValue).text.toString())
        // Channels without a value are hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emailLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.facebookLayout).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.remarkLayout).visibility)

        activity.findViewById<View>(R.id.telegramLayout).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://t.me/standin", opened.data.toString())
    }
}
