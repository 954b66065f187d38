package org.sytavik.wbpalmstar.uex11818.base.ui.common.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout

/**
 * A floating panel the user can drag; when let go it snaps to the nearer side edge of its parent.
 * It stays [setTopBounds] below the parent's top and [setBottomBounds] above its bottom. A touch
 * that does not move beyond the touch slop is a click.
 */
class MovableAdsorptionLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var topBounds = 0f
    private var bottomBounds = 0f
    private var initialBottomMargin: Float? = null

    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setTopBounds(topBounds: Float) {
        this.topBounds = topBounds
        keepInBounds()
    }

    fun setBottomBounds(bottomBounds: Float) {
        this.bottomBounds = bottomBounds
        keepInBounds()
    }

    /** Places the panel this far above the parent's bottom once both are laid out. */
    fun setInitialBottomMargin(bottomMargin: Float) {
        initialBottomMargin = bottomMargin
        if (isLaidOut) placeInitially() else post { placeInitially() }
    }

    private fun placeInitially() {
        val margin = initialBottomMargin ?: return
        val parent = parent as? View ?: return
        y = parent.height - height - margin
        keepInBounds()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Children keep their taps; the panel takes over once the finger moves beyond the slop.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> if (!dragging && movedBeyondSlop(ev)) dragging = true
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(event)
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && movedBeyondSlop(event)) dragging = true
                if (dragging) {
                    x = downX + (event.rawX - downRawX)
                    y = downY + (event.rawY - downRawY)
                    keepInBounds()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) adsorb() else performClick()
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) adsorb()
                dragging = false
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun startTouch(ev: MotionEvent) {
        animate().cancel()
        downRawX = ev.rawX
        downRawY = ev.rawY
        downX = x
        downY = y
        dragging = false
    }

    private fun movedBeyondSlop(ev: MotionEvent): Boolean =
        Math.abs(ev.rawX - downRawX) > touchSlop || Math.abs(ev.rawY - downRawY) > touchSlop

    /** Keeps the panel inside the parent and between the top and bottom bounds. */
    private fun keepInBounds() {
        val parent = parent as? View ?: return
        if (parent.width == 0 || parent.height == 0) return
        val maxX = (parent.width - width).toFloat().coerceAtLeast(0f)
        x = x.coerceIn(0f, maxX)
        val minY = topBounds
        val maxY = (parent.height - height - bottomBounds).coerceAtLeast(minY)
        y = y.coerceIn(minY, maxY)
    }

    /** Slides to the nearer of the parent's left and right edges. */
    private fun adsorb() {
        val parent = parent as? View ?: return
        val center = x + width / 2f
        val targetX = if (center < parent.width / 2f) 0f else (parent.width - width).toFloat()
        animate().x(targetX).setDuration(ADSORB_DURATION_MS).start()
    }

    private companion object {
        const val ADSORB_DURATION_MS = 200L
    }
}
