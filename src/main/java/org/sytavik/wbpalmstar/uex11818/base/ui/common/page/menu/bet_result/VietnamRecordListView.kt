/*
 * Header for the game record list: it shows the current game name and an arrow that rotates as the
 * list opens or closes. Header taps are tracked and forwarded to the one InteractionListener the
 * host sets. The view keeps no open or closed state, so the host must call expandArrow and
 * collapseArrow in step with the list's visibility.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import app.binding.VietnamRecordListBinding
import app.util.ClickTracker

class VietnamRecordListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), View.OnClickListener {

    private val binding =
        VietnamRecordListBinding.inflate(LayoutInflater.from(context), this, true)

    private var interactionListener: InteractionListener? = null

    fun collapseArrow() {
        // Rotates the arrow around its center from -180° back to 0° over 250 ms; fillAfter keeps
        // the final angle once the animation ends.
        val anim = RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 250
            fillAfter = true
        }
        binding.arrowImage.startAnimation(anim)
    }

    fun expandArrow() {
        // This is the mirror of collapseArrow, from 0° to -180°.
        val anim = RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 250
            fillAfter = true
        }
        binding.arrowImage.startAnimation(anim)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The header's click handler is attached when the view joins a window, not during
        // construction.
        binding.headerLayout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.headerLayout.id ->{
                ClickTracker.track(binding.headerLayout)
                // Nothing happens if no listener has been set.
                interactionListener?.onHeaderClicked()
            }
        }

    }

    interface InteractionListener {

        fun onHeaderClicked()

    }

    fun setGameName(name: String?) {
        binding.gameNameText.text = name
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setInteractionListener(listener: InteractionListener) {
        interactionListener = listener
    }

}
