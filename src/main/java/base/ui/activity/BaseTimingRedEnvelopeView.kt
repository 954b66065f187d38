package base.ui.activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The floating timed red envelope over a screen: the subclass gives the envelope view itself. */
abstract class BaseTimingRedEnvelopeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun getTimingRedEnp(): View
}
