package org.sytavik.wbpalmstar.uex11818.base.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-line horizontal list that, while started, moves its content to the left a few pixels every
 * frame (a marquee). Its adapter decides what scrolls by; when the content cannot scroll further the
 * movement simply stops until more content comes.
 */
class MarqueeRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var scrolling = false

    private val step = object : Runnable {
        override fun run() {
            if (!scrolling) return
            scrollBy(STEP_PX, 0)
            postDelayed(this, FRAME_MS)
        }
    }

    fun startAutoScroll() {
        if (scrolling) return
        scrolling = true
        postDelayed(step, FRAME_MS)
    }

    fun stopAutoScroll() {
        scrolling = false
        removeCallbacks(step)
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val STEP_PX = 2
        const val FRAME_MS = 16L
    }
}
