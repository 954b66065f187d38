/*
 * Injects a synthetic vertical touch drag into a view from its center: a down event, evenly spaced
 * moves with a suspending delay between them, then an up event at the end point.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.delay

// Simulates a downward drag from the view's center: down, `steps` moves over `durationMillis`, then up.
suspend fun View.swipe(
    durationMillis: Long,
    steps: Int,
    distance: Float
) {
    val view = this
    // Skips the whole gesture and dispatches nothing when the view is detached or not VISIBLE.
    if (!view.isAttachedToWindow || view.visibility != View.VISIBLE) {
        println("Target view is not visible or not attached to window.")
        return
    }

    // The start point is the view's center in the view's own coordinates, as dispatchTouchEvent expects.
    val startX = view.width / 2f
    val startY = view.height / 2f
    val endY = startY + distance

    // Every event reuses this down time so the view sees one continuous gesture.
    val downTime = System.currentTimeMillis()
    val downEvent = MotionEvent.obtain(
        downTime,
        System.currentTimeMillis(),
        MotionEvent.ACTION_DOWN,
        startX,
        startY,
        1f,
        1f,
        0,
        1f,
        1f,
        0,
        0
    )
    downEvent.source = InputDevice.SOURCE_TOUCHSCREEN
    view.dispatchTouchEvent(downEvent)
    // Each event is recycled right after dispatch and is not used again.
    downEvent.recycle()

    // steps must be at least 1 because it divides here; e.g. 300 ms over 3 steps gives 100 ms per
    // step, about 400 ms in all with the pause before the up event.
    val stepDelay = durationMillis / steps
    for (i in 1..steps) {
        delay(stepDelay)
        // Float math keeps fractions, so distance 90 over 3 steps moves to +30, +60, +90.
        val moveY = startY + distance * i / steps
        val moveEvent = MotionEvent.obtain(
            downTime,
            System.currentTimeMillis(),
            MotionEvent.ACTION_MOVE,
            startX,
            moveY,
            1f,
            1f,
            0,
            1f,
            1f,
            0,
            0
        )
        moveEvent.source = InputDevice.SOURCE_TOUCHSCREEN
        view.dispatchTouchEvent(moveEvent)
        moveEvent.recycle()
    }

    delay(stepDelay)
    val upEvent = MotionEvent.obtain(
        downTime,
        System.currentTimeMillis(),
        MotionEvent.ACTION_UP,
        startX,
        endY,
        1f,
        1f,
        0,
        1f,
        1f,
        0,
        0
    )
    upEvent.source = InputDevice.SOURCE_TOUCHSCREEN
    view.dispatchTouchEvent(upEvent)
    upEvent.recycle()
}
