package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.RongHoResultContainer
import app.util.display.getScale
import kotlin.math.roundToInt
import viewext.setCornerRadius
import app.coroutines.setMargins
import app.coroutines.setPadding

class LiveTableAdapter (
) : RecyclerView.Adapter<LiveTableAdapter.LiveTableViewHolder>() {

    inner class LiveTableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Sizes and styles the views of one item; scaled sizes between 0 and 1 become one pixel
        fun bind( resultContainer: RongHoResultContainer) {
            val rootView = resultContainer.getRoot()
            rootView.setVisibility(View.GONE)
            var marginScaledSize = 8 * getScale()
            // Without this clamp, roundToInt would turn a small nonzero size into 0. For example,
            // a scale of 0.1 gives 8 × 0.1 = 0.8, which becomes 1 instead of 0. A scale of 1.5
            // gives 12 and is left as is.
            marginScaledSize = if (marginScaledSize > 0f && marginScaledSize < 1f) 1f else marginScaledSize
            setMargins(rootView, bottom = marginScaledSize.roundToInt())

            val rongCoverImg = resultContainer.ivRongBg
            var rongCorner = 32 * getScale()
            rongCorner = if (rongCorner > 0f && rongCorner < 1f) 1f else rongCorner
            setCornerRadius(rongCoverImg, radius = rongCorner.roundToInt())
            val rongTitleTextView = resultContainer.rongText
            var rongHorizontalPadding = 16 * getScale()
            rongHorizontalPadding = if (rongHorizontalPadding > 0f && rongHorizontalPadding < 1f) 1f else rongHorizontalPadding
            var rongVerticalPadding = 16 * getScale()
            rongVerticalPadding = if (rongVerticalPadding > 0f && rongVerticalPadding < 1f) 1f else rongVerticalPadding
            setPadding(rongTitleTextView,
                rongHorizontalPadding.roundToInt(), rongVerticalPadding.roundToInt())
            // Unlike the other sizes, the text size is not clamped, so a very small scale can give
            // a size under one pixel.
            val rongTitleTextViewSize = 12 * getScale()
            // Pixel units are used because the value is already multiplied by getScale(); SP would
            // scale it again.
            rongTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rongTitleTextViewSize)
            // Each title gets its own GradientDrawable, since a drawable keeps a single set of
            // bounds and a single callback.
            val rongTitleTextViewGradientDrawable = GradientDrawable()
            rongTitleTextViewGradientDrawable.shape = GradientDrawable.OVAL
            // #AARRGGBB format: white with alpha 0x33 (51 of 255, about 20%).
            rongTitleTextViewGradientDrawable.setColor(Color.parseColor("#33FFFFFF"))
            rongTitleTextView.background = rongTitleTextViewGradientDrawable
            val rongImageView = resultContainer.ivRongCard
            var rongImageCorner = 20 * getScale()
            rongImageCorner = if (rongImageCorner > 0f && rongImageCorner < 1f) 1f else rongImageCorner
            var rongImagePadding = 28 * getScale()
            rongImagePadding = if (rongImagePadding > 0f && rongImagePadding < 1f) 1f else rongImagePadding
            setPadding(rongImageView,
                rongImageCorner.roundToInt(), rongImagePadding.roundToInt())

            val hoCoverImg = resultContainer.ivHoBg
            // The ho views reuse the rong sizes so both halves of the item match.
            setCornerRadius(hoCoverImg, radius = rongCorner.roundToInt())
            val hoTitleTextView = resultContainer.hoText
            setPadding(hoTitleTextView,
                rongHorizontalPadding.roundToInt(), rongVerticalPadding.roundToInt())
            hoTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rongTitleTextViewSize)
            val hoTitleTextViewGradientDrawable = GradientDrawable()
            hoTitleTextViewGradientDrawable.shape = GradientDrawable.OVAL
            hoTitleTextViewGradientDrawable.setColor(Color.parseColor("#33FFFFFF"))
            hoTitleTextView.background = hoTitleTextViewGradientDrawable
            val hoImageView = resultContainer.ivHoCard
            setPadding(hoImageView,
                rongImageCorner.roundToInt(), rongImagePadding.roundToInt())
        }

    }
}
