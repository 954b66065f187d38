package loading

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.coroutines.getDrawableOrNull
import app.servicedialog.BaseLoadingView

/**
 * The skin's "anim_loading" animation with an indeterminate progress bar and the message (shown,
 * unlike LoadingView/IconLoadingView) below it. The animation runs only while attached.
 */
class ProgressLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseLoadingView(context, attrs, defStyleAttr) {

    private val ivLoading = ImageView(context).apply { id = View.generateViewId() }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        id = View.generateViewId()
        isIndeterminate = true
    }
    private val tvDesc = TextView(context).apply { id = View.generateViewId() }

    init {
        context.getDrawableOrNull("anim_loading")?.let { ivLoading.setImageDrawable(it) }
        addView(ivLoading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT))
        addView(tvDesc, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val margin = (8 * resources.displayMetrics.density).toInt()
        ConstraintSet().apply {
            clone(this@ProgressLoadingView)
            centerHorizontally(ivLoading.id, ConstraintSet.PARENT_ID)
            connect(ivLoading.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(ivLoading.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(progressBar.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin * 6)
            connect(progressBar.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin * 6)
            connect(progressBar.id, ConstraintSet.TOP, ivLoading.id, ConstraintSet.BOTTOM, margin)
            centerHorizontally(tvDesc.id, ConstraintSet.PARENT_ID)
            connect(tvDesc.id, ConstraintSet.TOP, progressBar.id, ConstraintSet.BOTTOM, margin)
            applyTo(this@ProgressLoadingView)
        }
    }

    override fun showMessage(message: String) {
        tvDesc.text = message
        tvDesc.visibility = VISIBLE
    }

    override fun setVerticalBias(bias: Float) {
        (ivLoading.layoutParams as LayoutParams).verticalBias = bias
        ivLoading.requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (ivLoading.drawable as? AnimationDrawable)?.start()
    }

    override fun onDetachedFromWindow() {
        (ivLoading.drawable as? AnimationDrawable)?.stop()
        super.onDetachedFromWindow()
    }
}
