package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that reports its drop-down opening (on the click that shows it) and closing (when the
 * window gets the focus back after the drop-down went away) to its [OnSpinnerEventsListener].
 */
class WeekDaySpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    interface OnSpinnerEventsListener {
        fun onSpinnerOpened(spinner: Spinner?)
        fun onSpinnerClosed(spinner: Spinner?)
    }

    private var listener: OnSpinnerEventsListener? = null
    private var openInitiated = false

    fun setSpinnerEventsListener(onSpinnerEventsListener: OnSpinnerEventsListener?) {
        listener = onSpinnerEventsListener
    }

    override fun performClick(): Boolean {
        openInitiated = true
        listener?.onSpinnerOpened(this)
        return super.performClick()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (openInitiated && hasWindowFocus) {
            openInitiated = false
            listener?.onSpinnerClosed(this)
        }
    }
}
