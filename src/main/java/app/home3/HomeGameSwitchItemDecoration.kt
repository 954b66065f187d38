/*
 * Spaces the category strip: every item but position 0 gets a left gap of 3.4 × scale, and every
 * item gets a bottom gap of 8 × scale.
 */
package app.home3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt

class HomeGameSwitchItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        // Offsets between 0 and 1 pixel are raised to a full pixel before rounding
        if (position != 0) { // 首位一個也不加
            // With scale 0.2, 0.68 is raised to 1; with scale 2, 6.8 rounds to 7.
            val left = TypefaceUtils.scale * 3.4
            outRect.left = (if (left > 0.0 && left < 1.0) 1.0 else left).roundToInt()
        }

        // With scale 0.1, the 0.8 result becomes 1; with scale 1.5, it is 12.
        val bottom = 8 * TypefaceUtils.scale
        outRect.bottom = (if (bottom > 0f && bottom < 1f) 1f else bottom).roundToInt()
    }
}
