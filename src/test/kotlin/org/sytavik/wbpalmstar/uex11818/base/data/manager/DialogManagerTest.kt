/*
 * Checks getGameplayMaxRewardNoticeDialog against two queued notices. A first call drops an
 * expired head notice and returns null. A second call returns a dialog for the live notice and
 * leaves it queued. The shared list is cleared after each test.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

/** The max-reward notices: an expired head is dropped, a live one gets its dialog and stays queued. */
@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {

    @After
    fun clear() = gameplayMaxRewardNotices.clear()

    @Test
    fun expiredNoticeIsDroppedAndLiveOneShown() {
        val context = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        // Both close times are measured from the same now: one second past and one minute ahead.
        gameplayMaxRewardNotices.add(TimelineOutput.MaxRewardNotice(closeTime = now - 1_000))
        gameplayMaxRewardNotices.add(TimelineOutput.MaxRewardNotice(closeTime = now + 60_000))

        assertNull(getGameplayMaxRewardNoticeDialog(context))
        assertEquals(1, gameplayMaxRewardNotices.size)

        assertNotNull(getGameplayMaxRewardNoticeDialog(context))
        assertEquals(1, gameplayMaxRewardNotices.size)
    }
}
