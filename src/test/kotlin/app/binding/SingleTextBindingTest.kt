/*
 * Checks SingleTextBinding both ways: inflating its layout gives a caption that is the view with
 * the caption id, and binding a bare root fails with a message naming that id.
 */
package app.binding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The singleText layout binds its caption; a root without the caption below it is refused by name. */
@RunWith(RobolectricTestRunner::class)
class SingleTextBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflateFindsTheCaptionInItsLayout() {
        val binding = SingleTextBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root.findViewById(res.ViewIds.singleTextCaption), binding.caption)
    }

    @Test
    fun bindThrowsNamingTheMissingViewEvenWhenTheRootCarriesTheId() {
        // The root itself carries the caption id but has no children; the lookup searches only
        // below the root, so the caption still counts as missing.
        val root = ConstraintLayout(context).apply { id = res.ViewIds.singleTextCaption }
        val e = assertThrows(NullPointerException::class.java) { SingleTextBinding.bind(root) }
        // The expected text is the id's full resource name, in package:id/name form.
        assertEquals(
            "Missing required view with ID: org.sytavik.wbpalmstar.uex11818.base:id/singleTextCaption",
            e.message
        )
    }
}
