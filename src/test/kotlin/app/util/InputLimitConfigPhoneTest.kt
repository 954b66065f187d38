/*
 * Robolectric test of InputLimitConfig.isValidPhone in the default region, with the app context
 * registered in AppContextHolder first: a ten-digit number with a leading zero passes, while a
 * short number, a number containing letters, and null all fail.
 */
package app.util

import app.registry.AppContextHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InputLimitConfigPhoneTest {

    @Test
    fun defaultRegionAcceptsNationalNumbersOnly() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())

        assertTrue(InputLimitConfig.isValidPhone("0912345678"))
        assertFalse(InputLimitConfig.isValidPhone("09123"))
        assertFalse(InputLimitConfig.isValidPhone("09123abc78"))
        assertFalse(InputLimitConfig.isValidPhone(null))
    }
}
