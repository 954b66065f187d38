/*
 * Checks that the list decoration puts no gap above the first row and a 1 dp gap above every later
 * row, rounded to whole pixels for the screen density. topOffsets builds a real RecyclerView with
 * three 10 px rows, measures and lays it out so the rows exist as children, then reads each
 * child's top offset. Each test sets the density through a Robolectric qualifier and compares the
 * list of tops.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rebate list (galrolin) separates its rows with a 1 dp gap above every row but the first. */
@RunWith(RobolectricTestRunner::class)
class ItemSpacingDecorationTest {
    /**
     * Returns one top offset per laid-out child, in child order.
     */
    private fun topOffsets(): List<Int> {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = 3
            }
            addItemDecoration(ItemSpacingDecoration())
            // Without measure and layout the list has no children and the result would be empty;
            // 600 px is enough for all three 10 px rows.
            measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 300, 600)
        }
        // Offsets come from a separate decoration with an empty State, so only the child's place
        // in the list decides the result.
        return (0 until list.childCount).map { i ->
            Rect().also { ItemSpacingDecoration().getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }.top
        }
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun rowsAfterTheFirstGetOneDpOnADenseScreen() {
        // xxhdpi has a density of 3, so 1 dp is 3 px: the first row gets 0 and the other two get
        // 3.
        assertEquals(listOf(0, 3, 3), topOffsets())
    }

    @Test
    @Config(qualifiers = "mdpi")
    fun oneDpIsOnePixelOnAMediumDensityScreen() {
        // mdpi has a density of 1, so the same gap is a single pixel.
        assertEquals(listOf(0, 1, 1), topOffsets())
    }
}
