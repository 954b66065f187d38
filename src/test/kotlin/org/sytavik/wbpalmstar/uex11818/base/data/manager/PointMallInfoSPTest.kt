/*
 * Checks that PointMallInfoSP keeps the receiver's name and phone across separate instances, and
 * that clear empties the name back to "".
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import app.registry.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PointMallInfoSPTest {

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun contactInfoIsKeptUntilCleared() {
        // Every call uses a fresh instance, so the reads only match if the values are stored
        // outside the object.
        PointMallInfoSP().saveReceiveName("Ann")
        PointMallInfoSP().saveReceivePhone("0900")
        assertEquals("Ann", PointMallInfoSP().getReceiveName())
        assertEquals("0900", PointMallInfoSP().getReceivePhone())
        PointMallInfoSP().clear()
        assertEquals("", PointMallInfoSP().getReceiveName())
    }
}
