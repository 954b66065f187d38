/*
 * Measures the screen, the content height and the system bar heights, and lays views out edge to
 * edge. API 30 and later read window metrics and insets. Older versions use the display's real
 * metrics and system dimension resources, with fixed dp values as the last fallback.
 * applyEdgeToEdge turns off decor fitting and attaches WindowInsetsMargins to the content view.
 * That listener converts insets into top and bottom margins.
 */
package app.coroutines

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat

/**
 * Read once from system resources when these top-level values are first initialized.
 */
val density = Resources.getSystem().displayMetrics.density
val densityDpi = Resources.getSystem().configuration.densityDpi

fun Activity.getContentHeight(): Int {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val realSize = DisplayMetrics().also(windowManager.defaultDisplay::getRealMetrics)
        // Real display height minus the status and navigation bar heights, as computed by the
        // helpers below.
        realSize.heightPixels - getStatusBarHeight() - getNavigationBarHeight()
    } else {
        val windowMetrics = windowManager.currentWindowMetrics
        // Ignoring visibility means hidden bars are still subtracted.
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

        windowMetrics.bounds.height() - insets.top - insets.bottom
    }
}

/**
 * Throws if the fragment is not attached to an activity.
 */
fun Fragment.getFragmentScreenWidth() = activity!!.getScreenWidth()

fun Activity.getScreenWidth(): Int {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val realSize = DisplayMetrics().also(windowManager.defaultDisplay::getRealMetrics)
        realSize.widthPixels
    } else {
        windowManager.currentWindowMetrics.bounds.width()
    }
}

fun Activity?.getStatusBarHeight(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val height = this?.windowManager
            ?.currentWindowMetrics
            ?.windowInsets
            ?.getInsets(WindowInsets.Type.statusBars())
            ?.top

        // A null or zero inset falls back to the resource value.
        if (height == null || height <= 0) {
            getStatusBarHeightRes()
        } else height
    } else {
        getStatusBarHeightRes()
    }
}

@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Activity?.getStatusBarHeightRes() : Int {
    val resources = this?.resources
    // resId is 0 when there is no activity or the dimension is not found.
    val resId: Int = resources?.getIdentifier("status_bar_height", "dimen", "android") ?: 0

    return if (resources != null && resId > 0) {
        resources.getDimensionPixelSize(resId)
    } else {
        // Fallback of 24dp; at density 2.0 this gives 48 px.
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }
}

fun Activity?.getNavigationBarHeight(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val height = this?.windowManager
            ?.currentWindowMetrics
            ?.windowInsets
            ?.getInsets(WindowInsets.Type.navigationBars())
            ?.bottom

        // Unlike the status bar check, a bottom inset of 0 is returned as is; only null or
        // negative values fall back.
        if (height == null || height < 0) {
            getNavigationBarHeightRes()
        } else height
    } else {
        getNavigationBarHeightRes()
    }
}

@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun getNavigationBarHeightRes() : Int {
    // Uses system resources, not the activity's, so the receiver isn't needed.
    val resId: Int = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resId > 0) Resources.getSystem().getDimensionPixelSize(resId)
    else TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        48f,
        Resources.getSystem().displayMetrics
    ).toInt()
}

// Edge to Edge
class WindowInsetsMargins(
    private val keepTopInset: Boolean,
    private val keepBottomInset: Boolean
) : androidx.core.view.OnApplyWindowInsetsListener {
    /**
     * Sets the view's top and bottom margins from the current insets.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Despite the name, this holds the IME insets.
        val systemGestures = windowInsets
            .getInsets(WindowInsetsCompat.Type.ime())

        val systemBars = windowInsets
            .getInsets(WindowInsetsCompat.Type.systemBars())

        // Throws ClassCastException if the view's layout params are not MarginLayoutParams.
        view.layoutParams = (view.layoutParams as MarginLayoutParams).also {
            it.topMargin = if(keepTopInset) 0 else systemBars.top

            // A visible keyboard takes priority over keepBottomInset, so its height becomes the
            // bottom margin. With no keyboard, keepBottomInset true gives 0 and false gives the
            // system bar bottom.
            it.bottomMargin = when {
                windowInsets.isVisible(WindowInsetsCompat.Type.ime()) -> systemGestures.bottom

                keepBottomInset -> 0

                else -> systemBars.bottom
            }
        }

        // Insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }
}

fun Activity.applyEdgeToEdge(
    fullScreen: Boolean,
    keepTopInset: Boolean = true,
    keepBottomInset: Boolean = false
) {
    // fullScreen true lets content draw behind the system bars.
    WindowCompat.setDecorFitsSystemWindows(window, !fullScreen)

    val content: View = window.decorView.findViewById(android.R.id.content)

    // The listener is installed now if the content view is attached; otherwise it is installed on
    // attach.
    if (content.isAttachedToWindow)
        ViewCompat.setOnApplyWindowInsetsListener(content, WindowInsetsMargins(keepTopInset, keepBottomInset))
    else content.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // The listener removes itself, so the insets listener is installed only once.
            content.removeOnAttachStateChangeListener(this)
            ViewCompat.setOnApplyWindowInsetsListener(v, WindowInsetsMargins(keepTopInset, keepBottomInset))
        }
        override fun onViewDetachedFromWindow(v: View) {}
    })
}
