package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import databinding.ItemLiveTableBinding

/** Applies the fade animation's current value as the cover's alpha. */
internal fun onFadeAnimationUpdate(cover: View, animator: ValueAnimator) {
    cover.alpha = animator.animatedValue as? Float ?: 0f
}

/**
 * When the cover's fade-out ends the cover leaves the layout and the player shows; a cancelled
 * fade puts the cover back fully opaque.
 */
internal class AutoPlayFadeListener(
    private val cover: View,
    private val binding: ItemLiveTableBinding,
) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        cover.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        cover.visibility = View.GONE
        binding.playerView.visibility = View.VISIBLE
    }
}
