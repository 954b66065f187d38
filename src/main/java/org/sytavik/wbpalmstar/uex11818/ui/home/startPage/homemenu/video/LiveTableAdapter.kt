/*
 * Shows live casino tables in a RecyclerView, optionally as an endless carousel that wraps adapter
 * positions by modulo over the table list. Each view holder builds its own ExoPlayer on demand,
 * plays the table's HLS (m3u8) or progressive (flv) stream, and switches stream type when one
 * fails. Once playback is ready, the poster fades out. Round results passed to updateRounds are
 * shown at most once per round in one of four layouts chosen by game type, then faded away. The
 * auto-play and sound flags live on the adapter, so every holder shares them. Detaching a row
 * releases its player and cancels its jobs, so the player must be prepared again when the row is
 * bound.
 */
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
import kotlinx.coroutines.Job
import coroutines.launchTask

import databinding.ItemLiveTableBinding

import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource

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

import androidx.media3.common.MediaItem

import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.MediaSource

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.ui.AspectRatioFrameLayout
import com.google.android.material.shape.ShapeAppearanceModel
import databinding.BaccaratResultContainerBinding
import databinding.ItemBinding
import databinding.RongHoResultContainerBinding
import databinding.VideoItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.coroutines.DispatcherHolder
import app.coroutines.setImageDrawableByName
import app.coroutines.setMargins
import app.coroutines.setPadding
import app.coroutines.setSize
import app.util.display.TypefaceUtils
import app.util.display.dp
import app.util.display.getScale
import app.util.display.scaled
import viewext.setCornerRadius

// How long a revealed round result stays on a row.
private const val RESULT_SHOW_MILLIS = 5000L

// Rounds to whole pixels; a positive size under one pixel becomes one so it does not vanish.
private fun Float.toPx(): Int = (if (this > 0f && this < 1f) 1f else this).roundToInt()

// Adapter for the live casino tables; each holder plays a table's stream and shows
// the latest round result for the table's game.
// Adapter of the live table list.
@SuppressLint("NotifyDataSetChanged")
class LiveTableAdapter(
    private val spacing: Float,
    private val cornerRadius: Float = 0f,
    private val infiniteScroll: Boolean,
) : RecyclerView.Adapter<LiveTableAdapter.LiveTableViewHolder>() {

    // Receives the adapter position of a row whose play toggle was just switched on.
    var itemClickListener: ((Int) -> Unit)? = null

    // Invoked first by every click handler in a row (root, close, play toggle and sound toggle),
    // before that handler does its own work.
    var clickCallback: (() -> Unit)? = null

    // Builder-style setter: it returns the adapter so calls can be chained.
    fun setOnItemClickListener(listener: (Int) -> Unit): LiveTableAdapter = apply { itemClickListener = listener }

    fun setOnClickListener(listener: (() -> Unit)?): LiveTableAdapter = apply { clickCallback = listener }

    // Adapter-wide auto-play flag read by every holder. Button taps and stopAllAutoPlay change it,
    // and refreshSettings reloads it from the live menu.
    private var autoPlay = HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay
    // True means sound on: players get volume 1, otherwise 0. Like autoPlay, it is shared by every
    // holder and reloaded by refreshSettings.
    private var isEmpty = AppConfigManager.appConfig.casinoLiveSound == "1"

    // When false, startPlayback only resets the row's loading state, and the ready listener
    // launches no job to hide the poster.
    var playbackEnabled: Boolean = true

    private val tables = ArrayList<ConfigOutput.CasinoLiveGamingTable>()
    val tableCount
        get() = tables.size

    // Latest round per table; updateRounds replaces the whole list and carries each round's
    // isResultConsumed mark across the replacement.
    private val filteredTables = ArrayList<GamingRoundData>()

    // The rows this adapter made, so their players can be paused.
    private val holders = HashSet<LiveTableViewHolder>()

    // Replaces the list and rebinds every row, because positions map onto tables by modulo and all
    // of them may move.
    fun setTables(list: List<ConfigOutput.CasinoLiveGamingTable>) {
        tables.clear()
        tables.addAll(list)
        notifyDataSetChanged()
    }

    // Copies isResultConsumed from an old entry only when both tableNo and roundNo match, so a
    // result that was already shown stays hidden and a new round starts unconsumed. For example,
    // an old T1/R5 marked consumed keeps the mark if T1/R5 arrives again, while T1/R6 arrives as
    // false. Nothing is redrawn here; loadResult reads the list the next time a row loads.
    fun updateRounds(list: List<GamingRoundData>) {
        list.forEach {
            val old = filteredTables.firstOrNull { old ->
                old.tableNo == it.tableNo && old.roundNo == it.roundNo
            }
            it.isResultConsumed = old?.isResultConsumed ?: false
        }
        filteredTables.clear()
        filteredTables.addAll(list)
    }

    /** The latest rounds of the tables, as updateRounds last set them. */
    private fun getRounds(): List<GamingRoundData> = filteredTables

    override fun getItemCount(): Int {
        // A single table gives one row even with infiniteScroll, so a lone table never repeats.
        // Otherwise infiniteScroll reports Int.MAX_VALUE rows, and bindTableView and currentTable
        // fold each position back with modulo tableCount.
        return if (tables.size == 1) 1 else (if (infiniteScroll) Int.MAX_VALUE else tables.size)
    }

    // Callers pass a position already reduced modulo tableCount. A negative value, such as -1 for
    // an unknown holder position, returns null instead of indexing the list.
    private fun getTable(position: Int): ConfigOutput.CasinoLiveGamingTable? {
        if (position < 0 || position >= itemCount) {
            return null
        }
        return tables[position]
    }

    // Rows scrolled off screen lose their player and jobs here.
    override fun onViewDetachedFromWindow(holder: LiveTableViewHolder) {
        onHolderDetached(holder)
    }

    override fun onBindViewHolder(holder: LiveTableViewHolder, position: Int) {
        bindTableView(holder, position)
    }

    // Binds only the table number and the poster. Playback and results start separately through
    // the holder's methods.
    fun bindTableView(holder: LiveTableViewHolder, position: Int) {
        val viewBinding = holder.binding
        if (tableCount < 1) return
        // Wraps the carousel position onto the table list: with 3 tables, position 7 shows table
        // 1.
        val realPosition = position % tableCount
        val table = getTable(realPosition) ?: return
        viewBinding.tvCount.text = table.tableNo
        // With customised previews on, the per-language poster is tried first. If it fails, the
        // request from loadPoster serves as the error fallback.
        if (AppConfigManager.appConfig.casinoLiveCustomizedPreview == "1") {
            viewBinding.ivBg.loadFromGlide(roundedCorners = true) {
                // The path gains a /home segment only when the current language is vi.
                val isIndonesia = if (LanguageManager.currentLanguage() == "vi") "/home" else ""
                val url =
                    "${ApiUrl.staticResDomain()}$isIndonesia/img/live/${AppConfigManager.xLang}/poster_${table.gameCode?.lowercase()}.png"
                load(url).placeholder(DrawableRes.posterPlaceholder)
                    .error(loadPoster(viewBinding.ivBg, table.gameCode?.lowercase()))
            }
        } else {
            // The poster comes from the static images path, and LivePosterFallback supplies the
            // error drawable for the game code.
            loadPoster(viewBinding.ivBg, table.gameCode?.lowercase())
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LiveTableViewHolder {
        val from = LayoutInflater.from(parent.context)
        val inflate: ItemLiveTableBinding = ItemLiveTableBinding.inflate(from, parent, false)
        // Each holder is remembered so that pauseAllPlayer can reach its player.
        return LiveTableViewHolder(inflate, parent).also { holders.add(it) }
    }

    // Runs the base detach step and then frees the row's player and cancels its load and auto-play
    // jobs.
    fun onHolderDetached(holder: LiveTableViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.releaseAll()
    }

    // Re-reads both shared flags, for example after the settings change elsewhere. Rows only pick
    // them up on their next bind or player build.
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

    // Turns auto-play off for every row, pauses the players and rebinds the first tables.size
    // positions.
    fun stopAllAutoPlay() {
        autoPlay = false
        pauseAllPlayer()
        notifyItemRangeChanged(0, tables.size)
    }

    // Pausing keeps each player and its buffered stream, unlike releaseAll, which frees them.
    fun pauseAllPlayer() {
        holders.forEach { it.binding.playerView.player?.pause() }
        notifyItemRangeChanged(0, tables.size, null)
    }

    // One row: it owns a player, a job that hides the poster once playback is ready, and a job
    // that loads results. It reads and writes the adapter's shared flags.
    inner class LiveTableViewHolder(
        val binding: ItemLiveTableBinding,
        private val container: ViewGroup,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set while the stream is ready and playing, and cleared on any other playback state.
         */
        private var isSelected = false
        private var autoPlayJob: Job? = null
        private var loadJob: Job? = null

        /**
         * Drives the row from the player's state. Ready and playing fades the poster out; any
         * other state shows the loading indicator only while buffering and cancels the poster job.
         */
        private val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                this@LiveTableViewHolder.binding.apply {
                    // 3 = ready, 2 = buffering
                    if (playbackState == 3) {
                        val player = playerView.player
                        // Being ready is not enough: while the player is paused, the poster stays
                        // up.
                        if (player != null && player.isPlaying()) {
                            releasePlayer()
                            isSelected = true
                            showPlayer()
                            // The isActive check keeps repeated ready events from launching a
                            // second job while one is still running.
                            if (playbackEnabled && loadJob?.isActive != true) {
                                loadJob = container.findLifecycleScope()?.launchTask(
                                    MainDispatcher.get().combine(coroutineHandler())
                                ) {
                                    ivBg.isVisible = false
                                    // Hides the sound button again when the config offers no
                                    // sound, undoing showPlayer's fade-in.
                                    soundToggleButton.isVisible = AppConfigManager.appConfig.casinoLiveSound == "1"
                                }
                            }
                        }
                    } else {
                        isSelected = false
                        // Buffering (state 2) shows the loading indicator; idle or ended shows the
                        // poster and sound button instead.
                        updatePlayingState(playbackState == 2)
                        cancelLoadJob()
                    }
                }
            }

            // On a stream error the player is stopped and re-prepared with the other stream type.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                (binding.playerView.player as? ExoPlayer)?.run {
                    stop()
                    // Falls back to the other stream type when the current one fails
                    val isM3u8 = currentTable?.run {
                        // Trace: on m3u8 with a non-blank flv, it switches to flv; on flv with a
                        // non-blank m3u8, it switches to m3u8. If the other address is blank, the
                        // type stays the same.
                        val useM3u8 = if (isM3u8Source) {
                            flv.isNullOrBlank()
                        } else {
                            !m3u8.isNullOrBlank()
                        }
                        // With no switch to make, this returns from onPlayerError entirely, so the
                        // player stays stopped and the row state below is left as it is.
                        if (isM3u8Source == useM3u8) return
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

        /**
         * Stops the result-loading job that startLoad launched.
         */
        fun cancelAutoPlayJob() {
            autoPlayJob?.cancel()
            autoPlayJob = null
        }

        private fun cancelLoadJob() {
            loadJob?.cancel()
            loadJob = null
        }

        /**
         * Uses the holder's current adapter position folded over the table count. An unknown
         * position (-1) gives -1, so the getter returns null, and callers fall back to null table
         * numbers, empty URIs or HLS.
         */
        private val currentTable: ConfigOutput.CasinoLiveGamingTable?
            get() {
                if (tableCount < 1) return null
                return getTable(bindingAdapterPosition % tableCount)
            }

        /**
         * Runs once per holder when it is created, not on every rebind, so the button states
         * reflect the shared flags as they were at that moment.
         */
        init {
            initViews(binding)
            bind(binding)
        }

        private fun bind(viewBinding: ItemLiveTableBinding) {
            // The close button always starts out selected; showPoster relies on that to decide
            // whether the overlay may come back.
            viewBinding.closeButton.isSelected = true
            viewBinding.playToggleButton.isSelected = autoPlay
            viewBinding.soundToggleButton.isSelected = isEmpty
            viewBinding.playerView.player?.setVolume(if (isEmpty) 1f else 0f)
        }

        /**
         * Wires the row's buttons. Each tap first reports to clickCallback and then changes the
         * shared autoPlay or isEmpty flag, so the change also applies to rows bound later.
         */
        private fun initViews(viewBinding: ItemLiveTableBinding) {
            // Rounds the poster's corners to match the row.
            if (cornerRadius > 0f) {
                viewBinding.ivBg
                    .shapeAppearanceModel = viewBinding.ivBg.shapeAppearanceModel
                    .withCornerSize(cornerRadius)
            }

            // The sound and pause buttons show only when the config offers them; the auto-play
            // overlay only when auto-play is off and there is no pause button.
            viewBinding.soundToggleButton.visibility = if (AppConfigManager.appConfig.casinoLiveSound == "1") View.VISIBLE else View.GONE
            viewBinding.playToggleButton.visibility = if (AppConfigManager.appConfig.casinoLivePauseButton == "1") View.VISIBLE else View.GONE
            viewBinding.closeButton.visibility = if (autoPlay || AppConfigManager.appConfig.casinoLivePauseButton == "1") View.GONE else View.VISIBLE

            // Tapping the row opens the game page of the live menu's firm for this row's table
            // number.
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

            // The auto-play overlay: tapping it hides it, turns auto-play on for the whole adapter
            // and starts this row's stream.
            viewBinding.closeButton.setOnClickListener {
                clickCallback?.invoke()
                it.visibility = View.GONE
                it.isSelected = true
                autoPlay = true
                startPlayback()
            }
            viewBinding.playToggleButton.setOnClickListener {
                clickCallback?.invoke()
                // Toggles auto-play for all rows. Turning it on also reports this row's position
                // and starts its stream; turning it off stops this row.
                it.isSelected = !it.isSelected
                autoPlay = it.isSelected
                if (autoPlay) {
                    itemClickListener?.invoke(bindingAdapterPosition)
                    startPlayback()
                } else {
                    stopPlayback()
                }
            }
            viewBinding.soundToggleButton.setOnClickListener {
                clickCallback?.invoke()
                it.isSelected = !it.isSelected
                isEmpty = it.isSelected
                // Only this holder's player volume changes; other rows pick up isEmpty when their
                // player is built.
                viewBinding.playerView.player?.setVolume(if (isEmpty) 1f else 0f)
            }

            // At creation this attaches the listener only if a player is already set;
            // preparePlayer also attaches it to each player it builds.
            viewBinding.playerView.player?.addListener(listener)
        }

        /**
         * Builds a live source that aims at the live edge (target offset 0). A missing table or
         * address gives an empty URI.
         */
        private fun createMediaSource(isM3u8: Boolean): MediaSource {
            return if (isM3u8) {
                // Chunkless preparation lets HLS prepare from the playlist alone, without loading
                // media segments first.
                HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(
                        MediaItem.Builder()
                            .setUri(currentTable?.m3u8 ?: "")
                            .setLiveConfiguration(
                                MediaItem.LiveConfiguration.Builder()
                                    .setTargetOffsetMs(0L)
                                    .build()
                            )
                            .build()
                    )
            } else {
                // flv goes through the progressive loader, with a DefaultDataSource built on the
                // view's context.
                ProgressiveMediaSource.Factory(DefaultDataSource.Factory(binding.playerView.context))
                    .createMediaSource(
                        MediaItem.Builder()
                            .setUri(currentTable?.flv ?: "")
                            .setLiveConfiguration(
                                MediaItem.LiveConfiguration.Builder()
                                    .setTargetOffsetMs(0L)
                                    .build()
                            )
                            .build()
                    )
            }
        }

        /**
         * Over one second, the poster fades from 1 to 0 and is then hidden, while the sound button
         * is made visible and fades in.
         */
        fun showPlayer() {
            binding.apply {
                ValueAnimator.ofFloat(1f, 0f).apply {
                    addUpdateListener {
                        // Falls back to 0 if the animated value is not a Float.
                        ivBg.alpha = it.animatedValue as? Float ?: 0f
                    }
                    doOnEnd {
                        ivBg.isVisible = false
                    }
                    duration = 1000
                }.start()
                soundToggleButton.animate().alpha(1f).setDuration(1000).withStartAction {
                    soundToggleButton.visibility = View.VISIBLE
                }.start()
            }
        }

        /**
         * Loading shows the spinner and hides the poster and sound button; not loading does the
         * reverse.
         */
        fun updatePlayingState(isLoading: Boolean = false) {
            binding.apply {
                resourceLoading.isVisible = isLoading
                ivBg.isVisible = !isLoading
                soundToggleButton.isVisible = !isLoading
            }
        }

        /**
         * Scales the video by 1.2 about the top centre: at width 400 the pivot is x 200, so the
         * picture extends 40 px past each side and grows downward, and the overflow is cropped at
         * the sides and bottom.
         */
        private fun applyTextureScale(view: TextureView) {
            Matrix().also {
                it.setScale(1.2f, 1.2f, view.width / 2f, 0f)
                view.setTransform(it)
            }
        }

        /**
         * Does nothing while auto-play is off. Otherwise it builds the player if the row has none,
         * then reloads the current table's stream type, with HLS when no table is known.
         */
        fun startPlayback() {
            if (!autoPlay) return
            if (playbackEnabled) {
                updatePlayingState(true)
                if (binding.playerView.player == null) preparePlayer(binding.root.context)
                (binding.playerView.player as? ExoPlayer)?.run {
                    // Setting a fresh source and preparing again also recovers a player that
                    // stopPlayback had stopped.
                    setMediaSource(createMediaSource(currentTable?.isM3u8Source ?: true))
                    prepare()
                }
            } else {
                updatePlayingState()
            }
        }

        /**
         * Restores the fully opaque poster and stops the stream, but keeps the player so the row
         * can start again without rebuilding it.
         */
        fun stopPlayback() {
            binding.apply {
                updatePlayingState()
                ivBg.isVisible = true
                ivBg.alpha = 1f
                // Cancels a running sound-button fade so it does not finish after the stop.
                soundToggleButton.animate().cancel()
                (playerView.player as? ExoPlayer)?.stop()
            }
            cancelLoadJob()
        }

        /**
         * Coin i counts as high when the numeric result is at least i. A result of 3 makes coins 1
         * to 3 high and coin 4 low; a missing or non-numeric result counts as 0, so all four are
         * low.
         */
        private fun resultColor(detail: GamingRoundData, i: Int) =
            if ((detail.result?.toIntOrNull() ?: 0) >= i) {
                DrawableRes.resultHigh
            } else {
                DrawableRes.resultLow
            }

        /**
         * Only clears the poster's foreground drawable; the player is untouched.
         */
        private fun releasePlayer() {
            binding.ivBg.foreground = null
        }

        /**
         * Called when the row is detached. Nulling the player makes startPlay or startPlayback
         * build a new one through preparePlayer next time.
         */
        fun releaseAll() {
            releasePlayer()
            binding.playerView.player?.release()
            binding.playerView.player = null
            cancelLoadJob()
            cancelAutoPlayJob()
        }

        /**
         * Skipped while the auto-play overlay is shown, so the poster stays under it.
         */
        fun startAutoPlayFadeOut() = with(binding) {
            if (closeButton.visibility == View.VISIBLE) return@with
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 200
                addUpdateListener { onFadeAnimationUpdate(ivBg, it) }
                addListener(AutoPlayFadeListener(ivBg, binding))
                start()
            }
        }

        fun preparePlayer(context: Context) = with(binding) {
            // Any earlier player is released before a new one replaces it.
            playerView.player?.release()
            val player = ExoPlayer.Builder(context, DefaultRenderersFactory(context).setEnableDecoderFallback(true).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER))
                .setTrackSelector(DefaultTrackSelector(context).apply { setParameters(buildUponParameters().setMaxVideoSize(854, 480)) })
                .setLoadControl(DefaultLoadControl.Builder().setBufferDurationsMs(50_000, 50_000, 2_500, 5_000).build())
                .build()
                .apply {
                    // Switch to the other stream source when the chosen one has no address
                    setMediaSource(createMediaSource(currentTable?.let {
                        // Trace: if m3u8 is selected but blank, this switches to flv; if flv is
                        // selected but blank, it switches to m3u8. Otherwise the choice stays, and
                        // the result is stored back on the table.
                        it.isM3u8Source = if (it.isM3u8Source) !it.m3u8.isNullOrBlank() else it.flv.isNullOrBlank()
                        it.isM3u8Source
                    } ?: true))
                    volume = if (isEmpty) 1f else 0f
                    // The player is prepared but stays paused until startPlay sets playWhenReady.
                    playWhenReady = false
                    // Repeat-all makes the player restart its media item when playback ends.
                    repeatMode = Player.REPEAT_MODE_ALL
                    addListener(listener)
                    prepare()
                }
            playerView.player = player
        }

        /**
         * Loads the round result off the main thread; loadResult switches to Main itself for the
         * list and the views.
         */
        fun startLoad() = with(binding) {
            autoPlayJob = container.findLifecycleScope()?.launchTask(Dispatchers.Default + DispatcherHolder.coroutineContext()) {
                loadResult()
            }
        }

        /**
         * Syncs the toggles with the shared flags. With auto-play on, only the result is loaded;
         * with it off, a paused player is built for the row.
         */
        fun refreshPlayback() = with(binding) {
            soundToggleButton.isSelected = isLiveSound()
            playToggleButton.isSelected = isAutoPlay()

            if (isAutoPlay()) {
                startLoad()
            } else {
                preparePlayer(root.context)
            }
        }

        /**
         * Posting defers the transform until after layout, when the texture view's width is known
         * for the pivot.
         */
        fun scheduleTextureScale() {
            (binding.playerView.videoSurfaceView as? TextureView)?.let { textureView ->
                textureView.post { applyTextureScale(textureView) }
            }
        }

        /**
         * The overlay returns only if the close button is still selected, the live menu has
         * auto-play off and the caller did not ask to keep it hidden.
         */
        fun showPoster(keepAutoPlay: Boolean = false) = with(binding) {
            ivBg.alpha = 1f
            ivBg.visibility = View.VISIBLE
            if (closeButton.isSelected && !HomeFirstLevelMenuCategory.GameMenu.ON_LIVE.isAutoPlay && !keepAutoPlay) {
                closeButton.visibility = View.VISIBLE
            }
            playerView.visibility = View.GONE
        }

        /**
         * The result has two hands separated by ":", each a comma list of card codes; tokens after
         * the second hand are ignored. The card image name is built from each code, and the shown
         * point is the sum of each code's digits after its first character, modulo 10.
         */
        private fun bindLayoutA(container: BaccaratResultContainerBinding, data: GamingRoundData): View {
            data.result?.split(":")?.forEachIndexed { setIndex, cards ->
                val cardList = cards.split(",")
                when(setIndex) {
                    0 -> {
                        container.ivFirstCard1.visibility = if (cardList.isNotEmpty()) View.VISIBLE else View.GONE
                        if (container.ivFirstCard1.visibility == View.VISIBLE) container.ivFirstCard1.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(0) { "" }}")
                        container.ivFirstCard2.visibility = if (cardList.size > 1) View.VISIBLE else View.GONE
                        if (container.ivFirstCard2.visibility == View.VISIBLE) container.ivFirstCard2.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(1) { "" }}")
                        container.ivFirstCard3.visibility = if (cardList.size > 2) View.VISIBLE else View.GONE
                        if (container.ivFirstCard3.visibility == View.VISIBLE) container.ivFirstCard3.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(2) { "" }}")
                        // Example: a hand "H7,D5" gives 7 + 5 = 12, so the point shown is 2. A
                        // code whose tail is not a number counts as 0.
                        container.tvFirstPoint.text = cardList.map { it.drop(1).toIntOrNull() ?: 0 }.reduce { acc, i -> acc + i }.rem(10).toString()
                    }
                    1 -> {
                        container.ivSecondCard1.visibility = if (cardList.isNotEmpty()) View.VISIBLE else View.GONE
                        if (container.ivSecondCard1.visibility == View.VISIBLE) container.ivSecondCard1.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(0) { "" }}")
                        container.ivSecondCard2.visibility = if (cardList.size > 1) View.VISIBLE else View.GONE
                        if (container.ivSecondCard2.visibility == View.VISIBLE) container.ivSecondCard2.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(1) { "" }}")
                        container.ivSecondCard3.visibility = if (cardList.size > 2) View.VISIBLE else View.GONE
                        if (container.ivSecondCard3.visibility == View.VISIBLE) container.ivSecondCard3.setImageDrawableByName("ic_live_gaming_table_result_card_${cardList.getOrElse(2) { "" }}")
                        container.tvSecondPoint.text = cardList.map { it.drop(1).toIntOrNull() ?: 0 }.reduce { acc, i -> acc + i }.rem(10).toString()
                    }
                }
            }
            return container.root
        }

        /**
         * The result holds two card codes separated by ":". The first goes to the Rong card and
         * the second to the Ho card; any further tokens are ignored.
         */
        private fun bindLayoutB(container: RongHoResultContainerBinding, data: GamingRoundData): View {
            data.result?.split(":")?.forEachIndexed { i, ca ->
                when(i) {
                    0 -> container.ivRongCard.setImageDrawableByName("ic_live_gaming_table_result_card_$ca")
                    1 -> container.ivHoCard.setImageDrawableByName("ic_live_gaming_table_result_card_$ca")
                }
            }
            return container.root
        }

        private fun bindLayoutC(container: ItemBinding, data: GamingRoundData): View {
            // The result must hold at least three comma-separated dice; fewer leaves the dice
            // images unchanged, and extras beyond three are ignored. For example, "2,5,6" picks
            // the images for 2, 5 and 6.
            data.result?.split(",")?.let { ca ->
                if (ca.size < 3) return container.root
                container.ivDice1.setImageDrawableByName("ic_live_gaming_table_result_tai_xiu_${ca[0]}")
                container.ivDice2.setImageDrawableByName("ic_live_gaming_table_result_tai_xiu_${ca[1]}")
                container.ivDice3.setImageDrawableByName("ic_live_gaming_table_result_tai_xiu_${ca[2]}")
            }
            return container.root
        }

        /**
         * Four coins; each is coloured by resultColor against its own index from 1 to 4.
         */
        private fun bindLayoutD(container: VideoItemBinding, data: GamingRoundData): View {
            container.ivCoin1.setImageResource(resultColor(data, 1))
            container.ivCoin2.setImageResource(resultColor(data, 2))
            container.ivCoin3.setImageResource(resultColor(data, 3))
            container.ivCoin4.setImageResource(resultColor(data, 4))
            return container.root
        }

        /**
         * Shows each round at most once: the round is looked up by table number and marked
         * consumed before its view is drawn, so a later startLoad for the same round returns
         * early.
         */
        private suspend fun loadResult() {
            val table = currentTable ?: return
            // The shared round list is read on the main thread.
            val round = withContext(Dispatchers.Main) { getRounds().find { it.tableNo == currentTable?.tableNo } } ?: return
            if (round.isResultConsumed) return
            round.isResultConsumed = true

            withContext(Dispatchers.Main + DispatcherHolder.coroutineContext()) {
                val view: View = with(binding) {
                    // Each known game type fills its own result view; any other code leaves every
                    // result view untouched.
                    when(LiveGameType.fromCode(table.gameCode)) {
                        LiveGameType.Baccarat -> bindLayoutA(vLiveGameResultA, round)
                        LiveGameType.RongHo -> bindLayoutB(vLiveGameResultB, round)
                        LiveGameType.TaiXiu -> bindLayoutC(vLiveGameResultC, round)
                        LiveGameType.XocDia -> bindLayoutD(vLiveGameResultD, round)
                        else -> return@withContext
                    }
                }.also { it.visibility = View.VISIBLE; it.alpha = 1f }

                // The fade is tied to the result view's lifecycle scope rather than to
                // autoPlayJob, so cancelAutoPlayJob does not stop it.
                view.findLifecycleScope()?.launchTask(Dispatchers.Default + DispatcherHolder.coroutineContext()) {
                    revealResult(view)
                }
            }
        }

        private fun isLiveSound(): Boolean = isEmpty

        private fun isAutoPlay(): Boolean = autoPlay

        /** Keeps a revealed result on screen for a while, then fades it out on the main thread. */
        private suspend fun revealResult(view: View) {
            // The result stays visible for RESULT_SHOW_MILLIS (5 s) before its 500 ms fade, after
            // which it is hidden.
            delay(RESULT_SHOW_MILLIS)
            withContext(Dispatchers.Main) {
                view.animate().alpha(0f).setDuration(500).withEndAction { view.visibility = View.GONE }.start()
            }
        }

        /** The carousel hands this row its preview: playback stops and the poster shows. */
        fun showPreview() {
            // Stops playback without re-showing the auto-play overlay.
            stopPlayback()
            showPoster(keepAutoPlay = true)
        }

        /** The carousel starts this row: the player is built if needed and plays the table. */
        fun startPlay() {
            // The player is built only when missing, and playWhenReady is set after startPlayback
            // has set and prepared the source.
            if (binding.playerView.player == null) preparePlayer(binding.root.context)
            binding.playerView.visibility = View.VISIBLE
            startPlayback()
            binding.playerView.player?.playWhenReady = true
        }

        /** The carousel stops this row. */
        fun stopPlay() {
            stopPlayback()
        }

        /**
         * Hides the baccarat result until loadResult shows it, and gives it a bottom margin of 8
         * times the display scale, at least 1 px.
         */
        private fun setupBaccaratResult(resultContainer: BaccaratResultContainerBinding) {
            resultContainer.root.visibility = View.GONE
            resultContainer.root.setMargins(bottom = (8 * getScale()).toPx())
        }

        /**
         * Each of the other three result containers is hidden and sized by its bind overload.
         */
        private fun setupXocDiaResult(resultContainer: VideoItemBinding) = bind(resultContainer)

        private fun setupTaiXiuResult(resultContainer: ItemBinding) = bind(resultContainer)

        private fun setupRongHoResult(resultContainer: RongHoResultContainerBinding) = bind(resultContainer)

        /**
         * Sizes the row and its controls from the display scale, and rounds the corners when
         * cornerRadius is positive.
         */
        fun setupLayout(binding: ItemLiveTableBinding) = with(binding) {

            // Layout
            root.setSize(height = (container.width / spacing).toInt())
            val player = vRoot.getChildAt(0) as? AspectRatioFrameLayout
            player?.layoutParams = (player?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                // Pins the player frame to the top centre, the same pivot applyTextureScale uses,
                // so the top of the video stays visible while the rest overflows.
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            ivLiveLogo.setSize(
                width = 90.scaled<Int>(),
                height = 40.scaled<Int>(),
            )
            clPlayer.setSize(
                width = 73.scaled<Int>(),
                height = 34.scaled<Int>()
            )
            8.scaled<Int>().let { clPlayer.setPadding(it, it, it, it) }
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaled<Float>())

            vSideLeft.setSize(
                width = 34.scaled<Int>(),
                height = 34.scaled<Int>()
            )
            8.scaled<Int>().let { vSideLeft.setPadding(it, it, it, it) }
            rcvContent.setSize(
                width = 40.scaled<Int>(),
                height = 40.scaled<Int>()
            )
            8.scaled<Int>().let { rcvContent.setPadding(it, it, it, it) }
            // Round corner
            if (cornerRadius > 0f) {
                vRoot.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline) {
                        view?.let {
                            outline.setRect(0, 0, it.width, it.height)
                            // The rounded rect replaces the plain one and runs cornerRadius past the
                            // right edge, so only the left corners show rounded; with width 300
                            // and cornerRadius 12 it spans 0 to 312.
                            outline.setRoundRect(
                                0,
                                0,
                                it.width + cornerRadius.toInt(),
                                it.height,
                                cornerRadius,
                            )
                        }
                    }
                }
                // Clipping to the outline makes the rounded shape crop the player as well.
                vRoot.clipToOutline = true
                // Corner family 0 (rounded) with cornerRadius on all four corners of the inner
                // layout.
                constraintLayout.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(0, cornerRadius).build()
            }

            setupBaccaratResult(containerResultBaccarat)
            setupXocDiaResult(containerResultXocDia)
            setupTaiXiuResult(containerResultTaiXiu)
            setupRongHoResult(containerResultRongHo)
        }

        // Sizes and styles the views of one item; scaled sizes between 0 and 1 become one pixel
        fun bind( resultContainer: RongHoResultContainerBinding) {
            val rootView = resultContainer.getRoot()
            // The Rong/Ho result starts hidden until loadResult shows it.
            rootView.setVisibility(View.GONE)
            var marginScaledSize = 8 * getScale()
            // At a scale of 0.1, 8 × 0.1 = 0.8 becomes 1, so the margin rounds to one pixel
            // instead of 0.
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
            val rongTitleTextViewSize = 12 * getScale()
            // Text size is set in raw pixels at 12 times the scale, without the one-pixel floor
            // used for the margins.
            rongTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rongTitleTextViewSize)
            val rongTitleTextViewGradientDrawable = GradientDrawable()
            rongTitleTextViewGradientDrawable.shape = GradientDrawable.OVAL
            rongTitleTextViewGradientDrawable.setColor(Color.parseColor("#33FFFFFF"))
            rongTitleTextView.background = rongTitleTextViewGradientDrawable
            val rongImageView = resultContainer.ivRongCard
            var rongImageCorner = 20 * getScale()
            rongImageCorner = if (rongImageCorner > 0f && rongImageCorner < 1f) 1f else rongImageCorner
            var rongImagePadding = 28 * getScale()
            rongImagePadding = if (rongImagePadding > 0f && rongImagePadding < 1f) 1f else rongImagePadding
            setPadding(rongImageView,
                rongImageCorner.roundToInt(), rongImagePadding.roundToInt())

            // The Ho half reuses the Rong values, so both halves share the same corners, padding
            // and text size.
            val hoCoverImg = resultContainer.ivHoBg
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

    // The holder's bind step hides the root view and sets its bottom margin and side
    // padding, then sets the sizes and margins of the item images, all scaled by the
    // display density.
        fun bind(itemVBinding: ItemBinding) {
            val root = itemVBinding.root()
            root.visibility = View.GONE
            //間隔
            root.setMargins(bottom = 8.dp<Int>())
            root.setPadding(4.dp<Int>(), 0, 4.dp<Int>(), 0)


            //圖片
            itemVBinding.firstImage.setSize(20.dp<Int>(), 20.dp<Int>())
            itemVBinding.firstImage.setMargins(4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>())
            itemVBinding.secondImage.setSize(20.dp<Int>(), 20.dp<Int>())
            itemVBinding.secondImage.setMargins(4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>())
            itemVBinding.thirdImage.setSize(20.dp<Int>(), 20.dp<Int>())
            itemVBinding.thirdImage.setMargins(4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>())
        }

        /**
         * Sizes the four coin icons at 20 times the scale, with 4 times the scale as margins and
         * side padding. Through toPx, at scale 0.1 the margins of 0.4 become 1 px and the sizes of
         * 2 stay at 2 px.
         */
        fun bind(binding: VideoItemBinding) {
            binding.root.run {
                // The xoc dia result starts hidden until loadResult shows it.
                visibility = View.GONE
                setMargins(bottom = (8 * TypefaceUtils.getScale()).toPx())
                setPadding(
                    (4 * TypefaceUtils.getScale()).toPx(),
                    0,
                    (4 * TypefaceUtils.getScale()).toPx(),
                    0
                )
            }
            binding.firstIcon.run {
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
