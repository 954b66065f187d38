/*
 * Builds a badge from three image pieces and a bold centred label inside a ConstraintLayout. The
 * four children are created and added in property order, then wired together when the view
 * attaches, after which subclasses are told through onContentReady that they can fill them. The
 * start piece, label and end piece form a packed horizontal row. The middle piece is stretched
 * behind the label as its background. A numeric level, or a code converted to one, selects one of
 * the abstract show methods, which decide what each piece shows.
 */
package ui.vip

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

abstract class UserLevelBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Start cap: its width comes from the image's aspect ratio, because adjustViewBounds works
     * with a height that the constraints stretch to the parent.
     */
    val firstPart: ImageView = ImageView(context).apply {
        id = generateViewId()
        adjustViewBounds = true
        addView(this)
    }

    /**
     * Background strip behind the label. It is added before identityText, so it is drawn beneath
     * it, and FIT_XY stretches any image to the label's size.
     */
    val middlePart: ImageView = ImageView(context).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.FIT_XY
        addView(this)
    }

    val lastPart: ImageView = ImageView(context).apply {
        id = generateViewId()
        adjustViewBounds = true
        addView(this)
    }

    /**
     * Bold, centred label with font padding removed, so its height fits the glyphs tightly within
     * the badge.
     */
    val identityText: TextView = TextView(context).apply {
        id = generateViewId()
        gravity = Gravity.CENTER
        includeFontPadding = false
        setTypeface(null, Typeface.BOLD)
        addView(this)
    }

    /**
     * Runs on every attach, so re-attaching rebuilds the constraints; onContentReady always comes
     * after them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyConstraints()
        onContentReady()
    }

    abstract fun onContentReady()

    /**
     * Builds a fresh ConstraintSet from scratch, and applyTo replaces whatever constraints the
     * four children had before.
     */
    fun applyConstraints() {
        val constraintSet = ConstraintSet()

        constraintSet.constrainWidth(firstPart.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(firstPart.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.connect(firstPart.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(firstPart.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(firstPart.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        constraintSet.constrainWidth(middlePart.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(middlePart.id, ConstraintSet.MATCH_CONSTRAINT)
        // Pinning both horizontal edges to the label's edges with a zero-size width makes the
        // strip exactly as wide as the label.
        constraintSet.connect(middlePart.id, ConstraintSet.START, identityText.id, ConstraintSet.START)
        constraintSet.connect(middlePart.id, ConstraintSet.END, identityText.id, ConstraintSet.END)
        constraintSet.connect(middlePart.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(middlePart.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        constraintSet.constrainWidth(identityText.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(identityText.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.connect(identityText.id, ConstraintSet.START, firstPart.id, ConstraintSet.END)
        constraintSet.connect(identityText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(identityText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        constraintSet.constrainWidth(lastPart.id, ConstraintSet.WRAP_CONTENT)
        constraintSet.constrainHeight(lastPart.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.connect(lastPart.id, ConstraintSet.START, identityText.id, ConstraintSet.END)
        constraintSet.connect(lastPart.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(lastPart.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // The middle piece is left out of the chain because it only follows the label. The packed
        // chain keeps the three chained views adjacent and centres the group in the parent.
        val elementIds = intArrayOf(firstPart.id, identityText.id, lastPart.id)
        constraintSet.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, elementIds, null, ConstraintSet.CHAIN_PACKED)

        constraintSet.applyTo(this)
    }

    /**
     * Values other than 0–6 and 100 match no branch and leave the badge as it is. Level 0 is
     * reached only through this method, because setUserLevelCode maps unknown codes to 1.
     */
    fun setUserLevel(level: Int) {
        when (level) {
            0 -> showLevel0Badge()
            1 -> showLevel1Badge()
            2 -> showLevel2Badge()
            3 -> showLevel3Badge()
            4 -> showLevel4Badge()
            5 -> showLevel5Badge()
            6 -> showLevel6Badge()
            100 -> showAdminBadge()
        }
    }

    // function to set user levels by level code.
    fun setUserLevelCode(levelCode: String) {
        // convert user level code into corresponding index.
        val levelIndex = when(levelCode) {
            "ZZ" -> 6
            "ZS" -> 5
            "BJ" -> 4
            "HJ" -> 3
            "BY" -> 2
            "PT" -> 1
            "ADMIN" -> 100
            else -> 1
        }
        // call the function to set user levels badges by level index.
        setUserLevel(levelIndex)
    }

    /**
     * Each subclass sets the images and label text for one level here.
     */
    abstract fun showLevel0Badge()
    abstract fun showLevel1Badge()
    abstract fun showLevel2Badge()
    abstract fun showLevel3Badge()
    abstract fun showLevel4Badge()
    abstract fun showLevel5Badge()
    abstract fun showLevel6Badge()
    abstract fun showAdminBadge()
}
