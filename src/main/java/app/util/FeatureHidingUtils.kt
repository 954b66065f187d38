/*
 * Extension functions that show, hide and toggle views, focus them now or after a delay, open and
 * close the soft keyboard, guess whether the keyboard is up, and stop a RecyclerView's parent from
 * taking its drags. Each acts only on its receiver and arguments and keeps no state.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

// View、键盘与 RecyclerView 相关的扩展函数


fun View.hideView() {
    visibility = View.GONE
}

// 键盘显示状态检测
fun Activity.isKeyboardVisible(): Boolean {
    val rect = Rect().apply {
        window.decorView.findViewById<View>(android.R.id.content)
            .getWindowVisibleDisplayFrame(this)
    }
    // The keyboard counts as up when the content view is taller than the visible frame by more
    // than 50dp in pixels. At density 3 the limit is 150, so a height of 2000 against a frame of
    // 1200 gives 800 and returns true.
    return window.decorView.findViewById<View>(android.R.id.content).height -  rect.height() > Math.round(
        with(ScreenUtil) { 50f.toPixels(this@isKeyboardVisible) }
    )
}

fun View.focusView() {
    requestFocus()
}

fun View.requestFocusDelayed(delayMillis: Long = 200) {
    // Posted on the main looper, so focus runs on the UI thread after the delay, and no handle is
    // kept to cancel it.
    Handler(Looper.getMainLooper()).postDelayed({
        focusView()
    }, delayMillis)
}

/** [Activity.showKeyboard] for the callers that pass the activity. */
@JvmName("showKeyboardOf")
fun showKeyboard(activity: Activity, edittext: EditText) = activity.showKeyboard(edittext)

// 键盘控制扩展
fun Activity.showKeyboard(edittext: EditText) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(edittext, 0)
}

/**
 * With no argument the current focus is used. A null view leaves the keyboard alone, and any
 * exception is printed, not thrown.
 */
fun Activity.hideKeyboard(view: View?= currentFocus) {
    try {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && view!=null) {
            //getCurrentFocus()可以获取当前窗体中具备焦点的输入框（this.getCurrentFocus()得到当前Activity中的焦点控件）
            view.let {
                imm.hideSoftInputFromWindow(
                    it.windowToken,   //用控件的窗口标记关闭该窗口的输入法
                    0
                )
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.toggleVisibility() {
    // isShown is false when an ancestor is hidden, so a VISIBLE view under a hidden parent stays
    // VISIBLE.
    visibility = if (isShown) View.GONE else View.VISIBLE
}

fun View.makeVisibleIfGone() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.makeGone() {
    // An INVISIBLE view is left INVISIBLE.
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    }
}

// 状态快捷设置
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/** The same as [hideView], as the agent guide names it. */
fun View.hiddenView() = hideView()

/** The same as [makeVisible], as the agent guide names it. */
fun View.showView() = makeVisible()

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}


fun RecyclerView.isHorizontallyScrollable(): Boolean {
    // True if the list can move either way; false only when its content fits.
    return this!!.canScrollHorizontally(1) || this!!.canScrollHorizontally(-1)
}

fun RecyclerView.isVerticallyScrollable(): Boolean {
    return this!!.canScrollVertically(1) || this!!.canScrollVertically(-1)
}


fun RecyclerView.preventParentIntercept() {
    this.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            return
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when(e.action) {
                MotionEvent.ACTION_MOVE -> {
                    val isHorizontallyScrollable = rv.isHorizontallyScrollable()
                    val isVerticallyScrollable = rv.isVerticallyScrollable()
                    // Only a list that scrolls on both axes asks its parent not to intercept. The
                    // false below leaves the event to the list.
                    if (isHorizontallyScrollable && isVerticallyScrollable) {
                        val parent = rv.parent
                        parent!!.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    })
}
