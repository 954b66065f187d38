/*
 * Shows a numbered list of user notices in a RecyclerView, one row per notice. setData replaces
 * the whole backing list and redraws every row. Each holder scales its sizes, margins and text
 * sizes once when created, using TypefaceUtils.getScale(). bind then picks the title, colours,
 * background and amount icon from the notice's popupType and forwards row taps to onItemClick. Row
 * numbers come from the adapter position, not from the notice.
 */
package notices2

import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemNoticeBinding

import app.util.display.TypefaceUtils

import app.coroutines.load
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName

import res.StringRes

import kotlin.math.roundToInt

import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput

import app.util.formatPrice
import util.recordClick

// Rounds to whole pixels; a positive size below one pixel still becomes one pixel.
private fun Float.toPx(): Int = (if (this > 0f && this < 1f) 1f else this).roundToInt()

/**
 * Receives the notice of the tapped row, called after the tap has been recorded.
 */
class NoticeAdapter(
    val onItemClick: (TimelineOutput.UserNotice) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Owned by the adapter and changed only by setData, which copies the caller's elements in
    // rather than keeping their list.
    private val notices = mutableListOf<TimelineOutput.UserNotice>()

    // Maps popupType 1 to 5 onto a title string; any other value, including the 0 that bind passes
    // for a null type, leaves the title empty.
    private fun setNoticeTitle(view: TextView, popupType: Int) {
        view.text = when (popupType) {
            1 -> view.context.getString(StringRes.my_notices_title_increment)
            2 -> view.context.getString(StringRes.my_notices_title_reduction)
            3 -> view.context.getString(StringRes.my_notices_title_adjustment)
            4 -> view.context.getString(StringRes.my_notices_title_won)
            5 -> view.context.getString(StringRes.my_notices_title_bonus)
            else -> ""
        }
    }

    override fun getItemCount() = notices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates NoticeViewHolder, so viewType is ignored and this
        // check always passes for rows made here.
        if (holder is NoticeViewHolder) holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        NoticeViewHolder(ItemNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    // Clearing before refilling means an empty list empties the view; notifyDataSetChanged rebinds
    // every row instead of animating individual changes.
    fun setData(list: List<TimelineOutput.UserNotice>) {
        notices.clear()
        notices.addAll(list)
        notifyDataSetChanged()
    }

    inner class NoticeViewHolder(private val binding: ItemNoticeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per holder, so the scaling is not repeated when a recycled row is rebound;
         * with a scale of 1.5 the background becomes 378 by 60 pixels.
         */
        init {
            binding.ivBg.setSize(
                (252 * TypefaceUtils.getScale()).toPx(),
                (40 * TypefaceUtils.getScale()).toPx()
            )
            binding.tvIndex.setSize(
                (10 * TypefaceUtils.getScale()).toPx(),
                (10 * TypefaceUtils.getScale()).toPx()
            )
            // Raw pixel units keep the text in step with the same scale used for the view sizes,
            // instead of being scaled again by density.
            binding.tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10 * TypefaceUtils.getScale())
            // Font weights need API 28; older devices fall back to style flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvIndex.typeface = Typeface.create(binding.tvIndex.typeface, 858, true)
            } else {
                binding.tvIndex.setTypeface(null, Typeface.BOLD_ITALIC)
            }
            binding.tvIndex.setTextColorByName("white")
            binding.tvTitle.setMargins(start = (20 * TypefaceUtils.getScale()).toPx())
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * TypefaceUtils.getScale())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvTitle.typeface = Typeface.create(binding.tvTitle.typeface, 700, false)
            } else {
                binding.tvTitle.setTypeface(null, Typeface.BOLD)
            }

            binding.tvAmount.setMargins(end = (13 * TypefaceUtils.getScale()).toPx())
            binding.tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.getScale())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvAmount.typeface = Typeface.create(binding.tvAmount.typeface, 510, false)
            } else {
                binding.tvAmount.setTypeface(null, Typeface.BOLD)
            }
            binding.tvAmount.setTextColorByName("my_notices_item_amount")

            binding.ivAmountSymbol.setSize(
                (16 * TypefaceUtils.getScale()).toPx(),
                (16 * TypefaceUtils.getScale()).toPx()
            )
            binding.ivAmountSymbol.setMargins(end = (2 * TypefaceUtils.getScale()).toPx())
        }

        fun bind(position: Int) {
            // Reads the adapter's own list at this position, so it reflects whatever setData last
            // stored.
            val notice = notices[position]

            // The listener is replaced on every bind so it captures the notice now shown, not one
            // left over from a recycled row.
            binding.root.setOnClickListener {
                it.recordClick()
                onItemClick(notice)
            }

            // Type 3 and any unlisted type use the increment background.
            binding.ivBg.load(
                OnlineResourceManager.staticMyNotices(
                    "vn",
                    when (notice.popupType) {
                        2 -> "img_bg_reduction"
                        4 -> "img_bg_won"
                        5 -> "img_bg_bonus"
                        else -> "img_bg_increment"
                    }
                )
            )
            setNoticeTitle(binding.tvTitle, notice.popupType ?: 0)
            // Applies bold style flags on every bind, replacing the weight-based typeface chosen
            // for the title in init.
            binding.tvTitle.setTypeface(null, Typeface.BOLD)
            // Types 2, 4 and 5 get white titles over their backgrounds; all others use the named
            // title colour.
            binding.tvTitle.setTextColorByName(
                when (notice.popupType) {
                    2, 4, 5 -> "white"
                    else -> "my_notices_item_title"
                }
            )

            // One-based numbering, so position 0 shows "1".
            binding.tvIndex.text = (position + 1).toString()
            // When popupAmount is null, the safe call yields null and toString turns it into the
            // text "null".
            binding.tvAmount.text = notice.popupAmount?.formatPrice().toString()
            // Type 5 uses a bonus symbol image; type 3 and any unlisted type fall back to the
            // increment icon.
            binding.ivAmountSymbol.load(
                OnlineResourceManager.staticMyNotices(
                    "vn",
                    when (notice.popupType) {
                        2 -> "icon_reduction"
                        4 -> "icon_won_increment"
                        5 -> "img_bg_bonus_symbol"
                        else -> "icon_increment"
                    }
                )
            )
        }
    }
}
