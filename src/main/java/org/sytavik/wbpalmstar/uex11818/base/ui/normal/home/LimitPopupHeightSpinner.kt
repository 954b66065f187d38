package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ListPopupWindow
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A drop-down spinner whose popup is no taller than the height its screen allows, and which tells
 * a listener when its popup opens and closes.
 */
class LimitPopupHeightSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr, MODE_DROPDOWN) {

    interface OnSpinnerEventsListener {
        fun onSpinnerOpened(spinner: Spinner?)
        fun onSpinnerClosed(spinner: Spinner?)
    }

    private var listener: OnSpinnerEventsListener? = null
    private var openInitiated = false

    fun setSpinnerEventsListener(onSpinnerEventsListener: OnSpinnerEventsListener?) {
        listener = onSpinnerEventsListener
    }

    /** The open/close events in the form BankSpinnerView implements (the spinner is never null). */
    interface SpinnerEvents {
        fun onSpinnerOpened(spinner: Spinner)
        fun onSpinnerClosed(spinner: Spinner)
    }

    fun setSpinnerEventsListener(events: SpinnerEvents) = setSpinnerEventsListener(object : OnSpinnerEventsListener {
        override fun onSpinnerOpened(spinner: Spinner?) = events.onSpinnerOpened(spinner ?: this@LimitPopupHeightSpinner)
        override fun onSpinnerClosed(spinner: Spinner?) = events.onSpinnerClosed(spinner ?: this@LimitPopupHeightSpinner)
    })

    /** As [setItemHeight]: the popup shows [count] rows of [itemHeight] px, at most [maxHeight] px. */
    fun limitPopupHeight(count: Int, itemHeight: Int, maxHeight: Int) = setItemHeight(count, itemHeight, maxHeight)

    /**
     * The popup shows count rows of itemHeight px, but never more than maxHeight px.
     */
    fun setItemHeight(count: Int, itemHeight: Int, maxHeight: Int) {
        val height = (count * itemHeight).coerceAtMost(maxHeight)
        val popup = popupWindow()
        when (popup) {
            is ListPopupWindow -> popup.height = height
            is androidx.appcompat.widget.ListPopupWindow -> popup.height = height
        }
    }

    /** Closes the popup if it is showing. */
    fun dismissPopup() {
        val popup = popupWindow() ?: return
        runCatching { popup.javaClass.getMethod("dismiss").invoke(popup) }
        if (openInitiated) onPopupClosed()
    }

    override fun performClick(): Boolean {
        openInitiated = true
        listener?.onSpinnerOpened(this)
        return super.performClick()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (openInitiated && hasWindowFocus) {
            onPopupClosed()
        }
    }

    private fun onPopupClosed() {
        openInitiated = false
        listener?.onSpinnerClosed(this)
    }

    private fun popupWindow(): Any? = runCatching {
        val field = AppCompatSpinner::class.java.getDeclaredField("mPopup")
        field.isAccessible = true
        field.get(this)
    }.getOrNull()
}
