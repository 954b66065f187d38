package indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The bar under a tab title: drawn only while the view is selected, in the chosen colour of the title its start is
 * constrained to (the theme's accent colour without one). Its height is fixed by the subclass, its width follows the
 * constraints the tab gives it.
 */
abstract class TabIndicatorView(context: Context) : View(context) {

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accentColor(context) }
    protected val rect = RectF()

    /** The bar's height in px. */
    protected abstract val barHeight: Int

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(barHeight, heightMeasureSpec))
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val title = (layoutParams as? ConstraintLayout.LayoutParams)?.startToStart?.let { (parent as? View)?.findViewById<TextView>(it) }
        title?.textColors?.let { paint.color = it.getColorForState(intArrayOf(android.R.attr.state_selected), paint.color) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isSelected) drawBar(canvas)
    }

    protected abstract fun drawBar(canvas: Canvas)

    protected fun dp(value: Float): Float = value * resources.displayMetrics.density

    private companion object {
        fun accentColor(context: Context): Int {
            val value = TypedValue()
            return if (context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)) value.data else 0xFF3C7BFF.toInt()
        }
    }
}

/** A short rounded bar centred under the title. */
class DefaultTabIndicatorView(context: Context) : TabIndicatorView(context) {

    override val barHeight: Int get() = dp(3f).toInt()

    override fun drawBar(canvas: Canvas) {
        val barWidth = minOf(dp(16f), width.toFloat())
        val left = (width - barWidth) / 2f
        rect.set(left, 0f, left + barWidth, height.toFloat())
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint)
    }
}

/** The "ph" skin's bar: as wide as the title. */
class PhTabIndicatorView(context: Context) : TabIndicatorView(context) {

    override val barHeight: Int get() = dp(2f).toInt()

    override fun drawBar(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint)
    }
}
