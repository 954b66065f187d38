/*
 * Shows a count followed by an open or closed label over a stretched background image, with every
 * child built in code. The init block creates the three children with generated ids and adds the
 * background first, so the texts draw on top of it. setCount fills both texts and makes the badge
 * visible. onAttachedToWindow then places the children with a ConstraintSet, which refers to each
 * view by those ids.
 */
package app.ui.badge

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import app.util.loadImage
import app.coroutines.updateVisibility
import app.util.display.font
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager

/**
 *
 * 数量显示
 */
internal class CountBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseBadgeView(context, attrs, defStyle) {

    /**
     * The children are created in init rather than inflated, so they exist from construction and
     * the constraints can reach them by id.
     */
    private val labelText: TextView
    private val countText: TextView
    private val backgroundView: ImageView

    init {
        // FIT_XY stretches the loaded image to whatever box the constraints give it, ignoring its
        // aspect ratio.
        backgroundView = ImageView(context).apply {
            id = generateViewId()
            scaleType = ImageView.ScaleType.FIT_XY
            loadImage(OnlineResourceManager.staticTaskCenter("bg_task_counts"))
        }
        this.addView(backgroundView)

        countText = TextView(context).apply {
            id = generateViewId()
            gravity = Gravity.CENTER
            // Without font padding the text box hugs the glyphs, so vertical centering against the
            // parent lines up more closely.
            includeFontPadding = false
            maxLines = 1
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f.font())
            // Passing the current typeface keeps its family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
        }
        this.addView(countText)

        labelText = TextView(context).apply {
            id = generateViewId()
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 11f.font())
            setTypeface(typeface, Typeface.BOLD)
        }
        this.addView(labelText)
    }

    override fun setCount(num: Int?) {
        // Null, zero and negative counts all count as closed: setCount(null) or setCount(0) give
        // an empty count and the closed label, while setCount(5) gives "5" and the open label.
        val isOpen = (num ?: 0) > 0
        countText.text = if (isOpen) {
            num.toString()
        } else {
            ""
        }
        labelText.text = getStateText(isOpen)

        backgroundView.updateVisibility(View.VISIBLE)

        // The whole badge is made visible on every call, whatever the count.
        setVisibility(View.VISIBLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The constraints are rebuilt on each attach, so a badge that is detached and attached
        // again gets the same layout.
        val set = ConstraintSet()

        set.constrainWidth(backgroundView.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(backgroundView.id, 16.font())
        set.connect(backgroundView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(backgroundView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(backgroundView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)


        set.constrainWidth(countText.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(countText.id, ConstraintSet.WRAP_CONTENT)
        set.connect(countText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(countText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // Across the width the texts form a row: 12 from the start, the count, a gap of 4, the
        // label, then 12 from the end. With count "5" the row spans 28 plus the widths of "5" and
        // the label. When closed, the empty count leaves the label just past the 12 inset and the
        // 4 gap.
        set.connect(countText.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 12.font())

        set.constrainWidth(labelText.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(labelText.id, ConstraintSet.WRAP_CONTENT)
        set.connect(labelText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(labelText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(labelText.id, ConstraintSet.START, countText.id, ConstraintSet.END, 4.font())
        set.connect(labelText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 12.font())

        set.applyTo(this)
    }

}
