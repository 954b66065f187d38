/*
 * Shows games as cards with an icon, a name and a live countdown, and reports taps through
 * onItemClick. setData replaces the whole list; each holder styles its views once in init, and
 * bind sets the click handler, border, name and icon. The countdown is not set in bind: a holder
 * collects countDownFlow only while attached to the window, and each emission looks up the
 * holder's current game in the emitted map to set the countdown text and color.
 */
package ui.lobby

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGameBinding
import display.sdp
import app.coroutines.DispatcherHolder
import extensions.launch
import app.coroutines.loadUrl
import extensions.setMarginsDpi
import extensions.setPaddingDpi
import extensions.setSizeDpi
import app.coroutines.setTextColorByName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput.Game
import org.sytavik.wbpalmstar.uex11818.base.network.result.game_time.GameTimeAllOutputData
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import org.sytavik.wbpalmstar.uex11818.base.R
import app.util.ClickTracker
import kotlinx.coroutines.flow.SharedFlow

/**
 * countDownFlow emits a map keyed by numeric gameId, or null; a null map is treated like missing
 * data for every card.
 */
class GameListAdapter(private val countDownFlow: SharedFlow<Map<Int, GameTimeAllOutputData>?>, val onItemClick: (Game) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Game>()

    /**
     * Copies the given list into items and redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Game>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemGameBinding.inflate(inflater, parent, false)
        return GameViewHolder(binding, parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameViewHolder -> holder.bind(position)
        }
    }

    /**
     * Collection runs from attach to detach, so recycled off-screen holders stop updating their
     * TextView.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is GameViewHolder) {
            holder.startCountdown()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is GameViewHolder) {
            holder.stopCountdown()
        }
    }

    inner class GameViewHolder(
        private val binding: ItemGameBinding,
        private val parent: ViewGroup,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Current flow collection; null when stopped or when the parent had no lifecycle owner.
         */
        private var job: Job? = null

        init {
            binding.root.setSizeDpi(163.sdp<Int>(), 60.sdp<Int>())
            binding.bgView.setMarginsDpi(1.sdp<Int>(), 1.sdp<Int>(), 1.sdp<Int>(), 1.sdp<Int>())
            binding.ivIcon.setSizeDpi(50.sdp<Int>(), 50.sdp<Int>())
            binding.ivIcon.setPaddingDpi(4.sdp<Int>())
            binding.tvName.setPaddingDpi(left = 4.sdp<Int>(), right = 4.sdp<Int>())
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.sdp<Float>())
            binding.tvName.setTextColor(Color.parseColor("#666666"))
            binding.tvCountdown.setPaddingDpi(4.sdp<Int>(), 4.sdp<Int>(), 4.sdp<Int>())
            binding.tvCountdown.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.sdp<Float>())
            binding.tvCountdown.setTextColor(Color.parseColor("#4674CB"))
        }

        /**
         * Until the next flow emission, tvCountdown keeps whatever text it last showed.
         */
        fun bind(position: Int) = with(binding) {
            val item = items[position]

            root.setOnClickListener { onCardClick(item, it) }


            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6.sdp<Float>()
                // The card for the last game code gets an orange border; the others get a thinner
                // grey one. The scaled width is truncated to whole pixels by toInt.
                if (GameConfigManager.getLastGameCode() == item.code) {
                    setStroke(0.8f.sdp<Float>().toInt(), Color.parseColor("#FFAD28"))
                } else {
                    setStroke(0.6f.sdp<Float>().toInt(), Color.parseColor("#DDDDDD"))
                }
            }
            bgView.background = drawable
            tvName.text = item.name

            // 更新圖標
            ivIcon.loadUrl(GameConfigManager.getGameLobbyContentIcon(item.code, item.selfOpen))
        }


        private fun onCardClick(item: Game, view: View) {
            ClickTracker.track(view)
            onItemClick(item)
        }


        fun startCountdown() {
            // Cancelling first keeps a repeated attach from leaving two collectors writing the
            // same TextView.
            stopCountdown()
            // With no lifecycle owner on the parent, nothing is collected and the countdown stays
            // blank.
            job = parent.findViewTreeLifecycleOwner()?.let { owner ->
                countDownFlow.launch(
                    owner,
                    onEach = {
                        val position = bindingAdapterPosition
                        if (position == RecyclerView.NO_POSITION) return@launch
                        val gameId = items[position].gameId?.toInt() ?: return@launch
                        updateCountdown(it?.get(gameId), gameId)
                    },
                )
            }
        }

        fun stopCountdown() {
            job?.cancel()
            job = null
        }

        private suspend fun updateCountdown(
            data: GameTimeAllOutputData?,
            gameId: Int,
        ) {
            val tv = binding.tvCountdown
            // Remaining time in milliseconds, corrected by the offset from getDiffTime. For
            // example, betEndTime 100_000, now 90_000 and offset 500 give 10_500. With no data,
            // the end time counts as 0, so diff is negative.
            val diff = (data?.betEndTime ?: 0L) - System.currentTimeMillis() + UserDataManager.getDiffTime()
            // A ban takes priority over the ended text, and the formatted countdown is used only
            // when data exists and time remains.
            val text = when {
                GameConfigManager.getPlayDataGameIsBaned(gameId.toString())?.ban == 1 -> tv.context.getString(R.string.l100778)
                data == null || diff <= 0 -> tv.context.getString(R.string.l100503)
                else -> TimeUtil.formatCountdown(diff)
            }
            withContext(Dispatchers.Main + DispatcherHolder.get()) {
                tv.text = text
            }
            // Above 11_000 ms, the normal color is used unless the game is banned. At 11_000 or
            // less, including ended or missing data, the text is red; the example above, 10_500,
            // is red.
            if (diff > 11_000) {
                if (GameConfigManager.getPlayDataGameIsBaned(gameId.toString())?.ban == 1) {
                    tv.setTextColorByName("skinTextWinRed")
                } else {
                    tv.setTextColorByName("funny_game_lobby_time_text")
                }
            } else {
                tv.setTextColorByName("skinTextWinRed")
            }
        }
    }
}
