package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import app.util.display.TypefaceUtils
import app.coroutines.setMargins
import app.coroutines.setSize
import databinding.VideoItemBinding

// Rounds to whole pixels; a positive size under one pixel becomes one so it does not vanish.
private fun Float.toPx(): Int = (if (this > 0f && this < 1f) 1f else this).roundToInt()

class LiveTableAdapter() :
    RecyclerView.Adapter<LiveTableAdapter.LiveTableViewHolder>() {

    inner class LiveTableViewHolder(binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Every size below is a base value times TypefaceUtils.getScale(), so spacing follows the
         * text scale; at scale 1.5 the icons become 30 px square with 6 px margins.
         */
        fun bind(binding: VideoItemBinding) {
            binding.root.run {
                // The root is left GONE after binding, so the item takes no space until it is made
                // visible elsewhere.
                visibility = View.GONE
                // Only the bottom margin is passed here, spacing stacked items apart: 8 × 1.5 = 12
                // px.
                setMargins(bottom = (8 * TypefaceUtils.getScale()).toPx())
                setPadding(
                    (4 * TypefaceUtils.getScale()).toPx(),
                    0,
                    (4 * TypefaceUtils.getScale()).toPx(),
                    0
                )
            }
            binding.firstIcon.run {
                // All four icons share this 20-unit square and 4-unit margins; at scale 0.2 a
                // margin is 0.8 and becomes 1 px, not 0.
                setSize((20 * TypefaceUtils.getScale()).toPx(), (20 * TypefaceUtils.getScale()).toPx())
                setMargins(
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx()
                )
            }
            binding.secondIcon.run {
                setSize((20 * TypefaceUtils.getScale()).toPx(), (20 * TypefaceUtils.getScale()).toPx())
                setMargins(
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx()
                )
            }
            binding.thirdIcon.run {
                setSize((20 * TypefaceUtils.getScale()).toPx(), (20 * TypefaceUtils.getScale()).toPx())
                setMargins(
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx()
                )
            }
            binding.fourthIcon.run {
                setSize((20 * TypefaceUtils.getScale()).toPx(), (20 * TypefaceUtils.getScale()).toPx())
                setMargins(
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx(),
                    (4 * TypefaceUtils.getScale()).toPx()
                )
            }
        }
    }

}
