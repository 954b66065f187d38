package base.ui.activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A floating red-envelope timer over a screen: the subclass gives the timer block and its count-down
 * text; [onClose] runs when the user closes it (nothing until the screen sets it).
 */
abstract class BaseOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onClose: () -> Unit = {}

    abstract fun getRedEnpRainTimer(): View

    abstract fun getTimerTextView(): TextView
}
