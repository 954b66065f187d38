package app.servicedialog

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A full-screen loading indicator (LoadingView, IconLoadingView, ProgressLoadingView): a message
 * under the indicator and the indicator's vertical place in the view (0 = top, 1 = bottom).
 */
abstract class BaseLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    abstract fun showMessage(message: String)

    abstract fun setVerticalBias(bias: Float)
}
