/*
 * Reserves and paints room for one divider drawable after RecyclerView items. getItemOffsets sets
 * that room to the drawable's intrinsic width or height. onDraw paints the drawable into the same
 * room for each laid-out child. Both ask hasDivider, so reserved space and drawing always agree.
 * Until setDrawable is called, no room is reserved and nothing is drawn.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [setDrawable]'s drawable after each item: to its right for orientation 0 (horizontal),
 * below it for 1 (vertical). With [skipLast] the last item gets no divider.
 */
class DividerItemDecoration(
    @Suppress("UNUSED_PARAMETER") context: Context?,
    private val orientation: Int,
    private val skipLast: Boolean = false,
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null
    /**
     * This Rect is reused for every child and frame; getDecoratedBoundsWithMargins overwrites it
     * each time.
     */
    private val bounds = Rect()

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        if (!skipLast) return true
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the count is 0, so no position passes and no item gets a divider. With 5
        // items, positions 0 to 3 get one and position 4 does not.
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider
        if (d == null || !hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == HORIZONTAL) {
            // coerceAtLeast(0) is there because a drawable without an intrinsic size reports -1,
            // which would otherwise produce a negative offset.
            outRect.set(0, 0, d.intrinsicWidth.coerceAtLeast(0), 0)
        } else {
            outRect.set(0, 0, 0, d.intrinsicHeight.coerceAtLeast(0))
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == HORIZONTAL) {
                // Adding the child's translation makes the divider follow items that are being
                // moved or animated.
                val right = bounds.right + Math.round(child.translationX)
                // The drawable fills the right end of the decorated bounds, the same width
                // getItemOffsets reserved, and spans from the child's own top to its bottom.
                d.setBounds(right - d.intrinsicWidth.coerceAtLeast(0), child.top, right, child.bottom)
            } else {
                val bottom = bounds.bottom + Math.round(child.translationY)
                d.setBounds(child.left, bottom - d.intrinsicHeight.coerceAtLeast(0), child.right, bottom)
            }
            d.draw(c)
        }
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
