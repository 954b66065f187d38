/*
 * Builds NavItemView from the Robolectric application context. It checks that the red point starts
 * hidden, that the setters show it, select both the view and its title, and set the title text,
 * and that nav_item's root is attached to the view itself.
 */
package nav.view

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A bottom bar tab inflates nav_item into itself; its red point and selection follow the setters. */
@RunWith(RobolectricTestRunner::class)
class NavItemViewTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun redPointAndSelectionFollowTheSetters() {
        val item = NavItemView(context)
        // Hidden is the state before any setter has run.
        assertEquals(View.GONE, item.binding.ivNotifyRedPoint.visibility)

        item.setRedPointVisible(true)
        item.setSelect(true)
        item.setTitle("Home")

        assertEquals(View.VISIBLE, item.binding.ivNotifyRedPoint.visibility)
        assertTrue(item.isSelected && item.binding.tvTitle.isSelected)
        assertEquals("Home", item.binding.tvTitle.text.toString())
        assertEquals(item, item.binding.root.parent)
    }
}
