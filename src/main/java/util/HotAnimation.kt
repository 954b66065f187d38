package util

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

/** Shows the hot badge pulsing (a repeating grow-and-shrink) until [stopHotAnimation]. */
fun ImageView.startHotAnimation() {
    visibility = View.VISIBLE
    if (animation?.hasStarted() == true && animation?.hasEnded() == false) return
    startAnimation(ScaleAnimation(
        1f, 1.15f, 1f, 1.15f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 600
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    })
}

/** Stops the pulse of [startHotAnimation] and hides the badge. */
fun ImageView.stopHotAnimation() {
    clearAnimation()
    visibility = View.GONE
}
