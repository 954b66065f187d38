package app.home.category2

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The live card's tab strip: one tab per live table. While running (resume) it moves the
 * selection to the next table every [ROTATE_MS] ms; pause stops that until the next resume.
 */
class LiveTableTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabLayout(context, attrs) {

    private var running = false

    private val rotate = object : Runnable {
        override fun run() {
            if (!running) return
            if (tabCount > 1) {
                getTabAt((selectedTabPosition + 1) % tabCount)?.select()
            }
            postDelayed(this, ROTATE_MS)
        }
    }

    init {
        tabMode = MODE_SCROLLABLE
    }

    /** Tab colors: the selected state's color for the selected tab and its indicator. */
    fun setCustomTab(colors: ColorStateList) {
        tabTextColors = colors
        setSelectedTabIndicatorColor(
            colors.getColorForState(intArrayOf(android.R.attr.state_selected), colors.defaultColor)
        )
    }

    /** Starts (or keeps) the rotation through the tables. */
    fun resume() {
        if (running) return
        running = true
        postDelayed(rotate, ROTATE_MS)
    }

    /** Stops the rotation; the selected table stays. */
    fun pause() {
        running = false
        removeCallbacks(rotate)
    }

    override fun onDetachedFromWindow() {
        pause()
        super.onDetachedFromWindow()
    }

    companion object {
        const val ROTATE_MS = 5000L
    }
}
