package activity

import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.abs

/**
 * An activity that closes with a drag from its left edge when [isGestureEnabled] is true, and
 * lets the back key close it only while [isBackAllowed] is true.
 */
abstract class SwipeBackActivity : AppCompatActivity() {

    private var dragStartX = -1f
    private var dragStartY = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackKey()
            }
        })
    }

    /** The back key: closes the page when [isBackAllowed]; otherwise it is ignored. */
    open fun onBackKey() {
        if (isBackAllowed()) finish()
    }

    /** Called when a drag from the left edge passed a third of the width. */
    open fun onDragClose() {
        finish()
    }

    open fun isGestureEnabled(): Boolean = true

    open fun isBackAllowed(): Boolean = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isGestureEnabled()) {
            val width = window.decorView.width
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Only a touch that starts in the left edge (a twentieth of the width) can drag.
                    dragStartX = if (width > 0 && ev.x <= width / 20f) ev.x else -1f
                    dragStartY = ev.y
                }

                MotionEvent.ACTION_UP -> {
                    val dx = ev.x - dragStartX
                    if (dragStartX >= 0f && width > 0 && dx > width / 3f && dx > abs(ev.y - dragStartY)) {
                        dragStartX = -1f
                        onDragClose()
                        return true
                    }
                    dragStartX = -1f
                }

                MotionEvent.ACTION_CANCEL -> dragStartX = -1f
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
