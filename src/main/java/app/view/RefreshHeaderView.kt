/*
 * Builds a SmartRefreshLayout pull-down header in code: a centered horizontal row holding an
 * indeterminate spinner and a label, inside vertical padding. The two setters recolor those views
 * at any time after construction. onStateChanged hides the spinner whenever the layout returns to
 * its idle state and shows it in every other state.
 */
package app.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Pull-down header of a SmartRefreshLayout: a spinner and a "loading" label, shown while the list
 * refreshes. The screens tint it to their skin with [setHeaderColor] and [setIconColorFilter].
 */
class RefreshHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    private val progress = ProgressBar(context).apply { isIndeterminate = true }
    private val label = TextView(context).apply { setText(R.string.loading) }

    init {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            // The spinner side is 24 dp, truncated toward zero; at density 2.75 that is 66 px, and
            // the label's start margin is a third of it, 22 px.
            val size = (24 * resources.displayMetrics.density).toInt()
            addView(progress, LinearLayout.LayoutParams(size, size))
            addView(label, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = size / 3
            })
        }
        // The padding is 16 dp above and below, and none at the sides, so the full-width row
        // centers its content across the whole header.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(0, pad, 0, pad)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The label's color. */
    fun setHeaderColor(color: Int) {
        label.setTextColor(color)
    }

    /** The spinner's tint. */
    fun setIconColorFilter(color: Int) {
        progress.indeterminateTintList = ColorStateList.valueOf(color)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        // INVISIBLE rather than GONE keeps the spinner's slot, so the label does not shift when
        // the header goes idle.
        progress.visibility = if (newState == RefreshState.None) INVISIBLE else VISIBLE
    }
}
