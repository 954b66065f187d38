/*
 * Shows an icon followed by a hint text, themed from XML attributes read once at construction. A
 * highlight flag picks the icon and text colour, and a text attribute fills the hint, defaulting
 * to empty. Afterwards, callers can replace the message, change the gap between icon and text, or
 * change the start margin of the whole row. Both margins are given in unscaled units and converted
 * with sdp.
 */
package org.sytavik.wbpalmstar.uex11818.base.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.binding.InfoHintViewBinding

import display.sdp

import extensions.setStartMargin

import res.ColorRes
import res.DrawableRes
import res.StyleableRes

class InfoHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding = InfoHintViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.INFO_HINT_ATTRS, 0, 0)

        val hasHighlight =
            typedArray.getBoolean(StyleableRes.INFO_HINT_HIGHLIGHT, false)
        val hintText = typedArray.getString(StyleableRes.INFO_HINT_TEXT) ?: ""
        // The array is recycled once both values are copied out, and it must not be read after
        // this.
        typedArray.recycle()

        if (hasHighlight) {
            binding.ivHint.setImageDrawable(AppCompatResources.getDrawable(context, DrawableRes.IC_INFO_HINT_HIGHLIGHT))
            binding.tvHint.setTextColor(context.getColor(ColorRes.INFO_HINT_TEXT_HIGHLIGHT))
        } else {
            binding.ivHint.setImageDrawable(AppCompatResources.getDrawable(context, DrawableRes.IC_INFO_HINT_NORMAL))
            binding.tvHint.setTextColor(context.getColor(ColorRes.INFO_HINT_TEXT_NORMAL))
        }
        binding.tvHint.text = hintText

    }

    fun setBetweenMargin(margin : Int) {
        // Cloning copies the root's current constraints, so only tvHint's start link changes
        // before applyTo writes them back; for margin 8 the gap becomes 8.sdp().
        ConstraintSet().apply {
            clone(binding.root)
            clear(binding.tvHint.id, ConstraintLayout.LayoutParams.START)
            connect(binding.tvHint.id, ConstraintLayout.LayoutParams.START,
                binding.ivHint.id, ConstraintLayout.LayoutParams.END, margin.sdp())
            applyTo(binding.root)
        }
    }
    fun setMessage(message: String?) {
        binding.tvHint.text = message ?: ""
    }

    fun setParentStartMargin(margin: Int) {
        binding.root.setStartMargin(margin.sdp())
    }


}
