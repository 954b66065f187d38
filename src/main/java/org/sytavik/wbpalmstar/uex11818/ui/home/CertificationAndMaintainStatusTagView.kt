package org.sytavik.wbpalmstar.uex11818.ui.home

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The status tag of a game tile: "Maintenance" while the game or firm is switched off by the system,
 * else "Certified" for a certified firm, else nothing (gone). [setupMaintainOverlay] dims the whole
 * tile while it is under maintenance.
 */
class CertificationAndMaintainStatusTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The tile is under maintenance (the last status given). */
    var isMaintain: Boolean = false
        private set

    init {
        gravity = Gravity.CENTER
        textSize = 10f
        setTextColor(Color.WHITE)
        visibility = GONE
    }

    fun setStatus(certified: Boolean, maintain: Boolean) {
        isMaintain = maintain
        when {
            maintain -> {
                setText(R.string.c2_tag_maintain)
                setBackgroundColor(Color.parseColor("#9E9E9E"))
                visibility = VISIBLE
            }
            certified -> {
                setText(R.string.c2_tag_certified)
                setBackgroundColor(Color.parseColor("#2E7D32"))
                visibility = VISIBLE
            }
            else -> visibility = GONE
        }
    }

    fun updateStatus(certified: Boolean, maintain: Boolean) = setStatus(certified, maintain)

    /** Lays a dimming layer over [lyContainer] while under maintenance, and takes it away otherwise. */
    fun setupMaintainOverlay(lyContainer: ViewGroup) {
        val existing = lyContainer.findViewWithTag<View>(OVERLAY_TAG)
        if (!isMaintain) {
            existing?.let { lyContainer.removeView(it) }
            return
        }
        if (existing != null) return
        lyContainer.addView(View(context).apply {
            tag = OVERLAY_TAG
            setBackgroundColor(Color.parseColor("#80000000"))
            isClickable = false
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        bringToFront()
    }

    private companion object {
        const val OVERLAY_TAG = "maintain_overlay"
    }
}
