/*
 * Robolectric tests for ToastUtils. One checks that an empty message shows no toast while a
 * non-empty one shows its text. The other shows an icon toast under native graphics, lays out its
 * custom view by hand, and checks that the icon and the words both have width and that the icon
 * lies to the left of the words.
 */
package app.util

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.sytavik.wbpalmstar.uex11818.base.R
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun emptyMessageShowsNoToastAndTextShowsIt() {
        ToastUtils.showShortMessage(context, "")
        // No toast has been shown yet in this test, so a null latest toast means the empty message
        // was dropped.
        assertNull(ShadowToast.getLatestToast())

        ToastUtils.showShortMessage(context, "Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anIconToastShowsItsIconBesideItsWords() {
        ToastUtils.showIconToast(context, "Saved", 0)
        val view = ShadowToast.getLatestToast().view!!
        // The toast view is never attached to a window, so it is measured without constraints and
        // laid out at its own measured size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val icon = view.findViewById<View>(R.id.toastIcon)
        val words = view.findViewById<View>(R.id.toastIconText)
        // icon.right <= words.left lets the two edges touch but rules out any overlap.
        assertTrue(icon.width > 0 && words.width > 0 && icon.right <= words.left)
    }
}
