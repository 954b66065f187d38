package animation

import android.widget.ImageView
import app.deposit.DepositUtils

/** Turns a drop-down's arrow: up while its list is open, back down when [reset] (the list closed). */
object ArrowAnimator {
    fun rotateArrow(arrow: ImageView, reset: Boolean) = DepositUtils.rotateArrow(arrow, !reset)
}
