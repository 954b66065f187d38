package org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The roulette page's record list. While not touchable ([setTouchable] false) the user cannot drag
 * it (it only scrolls by itself); the touches pass on to the page around it.
 */
class RouletteRecordRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    private var touchable = true

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = touchable && super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean = touchable && super.onTouchEvent(e)
}
