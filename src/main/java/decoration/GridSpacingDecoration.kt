package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Spacing for a vertical grid, in px: [spaceHorizontal] between columns, [spaceVertical] between
 * rows, [spaceStart]/[spaceEnd] at the left/right edges, [spaceTop] above the first row and
 * [spaceBottom] below the last. Every column gets the same width. With [color] the gaps are filled.
 *
 * The other named parameters are the same measures under the names some screens use:
 * [spacing]/[verticalSpacing] = between rows, [spacingH]/[horizontalSpacing] = between columns,
 * [edgeSpacing] = both side edges, [paddingStart]/[paddingEnd]/[paddingBottom] = the edges,
 * [topPadding] = above the first row, [verticalTopOffset] = between rows, [eachItemPadding] =
 * between columns.
 *
 * The span count comes from the GridLayoutManager (1 for other layout managers) unless
 * [setSpanCount] fixes it; [setItemCount] fixes the count used to find the last row.
 */
class GridSpacingDecoration(
    spaceHorizontal: Number = 0,
    spaceVertical: Number = 0,
    spaceStart: Number = 0,
    spaceEnd: Number = 0,
    spaceTop: Number = 0,
    spaceBottom: Number = 0,
    color: Int? = null,
    edgeSpacing: Number? = null,
    spacing: Number? = null,
    spacingH: Number? = null,
    topPadding: Number? = null,
    verticalTopOffset: Number? = null,
    eachItemPadding: Number? = null,
    horizontalSpacing: Number? = null,
    verticalSpacing: Number? = null,
    paddingStart: Number? = null,
    paddingEnd: Number? = null,
    paddingBottom: Number? = null,
) : RecyclerView.ItemDecoration() {

    private val horizontal = px(spacingH ?: horizontalSpacing ?: eachItemPadding ?: spaceHorizontal)
    private val vertical = px(spacing ?: verticalSpacing ?: verticalTopOffset ?: spaceVertical)
    private val start = px(paddingStart ?: edgeSpacing ?: spaceStart)
    private val end = px(paddingEnd ?: edgeSpacing ?: spaceEnd)
    private val top = px(topPadding ?: spaceTop)
    private val bottom = px(paddingBottom ?: spaceBottom)

    private val paint: Paint? = color?.let { Paint().apply { this.color = it } }
    private var fixedSpanCount = 0
    private var fixedItemCount = -1

    fun setSpanCount(spanCount: Int) {
        fixedSpanCount = spanCount
    }

    fun setItemCount(itemCount: Int) {
        fixedItemCount = itemCount
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = if (fixedItemCount >= 0) fixedItemCount else state.itemCount
        val grid = parent.layoutManager as? GridLayoutManager
        val spanCount = when {
            fixedSpanCount > 0 -> fixedSpanCount
            grid != null -> grid.spanCount
            else -> 1
        }
        val lookup = grid?.spanSizeLookup
        val column = if (lookup != null && fixedSpanCount <= 0) lookup.getSpanIndex(position, spanCount) else position % spanCount
        val row = if (lookup != null && fixedSpanCount <= 0) lookup.getSpanGroupIndex(position, spanCount) else position / spanCount
        val lastRow = when {
            itemCount <= 0 -> row
            lookup != null && fixedSpanCount <= 0 -> lookup.getSpanGroupIndex(itemCount - 1, spanCount)
            else -> (itemCount - 1) / spanCount
        }

        // Each column takes an equal share of start + end + the gaps between columns.
        val share = (start + end + (spanCount - 1) * horizontal).toFloat() / spanCount
        val left = start + column * (horizontal - share)
        outRect.left = left.roundToInt()
        outRect.right = (share - left).roundToInt()
        outRect.top = if (row == 0) top else vertical
        outRect.bottom = if (row >= lastRow) bottom else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val paint = paint ?: return
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), child.top.toFloat(), paint)
            c.drawRect(bounds.left.toFloat(), child.bottom.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
            c.drawRect(bounds.left.toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), bounds.right.toFloat(), child.bottom.toFloat(), paint)
        }
    }

    private companion object {
        fun px(value: Number): Int = value.toFloat().roundToInt()
    }
}
