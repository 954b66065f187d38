/*
 * Logs "demo" in on a local TLS server and writes a 64-byte picture into the cache. It then shows
 * SendPhotoWithTextDialog with a callback that records the sent content and the dismissal. The
 * test types text, clicks send and polls until onSuccess fires. It checks the server's upload
 * record, the "[img:path]text" message and that the dialog closed.
 */
package app.photo

import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.UploadImgInput
import standin.GameServerStandIn
import testing.waitFor
import testing.logInDemo

/** Sending a photo to the chat: the picked picture is uploaded to the stand-in and the message carries its stored path and the typed text. */
@RunWith(RobolectricTestRunner::class)
class SendPhotoWithTextDialogTest {
    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.loginData = null
        server.stop()
    }

    @Test
    fun thePhotoIsUploadedAndSentWithItsText() {
        logInDemo(server, "chat-token")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The bytes are 0 to 63; the server only needs a file to store.
        val photo = File(activity.cacheDir, "beach.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        var sent: String? = null
        var dismissed = false
        val dialog = SendPhotoWithTextDialog(activity, photo.path, UploadImgInput("room-1"), object : SendPhotoWithTextDialog.SendPhotoCallback {
            override fun onSuccess(content: String) { sent = content }
            override fun onDismiss() { dismissed = true }
        })
        dialog.show()

        dialog.findViewById<EditText>(R.id.inputText)!!.setText("look at this")
        dialog.findViewById<Button>(R.id.btnSend)!!.performClick()
        // The upload and send run asynchronously, so the test polls until onSuccess has set sent.
        waitFor { sent != null }

        // The stored path carries the user name and a "1-" prefix before the file name.
        assertEquals(listOf("demo" to "/upload/demo/1-beach.jpg"), server.chat.uploads.toList())
        assertEquals("[img:/upload/demo/1-beach.jpg]look at this", sent)
        assertTrue(dismissed && !dialog.isShowing)
    }
}
