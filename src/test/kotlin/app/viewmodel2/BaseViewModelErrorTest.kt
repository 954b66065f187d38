/*
 * Unit tests for BaseViewModel.getErrorCodeAndMsg, which is expected to return a message-and-code
 * pair, message first, read from a JSON error body, and to fall back to the given default message
 * and code.
 */
package app.viewmodel2

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The error code and message a view model reads from a failed call's error body. */
@RunWith(RobolectricTestRunner::class)
class BaseViewModelErrorTest {

    private val viewModel = BaseViewModel()

    @Test
    fun readsMsgAndCodeOfTheErrorBody() {
        val body = """{"code":4001,"msg":"token expired"}""".toResponseBody()
        assertEquals("token expired" to 4001, viewModel.getErrorCodeAndMsg(body, "failed", 500))
    }

    @Test
    fun defaultsWhenTheBodyIsNotJson() {
        // Non-JSON text and a null body both yield the defaults, failed and 500, unchanged.
        assertEquals("failed" to 500, viewModel.getErrorCodeAndMsg("<html>".toResponseBody(), "failed", 500))
        assertEquals("failed" to 500, viewModel.getErrorCodeAndMsg(null, "failed", 500))
    }
}
