package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestBuilder

import coroutines.MainDispatcher
import coroutines.TaskHandle
import coroutines.launchTask

import databinding.ItemLiveTableBinding

import datasource.ContextSource
import datasource.HttpSource

import extensions.coroutineHandler
import app.coroutines.findLifecycleScope
import app.coroutines.loadFromGlide

import res.DrawableRes

import language.LanguageManager

import util.navigateTo

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.base.ApiUrl
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.GamingRoundData
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory

import player.VideoItem
import player.VideoPlayer

import source.ProgressiveStreamSource
import source.StreamSource

@SuppressLint("NotifyDataSetChanged")
class LiveTableAdapter(
    private val spacing: Float,
    private val cornerRadius: Float = 0f,
    private val infiniteScroll: Boolean,
) : RecyclerView.Adapter<LiveTableAdapter.LiveTableViewHolder>() {

    var itemClickListener: ((ConfigOutput.CasinoLiveGamingTable) -> Unit)? = null

    var clickCallback: (() -> Unit)? = null

    /**
     * autoPlay and isEmpty are shared by every holder, so a toggle in one row changes what
     * startPlayback does in all rows.
     */
    private var autoPlay = HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay
    /**
     * When true, players are unmuted (volume 1).
     */
    private var isEmpty = AppConfigManager.appConfig.casinoLiveSound == "1"

    var playbackEnabled: Boolean = true

    private val tables = ArrayList<ConfigOutput.CasinoLiveGamingTable>()
    val tableCount
        get() = tables.size

    private val filteredTables = ArrayList<GamingRoundData>()

    fun setTables(list: List<ConfigOutput.CasinoLiveGamingTable>) {
        tables.clear()
        tables.addAll(list)
        notifyDataSetChanged()
    }

    fun updateRounds(list: List<GamingRoundData>) {
        list.forEach {
            // A round counts as the same only when both tableNo and roundNo match. Its consumed
            // flag carries over; new rounds start unconsumed. This does not notify the adapter.
            val old = filteredTables.firstOrNull { old ->
                old.tableNo == it.tableNo && old.roundNo == it.roundNo
            }
            it.isResultConsumed = old?.isResultConsumed ?: false
        }
        filteredTables.clear()
        filteredTables.addAll(list)
    }

    override fun getItemCount(): Int {
        // Infinite scroll reports Int.MAX_VALUE rows and wraps positions with modulo tableCount. A
        // single table always yields exactly one row, so it never repeats. An empty list with
        // infinite scroll still reports Int.MAX_VALUE rows, and binding returns early for them.
        return if (tables.size == 1) 1 else (if (infiniteScroll) Int.MAX_VALUE else tables.size)
    }

    private fun getTable(position: Int): ConfigOutput.CasinoLiveGamingTable? {
        // This bound is itemCount, not tables.size, so it does not keep the index inside the list
        // under infinite scroll. Callers must pass a position already reduced modulo tableCount.
        if (position < 0 || position >= itemCount) {
            return null
        }
        return tables[position]
    }

    override fun onViewDetachedFromWindow(holder: LiveTableViewHolder) {
        onHolderDetached(holder)
    }

    override fun onBindViewHolder(holder: LiveTableViewHolder, position: Int) {
        bindTableView(holder, position)
    }

    fun bindTableView(holder: LiveTableViewHolder, position: Int) {
        val viewBinding = holder.binding
        if (tableCount < 1) return
        // With 3 tables, position 7 maps to table 1.
        val realPosition = position % tableCount
        val table = getTable(realPosition) ?: return
        if (AppConfigManager.appConfig.casinoLiveCustomizedPreview == "1") {
            viewBinding.ivBg.loadFromGlide(roundedCorners = true) {
                val isIndonesia = if (LanguageManager.currentLanguage() == "vi") "/home" else ""
                val url =
                    "${ApiUrl.staticResDomain()}$isIndonesia/img/live/${AppConfigManager.xLang}/poster_${table.gameCode?.lowercase()}.png"
                // If the customized poster fails, the standard poster request is used. That
                // request falls back in turn to the bundled drawable for the game code.
                load(url).placeholder(DrawableRes.posterPlaceholder)
                    .error(loadPoster(viewBinding.ivBg, table.gameCode?.lowercase()))
            }
        } else {
            loadPoster(viewBinding.ivBg, table.gameCode?.lowercase())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LiveTableViewHolder {
        val from = LayoutInflater.from(parent.context)
        val inflate: ItemLiveTableBinding = ItemLiveTableBinding.inflate(from, parent, false)
        return LiveTableViewHolder(inflate, parent)
    }

    fun onHolderDetached(holder: LiveTableViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Cancels pending jobs so a detached row does not update its views later.
        holder.releaseAll()
    }

    /**
     * bind reads these values only in a holder's init, so already-created holders keep their
     * button states.
     */
    fun refreshSettings() {
        autoPlay = HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay
        isEmpty = AppConfigManager.appConfig.casinoLiveSound == "1"
    }

    private fun loadPoster(view: ImageView, baseName: String?): RequestBuilder<Drawable> {
        return view.loadFromGlide(roundedCorners = true) {
            load("${ApiUrl.staticResDomain()}/static/images/live/${AppConfigManager.xLang}/poster_$baseName.png")
                .placeholder(DrawableRes.posterPlaceholder)
                .error(LivePosterFallback.fromGameCode(baseName)?.posterRes)
        }
    }

    inner class LiveTableViewHolder(
        val binding: ItemLiveTableBinding,
        private val container: ViewGroup,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private var isSelected = false
        private var autoPlayJob: TaskHandle? = null
        private var loadJob: TaskHandle? = null

        private val listener = object : VideoPlayer.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                this@LiveTableViewHolder.binding.apply {
                    // 3 = ready, 2 = buffering
                    if (playbackState == 3) {
                        val player = playerView.player
                        if (player != null && player.isPlaying()) {
                            releasePlayer()
                            isSelected = true
                            showPlayer()
                            // Repeated ready callbacks must not start a second job while one is
                            // still active. Without a lifecycle scope, loadJob stays null.
                            if (playbackEnabled && loadJob?.isActive != true) {
                                loadJob = container.findLifecycleScope()?.launchTask(
                                    MainDispatcher.get().combine(coroutineHandler())
                                ) {
                                    ivBg.isVisible = false
                                    soundToggleButton.isVisible = false
                                }
                            }
                        }
                    } else {
                        // Any state other than ready clears the selection. The spinner shows only
                        // while buffering (2).
                        isSelected = false
                        updatePlayingState(playbackState == 2)
                        cancelLoadJob()
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                (binding.playerView.player as? ExoPlayer)?.run {
                    stop()
                    // Falls back to the other stream type when the current one fails
                    val isM3u8 = currentTable?.run {
                        val useM3u8 = if (isM3u8Source) {
                            !m3u8.isNullOrBlank()
                        } else {
                            flv.isNullOrBlank()
                        }
                        // This return exits onPlayerError itself, so the player stays stopped and
                        // the loading-state reset below is skipped.
                        if (isM3u8Source == useM3u8) return
                        // The choice is written onto the table item, so later startPlayback calls
                        // for this table reuse it.
                        isM3u8Source = useM3u8
                        isM3u8Source
                    } ?: true
                    setMediaSource(createMediaSource(isM3u8))
                    prepare()
                }
                binding.apply {
                    updatePlayingState()
                    cancelLoadJob()
                }
            }
        }

        fun cancelAutoPlayJob() {
            autoPlayJob?.cancel()
            autoPlayJob = null
        }

        private fun cancelLoadJob() {
            loadJob?.cancel()
            loadJob = null
        }

        private val currentTable: ConfigOutput.CasinoLiveGamingTable?
            get() {
                if (tableCount < 1) return null
                // Unbound holders have bindingAdapterPosition -1. In Kotlin -1 % 3 is -1, so
                // getTable returns null rather than a wrapped table.
                return getTable(bindingAdapterPosition % tableCount)
            }

        init {
            initViews(binding)
            bind(binding)
        }

        private fun bind(viewBinding: ItemLiveTableBinding) {
            viewBinding.closeButton.isSelected = true
            viewBinding.playToggleButton.isSelected = autoPlay
            viewBinding.soundToggleButton.isSelected = isEmpty
            viewBinding.playerView.player?.setVolume(if (isEmpty) 1f else 0f)
        }

        private fun initViews(viewBinding: ItemLiveTableBinding) {
            if (cornerRadius > 0f) {
                viewBinding.ivBg
                    .shapeAppearanceModel = viewBinding.ivBg.shapeAppearanceModel
                    .withCornerSize(cornerRadius)
            }

            viewBinding.root.setOnClickListener {
                clickCallback?.invoke()
                val gameFirm = HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.gameFirm
                it.navigateTo(
                    NavPage.Others.ZenvoDex(
                        gameFirm?.firmType,
                        gameFirm?.firmCode,
                        currentTable?.tableNo,
                    ),
                )
            }

            viewBinding.closeButton.setOnClickListener {
                clickCallback?.invoke()
                it.visibility = View.GONE
                it.isSelected = true
                // Closing forces autoPlay on for the whole adapter before playback starts.
                autoPlay = true
                startPlayback()
            }
            viewBinding.playToggleButton.setOnClickListener {
                clickCallback?.invoke()
                it.isSelected = !it.isSelected
                autoPlay = it.isSelected
                if (autoPlay) {
                    startPlayback()
                } else {
                    stopPlayback()
                }
            }
            viewBinding.soundToggleButton.setOnClickListener {
                clickCallback?.invoke()
                it.isSelected = !it.isSelected
                isEmpty = it.isSelected
                // Only this holder's player volume changes; other rows pick up isEmpty only when
                // created.
                viewBinding.playerView.player?.setVolume(if (isEmpty) 1f else 0f)
            }

            // The listener is attached only if a player is already set on the view at creation.
            viewBinding.playerView.player?.addListener(listener)
        }

        private fun createMediaSource(isM3u8: Boolean): StreamSource {
            return if (isM3u8) {
                HlsMediaSource.Factory(HttpSource.Factory())
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(
                        VideoItem.Builder()
                            .setUri(currentTable?.m3u8 ?: "")
                            .setLiveSettings(
                                VideoItem.LiveSettings.Builder()
                                    .setOffsetMs(0L)
                                    .build()
                            )
                            .build()
                    )
            } else {
                ProgressiveStreamSource.Factory(ContextSource.Factory(binding.playerView.context))
                    .create(
                        VideoItem.Builder()
                            .setUri(currentTable?.flv ?: "")
                            .setLiveSettings(
                                VideoItem.LiveSettings.Builder()
                                    .setOffsetMs(0L)
                                    .build()
                            )
                            .build()
                    )
            }
        }

        fun showPlayer() {
            binding.apply {
                // Fades the poster from opaque to transparent over 1000 ms, then removes it from
                // layout.
                ValueAnimator.ofFloat(1f, 0f).apply {
                    addUpdateListener {
                        ivBg.alpha = it.animatedValue as? Float ?: 0f
                    }
                    doOnEnd {
                        ivBg.isVisible = false
                    }
                    duration = 1000
                }.start()
                // Made visible at the start so the 1000 ms fade-in can be seen.
                soundToggleButton.animate().alpha(1f).setDuration(1000).withStartAction {
                    soundToggleButton.visibility = View.VISIBLE
                }.start()
            }
        }

        fun updatePlayingState(isLoading: Boolean = false) {
            binding.apply {
                // The spinner and the poster/sound toggle are shown mutually exclusively.
                resourceLoading.isVisible = isLoading
                ivBg.isVisible = !isLoading
                soundToggleButton.isVisible = !isLoading
            }
        }

        private fun applyTextureScale(view: TextureView) {
            Matrix().also {
                // The pivot at top-centre keeps the top edge fixed, so the 20% overflow is cut
                // from the sides and bottom. For a width of 400 the pivot x is 200, and 40 px is
                // cropped on each side.
                it.setScale(1.2f, 1.2f, view.width / 2f, 0f)
                view.setTransform(it)
            }
        }

        fun startPlayback() {
            // Does nothing unless autoPlay is on. With playback disabled, only the poster state is
            // restored.
            if (!autoPlay) return
            if (playbackEnabled) {
                updatePlayingState(true)
                (binding.playerView.player as? ExoPlayer)?.run {
                    setMediaSource(createMediaSource(currentTable?.isM3u8Source ?: true))
                    prepare()
                }
            } else {
                updatePlayingState()
            }
        }

        fun stopPlayback() {
            binding.apply {
                updatePlayingState()
                ivBg.isVisible = true
                // Restores the poster alpha, which showPlayer may have left at 0.
                ivBg.alpha = 1f
                // Stops a running sound-toggle fade-in so it does not finish after playback stops.
                soundToggleButton.animate().cancel()
                (playerView.player as? ExoPlayer)?.stop()
            }
            cancelLoadJob()
        }

        private fun resultColor(detail: GamingRoundData, i: Int) =
            if ((detail.result?.toIntOrNull() ?: 0) > i) {
                DrawableRes.resultHigh
            } else {
                DrawableRes.resultLow
            }

        private fun releasePlayer() {
            binding.ivBg.foreground = null
        }

        fun releaseAll() {
            releasePlayer()
            cancelLoadJob()
            cancelAutoPlayJob()
        }
    }
}
