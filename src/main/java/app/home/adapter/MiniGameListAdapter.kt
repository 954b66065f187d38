/*
 * Lists mini games three to a parent width and reports taps to a replaceable listener. setData
 * swaps the backing list; getItemCount returns the real count up to three items and Int.MAX_VALUE
 * beyond, so onBindViewHolder folds each position back by modulo before bind reads it. bind sets
 * hot and maintenance markers by appearance style, loads the icon and builds a two-colour rebate
 * label.
 */
package app.home.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import callback.CancelListener
import databinding.MiniGameItemBinding
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData
import app.registry.ThemeManager
import org.sytavik.wbpalmstar.uex11818.base.R
import game.status.GameStatusChecker.isHotGame
import game.status.GameStatusChecker.isNavGameSysClosed
import app.util.DensityHelper
import app.util.NumberUtils
import app.util.loadImage
import util.startHotAnimation
import util.stopHotAnimation

class MiniGameListAdapter : RecyclerView.Adapter<MiniGameListAdapter.MiniGameViewHolder>() {
    /**
     * Defaults to a no-op listener; set to null, taps do nothing.
     */
    var listener: CancelListener<HomeTabPageData>? = EmptyItemListener()
    /**
     * setData stores the caller's list without copying, so later changes to it appear on the next
     * bind.
     */
    private var items: MutableList<HomeTabPageData> = ArrayList()
    var enabled = true

    fun dataSize() = items.size

    inner class MiniGameViewHolder(val binding: MiniGameItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            if (items.isEmpty()) return
            val data = items[position]
            try {
                val realPosition = position % items.size
                val miniGame = data.miniGame
                binding.ivTagImage.isVisible = true

                // Night theme animates the separate hot icon, other styles mark the tag image; a
                // non-hot game clears both.
                if (miniGame.isHotGame()) {
                    if (ThemeManager.currentAppearanceStyle() == AppearanceStyle.NIGHT) {
                        binding.ivHot.startHotAnimation()
                    } else {
                        binding.ivTagImage.showHotTag(true)
                    }
                } else {
                    binding.ivTagImage.showHotTag(false)
                    binding.ivHot.stopHotAnimation()
                }

                //系统故障标签
                binding.vCertificationAndMaintainStatusTag.updateStatus(false, miniGame.isNavGameSysClosed())
                if (ThemeManager.currentAppearanceStyle() == AppearanceStyle.NIGHT) {
                    binding.vCertificationAndMaintainStatusTag.setupMaintainOverlay(binding.root)
                }

                binding.ivIcon.loadImage(
                    GameConfigManager.getMiniGameIconUrl(
                        miniGame?.code,
                        miniGame?.selfOpen
                    )
                )
                // Hidden only when rebate is null, empty or exactly "0"; a value such as "0.00"
                // still shows.
                binding.tvRebate.isVisible =
                    !miniGame?.rebate.isNullOrEmpty() && miniGame?.rebate != "0"
                val rebate = miniGame?.rebate ?: "0.0"
                val text =
                    itemView.context.getString(
                        R.string.json_rebate_gold1,
                        " ${NumberUtils.toPercentString(rebate)}"
                    )
                val happinessSizeSpan = SpannableString(text)
                // Assumes the value is the text's tail: with 12 characters and a 5-character
                // suffix, label colour spans 0..7, value colour 7..12.
                happinessSizeSpan.setSpan(
                    ForegroundColorSpan(
                        itemView.context.getColor(R.color.mini_game_rebate_label)
                    ),
                    0,
                    text.length - " ${NumberUtils.toPercentString(rebate)}".length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                happinessSizeSpan.setSpan(
                    ForegroundColorSpan(
                        itemView.context.getColor(R.color.mini_game_rebate_value)
                    ),
                    text.length - " ${NumberUtils.toPercentString(rebate)}".length,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                happinessSizeSpan.setSpan(
                    StyleSpan(Typeface.BOLD),
                    text.length - " ${NumberUtils.toPercentString(rebate)}".length,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.tvRebate.setText(happinessSizeSpan)
                // The listener is read at tap time, so replacing it later also affects items
                // already bound.
                itemView.setOnClickListener {
                    listener?.onAction(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): MiniGameViewHolder {
        val binding =
            MiniGameItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

        // Three items fit after three 7dp gaps: a 1080 px parent with 21 px gaps gives (1080 - 63)
        // / 3 = 339 px each.
        binding.root.layoutParams.width = (viewGroup.measuredWidth - DensityHelper.dpToPx(7) * 3) / 3

        return MiniGameViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Above three items the count becomes Int.MAX_VALUE so the list seems endless; with no
        // items it is 0, so no bind happens.
        return if (dataSize() <= 3) dataSize() else Int.MAX_VALUE
    }

    override fun onBindViewHolder(
        viewHolder: MiniGameViewHolder,
        position: Int
    ) {
        // Folds the virtual position into range: with 5 items, position 12 binds items[2].
        viewHolder.bind(position % dataSize())
    }

    fun setData(list: MutableList<HomeTabPageData>?) {
        // A null list becomes a new empty list; the whole list is then rebound.
        items = list ?: ArrayList()
        notifyDataSetChanged()
    }
}
