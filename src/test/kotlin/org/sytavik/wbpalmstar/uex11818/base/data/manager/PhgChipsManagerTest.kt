/*
 * Checks that PhgChipsManager returns an empty string before any save, then returns the saved
 * comma-separated chip list exactly.
 */
package org.sytavik.wbpalmstar.uex11818.base.data.manager

import org.robolectric.RuntimeEnvironment
import app.registry.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhgChipsManagerTest {

    @Before
    fun setUp() {
        // The application context is registered before any manager call in each test.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun editedChipListIsKeptAcrossReads() {
        assertEquals("", PhgChipsManager.getEditChipListString())
        PhgChipsManager.saveEditChipListString("10,50,100")
        assertEquals("10,50,100", PhgChipsManager.getEditChipListString())
    }
}
