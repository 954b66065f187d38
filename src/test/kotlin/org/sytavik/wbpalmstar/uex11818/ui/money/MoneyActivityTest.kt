/*
 * Builds MoneyActivity with no login and checks three things: the masked balance, the side menu
 * toggling on two clicks of one button, and the back button finishing the page. After each step
 * the main looper is idled so that work the page posted has run before the views are read.
 */
package org.sytavik.wbpalmstar.uex11818.ui.money

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager

/** The money page (MoneyActivity) of a visitor: the money tab inside, the side menu, back. */
@RunWith(RobolectricTestRunner::class)
class MoneyActivityTest {

    @Test
    fun pageHoldsTheMoneyTabAndTogglesTheMenu() {
        // Clearing loginData makes the page start as a visitor, whatever an earlier test left
        // behind.
        UserDataManager.loginData = null
        val activity = Robolectric.buildActivity(MoneyActivity::class.java).setup().get()
        // Idling runs the main-thread tasks queued during setup, so the balance text has been
        // bound before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The visitor's balance stays masked
        assertEquals("****", activity.findViewById<TextView>(R.id.tvBalance).text.toString())

        val menu = activity.binding.menuContainer
        // The first click shows the menu container and the second hides it again: VISIBLE, then
        // GONE.
        activity.binding.titleBar.menuButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, menu.visibility)
        activity.binding.titleBar.menuButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, menu.visibility)

        // The back button finishes the activity directly. No idle is needed before reading
        // isFinishing.
        activity.binding.titleBar.backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
