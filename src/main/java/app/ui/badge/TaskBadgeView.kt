/*
 * Shows an icon, a count and an open or closed label in a row over a background image, with the
 * image and label color names passed through addAppearanceSuffix. The init block builds the four
 * children with generated ids and adds the background first, so it sits beneath the rest. setCount
 * updates the two texts and the background's visibility but does not set this view's own
 * visibility. onAttachedToWindow lays the children out with a ConstraintSet keyed by those ids.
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
import app.coroutines.setTextColorByName
import app.coroutines.updateVisibility
import app.util.display.font
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix

/**
 *
 * 任务数量显示
 */
internal class TaskBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseBadgeView(context, attrs, defStyle) {

    /**
     * Every child is created in init and is referenced only by its generated id when the
     * constraints are applied.
     */
    private val labelText: TextView

    private val countText: TextView
    private val iconView: ImageView
    private val backgroundView: ImageView

    init {
        backgroundView = ImageView(context).apply {
            id = generateViewId()
            scaleType = ImageView.ScaleType.FIT_XY
            loadImage(OnlineResourceManager.staticTaskCenter("bg_task_counts".addAppearanceSuffix()))
        }
        this.addView(backgroundView)

        iconView = ImageView(context).apply {
            id = generateViewId()
            // adjustViewBounds lets the view size itself to keep the image's aspect ratio within
            // the fixed 16 by 16 box that onAttachedToWindow sets.
            adjustViewBounds = true
            loadImage(OnlineResourceManager.staticTaskCenter("ic_task_counts".addAppearanceSuffix()))
        }
        this.addView(iconView)

        countText = TextView(context).apply {
            id = generateViewId()
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
            // The count color is fixed, unlike the label, whose color is looked up by name.
            setTextColor(Color.parseColor("#00DE73"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.font())
            setTypeface(typeface, Typeface.BOLD)
        }
        this.addView(countText)

        labelText = TextView(context).apply {
            id = generateViewId()
            gravity = Gravity.CENTER
            includeFontPadding = false
            maxLines = 1
            setTextColorByName("ph_primary_text".addAppearanceSuffix())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.font())
            setTypeface(typeface, Typeface.BOLD)
        }
        this.addView(labelText)
    }

    override fun setCount(num: Int?) {
        // Counts of null, zero or below are closed: setCount(null) shows an empty count and the
        // closed label, while setCount(12) shows "12" and the open label.
        val isOpen = (num ?: 0) > 0

        countText.text = if (isOpen) num.toString() else ""
        labelText.text = getStateText(isOpen)


        // Unlike CountBadgeView, this method leaves the view's own visibility unchanged, so a
        // hidden badge stays hidden.
        backgroundView.updateVisibility(View.VISIBLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val set = ConstraintSet()

        set.constrainWidth(backgroundView.id, ConstraintSet.WRAP_CONTENT)
        // The background wraps its image height, is pinned to the top and is centered across the
        // width between the parent's edges.
        set.constrainHeight(backgroundView.id, ConstraintSet.WRAP_CONTENT)
        set.connect(backgroundView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(backgroundView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(backgroundView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        set.constrainWidth(iconView.id, 16.font())
        // The icon is a fixed square, centered vertically and 7 in from the start.
        set.constrainHeight(iconView.id, 16.font())
        set.connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(iconView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 7.font())

        set.constrainWidth(countText.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(countText.id, ConstraintSet.WRAP_CONTENT)
        set.connect(countText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(countText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(countText.id, ConstraintSet.START, iconView.id, ConstraintSet.END, 4.font())

        set.constrainWidth(labelText.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(labelText.id, ConstraintSet.WRAP_CONTENT)
        set.connect(labelText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(labelText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // Across the width the row is 7, icon 16, gap 4, count, gap 4, label, then 23. With count
        // "12" that is 54 plus the widths of "12" and the label. When closed, the empty count
        // leaves the label just after the icon, past both 4 gaps.
        set.connect(labelText.id, ConstraintSet.START, countText.id, ConstraintSet.END, 4.font())
        set.connect(labelText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 23.font())

        set.applyTo(this)
    }

}
