package notices

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppClassRegistry
import base.BaseBindingDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.LoginOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message.MyMessageActivity
import standin.GameServerStandIn
import testing.contrastBehind
import testing.overlappingTexts
import testing.touch
import testing.waitUntil

/**
 * The full-screen notices popup as BaseActivity2.handleUserNotice opens it (the registry's
 * noticesPopupDialogFragmentClass with the polled notices), with the stand-in's pictures: one row per
 * notice, all on the screen; its close button closes it and its button takes a signed-in user to the messages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VnNoticesDialogTest {

    private val server = GameServerStandIn(tls = true).start().also { GameServerStandIn.trustStandIn() }

    @After
    fun tearDown() {
        UserDataManager.setLoginData(null)
        server.stop()
    }

    @Test
    fun aBalanceNoticeIsListedAndItsButtonOpensTheMessages() {
        UserDataManager.setLoginData(LoginOutput.Data(token = "tok", testFlag = 0))
        AppConfigManager.setAppConfig(null) // no loaded config: the Vietnamese site's whole amounts
        ApiUrl.setBaseUrl(server.hostUrl) // the popup's pictures come from the server
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        fun show() = (AppClassRegistry.noticesPopupDialogFragmentClass.getConstructor().newInstance() as BaseBindingDialogFragment<*>).also {
            it.setNoticeList(listOf(TimelineOutput.UserNotice(msgShowType = 3, popupType = 1, popupAmount = 2500000.0)))
            it.show(host.supportFragmentManager, "notices")
            shadowOf(Looper.getMainLooper()).idle()
        }
        val dialog = show()
        fun picture(id: Int) = dialog.requireView().findViewById<ImageView>(id).drawable?.intrinsicHeight ?: 0
        waitUntil("the popup's pictures") { listOf(R.id.ivTopBg, R.id.ivMidBg, R.id.ivBottomBg, R.id.ivGoPageBtn, R.id.ivClose).all { picture(it) > 0 } }

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(host.getString(R.string.my_notices_title_increment), row.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("2,500,000", row.findViewById<TextView>(R.id.tvAmount).text.toString())
        // Every text lies apart and whole on the screen, the row's number too
        assertEquals(emptyList<String>(), overlappingTexts(dialog.dialog!!.window!!.decorView))
        val index = row.findViewById<TextView>(R.id.tvIndex)
        val digit = android.graphics.Rect().also { index.paint.getTextBounds("1", 0, 1, it) }
        assertTrue("the row's number is cut", index.baseline + digit.top >= 0 && index.baseline + digit.bottom <= index.height)
        // The title keeps the start margin that the adapter sets
        assertTrue("the title touches the number", row.findViewById<View>(R.id.tvTitle).left > index.right)
        // Each word reads on the stand-in's pictures behind it: the heading, the row's number, title and amount, the button
        waitUntil("the row's picture") { row.findViewById<ImageView>(R.id.ivBg).drawable != null }
        val view = dialog.requireView()
        listOf<TextView>(view.findViewById(R.id.itemTitle), index, row.findViewById(R.id.tvTitle), row.findViewById(R.id.tvAmount),
            view.findViewById(R.id.itemSubmit)).forEach {
            assertTrue("${it.text} reads ${contrastBehind(it)}", contrastBehind(it) >= 4.5)
        }

        // Its close button closes it; shown again, its button opens the messages
        touch(dialog.requireView().findViewById<View>(R.id.ivClose))
        assertNull(host.supportFragmentManager.findFragmentByTag("notices"))
        touch(show().requireView().findViewById<View>(R.id.itemSubmit))
        assertEquals(MyMessageActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }
}
