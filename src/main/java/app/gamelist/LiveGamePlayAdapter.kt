/*
 * Shows a list of game categories in one of two modes, and each row fills its own inner list with
 * a new MegaPlayAdapter. Calling setVietnamItems or setMegaItems switches the mode, replaces that
 * mode's list and redraws the whole list. The current mode decides both the item count and which
 * list each row reads from, so the two always stay in step.
 */
package app.gamelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import display.screenDensity
import kotlin.math.roundToInt
import app.coroutines.getStringOrNull
import app.coroutines.setTextColorByName
import app.coroutines.updatePadding
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.GardeLixConfigDetail
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayCateData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData
import yw.LiveGamePlayItemBinding

class LiveGamePlayAdapter(
    private val onVietnamClick: (GardeLixConfigItem) -> Unit,
    private val onMegaClick: (Int, Pair<String, LiveGamePlayData>) -> Unit
) : RecyclerView.Adapter<LiveGamePlayAdapter.PlayViewHolder>() {

    /**
     * Starts in VIETNAM mode with an empty list, so the count is zero until a setter is called.
     */
    private var mode = GameListMode.VIETNAM

    fun setVietnamItems(list: List<Pair<GardeLixConfigItem, List<GardeLixConfigDetail.SubPlayInfo>>>) {
        // The mode is switched before the list is refilled, so the redraw reads the new list; the
        // other mode's list is kept but no longer shown.
        mode = GameListMode.VIETNAM
        vietnamItems.clear()
        vietnamItems.addAll(list)
        notifyDataSetChanged()
    }

    private var vietnamItems = mutableListOf<Pair<GardeLixConfigItem, List<GardeLixConfigDetail.SubPlayInfo>>>()
    private var currentPlayData: LiveGamePlayData? = null

    fun setMegaItems(playData: LiveGamePlayData?, list: List<LiveGamePlayCateData>) {
        mode = GameListMode.MEGA
        // Kept for rows bound later, because each row hands it to its inner adapter; null is
        // passed through as is.
        currentPlayData = playData
        megaItems.clear()
        megaItems.addAll(list)
        notifyDataSetChanged()
    }

    private var megaItems = mutableListOf<LiveGamePlayCateData>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayViewHolder {
        val binding = LiveGamePlayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlayViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        // Counts only the active mode's list, even if the other list still holds items.
        return when (mode) {
            GameListMode.VIETNAM -> vietnamItems.size
            GameListMode.MEGA -> megaItems.size
        }
    }

    /**
     * The position is valid for the chosen list because getItemCount uses the same mode.
     */
    private fun bindItem(holder: PlayViewHolder,  position: Int) {
        when (mode) {
            GameListMode.VIETNAM -> {
                val item = vietnamItems[position]
                holder.bindVietnamItem(item)
            }
            GameListMode.MEGA -> {
                val item = megaItems[position]
                holder.bindMegaItem(position, item)
            }
        }
    }

    inner class PlayViewHolder(val binding: LiveGamePlayItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs once per holder rather than on every bind; at density 3 the row gets 60 px of
         * bottom padding and the label gets 12 px.
         */
        init {
            // dp to px; values between 0 and 1 px are raised to 1 px
            binding.root.setPadding(0, 0, 0, (20 * screenDensity()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
            binding.tvCateName.updatePadding((4 * screenDensity()).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
            binding.tvCateName.setTextColorByName("skinAccent${SystemSettingsManager.getSkinStyle()}")
        }

        fun bindMegaItem(
            parentChannel: Int,  model: LiveGamePlayCateData
        ) {
            // The label may come out null when the uniqueId lookup finds nothing.
            binding.tvCateName.text = binding.tvCateName.context.getStringOrNull(model.uniqueId)
            
            // A new inner adapter is built on every bind, with the row position as parentChannel;
            // each play is paired with the label, or with an empty string when the lookup fails.
            binding.rvPlays.adapter = MegaPlayAdapter(parentChannel, onMegaClick = onMegaClick).apply {
                setItems(
                    currentPlayData,
                    model.plays.map {
                        (binding.root.context.getStringOrNull(model.uniqueId) ?: "") to it
                    }
                )
            }
        }

        fun bindVietnamItem(data:  Pair<GardeLixConfigItem, List<GardeLixConfigDetail.SubPlayInfo>>) {
            // When detail or its code is null, an empty string is used for both the name lookup
            // and linkId.
            val cateName = data.first.detail?.cateNameCode
            binding.tvCateName.text = GameConfigManager.getFullCateName(cateName ?: "")
            binding.rvPlays.adapter = MegaPlayAdapter(
                onVietnamClick = onVietnamClick,
                linkId = cateName ?: ""
            ).apply {
                setItems(data.second)
            }

        }
    }

}
