/*
 * Shows a jackpot-win overlay with the game name, round number, a list of winners and a button
 * that opens the lottery game, all read from UserMessageService.jackpotNotifyData. Construction
 * inflates the layout, installs the winner adapter, fills the header and then rescales every size
 * by TypefaceUtils.getScale(). While the view is attached, it collects jackpotNotifyFlow to bring
 * itself to the front and emits once on BaseActivity.jackpotEmitter. Tapping outside the
 * background image or on the close icon removes it from its parent.
 */
package app.jackpot

import base.ui.activity.BaseActivity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import binding.ItemJackpotWinningDetailBinding
import binding.ViewJackpotWinningBinding
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ktx.appDispatcher
import app.coroutines.collectWithLifecycle
import app.coroutines.resize
import app.coroutines.setLayoutSize
import app.coroutines.setMargins
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.TimelineOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.MainActivityBase
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.ZenvoDexActivity
import recycler.binding.BaseRecyclerAdapter
import recycler.BaseViewHolder
import utils.formatted
import app.util.navigate

class JackpotWinningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The reference is read on first access and kept for the life of the view, so the header and
     * the adapter both see the same notification object.
     */
    private val currentJackpot by lazy {
        UserMessageService.jackpotNotifyData
    }

    /**
     * Cancelled before each new collection and on detach, so attaching the view again does not
     * leave two collectors running.
     */
    private var notifyJob: Job? = null

    init {
        // Inflated with attachToParent true, so the layout becomes a child of this LinearLayout,
        // and the binding lives only as this local value.
        val binding = ViewJackpotWinningBinding.inflate(LayoutInflater.from(context), this, true)
        setupViews(binding)
    }

    /**
     * All sizes go through scaledPx: with scale 1.5, the 349 by 469 background becomes 524 by 704,
     * because 523.5 and 703.5 round up. Text sizes use the pixel unit because scaledTextSize
     * already returns pixels.
     */
    fun ViewJackpotWinningBinding.applyScaledDimens() {
        // Background
        ivBg.resize(scaledPx(349), scaledPx(469))

        // Game name and round number
        tvGameName.setMargins(0, 0, 0, scaledPx(326))
        tvGameName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize(12))
        tvTurnNum.setMargins(0, 0, 0, scaledPx(309))
        tvTurnNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize(10))

        // Banner image
        ivBanner.resize(scaledPx(280), scaledPx(219))
        ivBanner.setMargins(0, 0, 0, scaledPx(84))

        // Winner list title
        tvWinnerTitle.setMargins(0, 0, 0, scaledPx(276))
        tvWinnerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize(12))

        // Winner list
        rvWinningRecord.setLayoutSize(height = scaledPx(112))
        rvWinningRecord.setMargins(scaledPx(40), 0, scaledPx(40), scaledPx(150))

        // Button that opens the game
        btnSubmit.resize(scaledPx(128), scaledPx(38))
        btnSubmit.setMargins(0, 0, 0, scaledPx(88))
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize(14))

        // Top-right close icon
        ivClose.resize(scaledPx(32), scaledPx(32))
        ivClose.setMargins(0, scaledPx(14), 0, 0)
    }

    fun setupViews(binding: ViewJackpotWinningBinding) {
        // The adapter must exist before bindHeader, because bindHeader calls notifyDataSetChanged
        // through a safe call that does nothing while the adapter is null.
        setupWinnerAdapter(binding.rvWinningRecord)

        binding.bindHeader()

        binding.applyScaledDimens()

        binding.btnSubmit.setOnClickListener {
            openLotteryGame()
        }

        binding.ivBg.setOnClickListener {
            // Consumes the click so it does not reach the root, which closes the view
        }

        // A tap on the dimmed area outside the card closes the overlay.
        binding.root.setOnClickListener {
            removeFromParent()
        }
        
        binding.ivClose.setOnClickListener {
            removeFromParent()
        }
    }
    
    private fun openLotteryGame() {
        val lastGameCode = GameConfigManager.lastGameCode
        val lastGame = GameConfigManager.getGameDataByCode(lastGameCode)?.gameId
        // Navigation is skipped only when the last game's id equals the notification's gameId and
        // the current page is already LotteryGame; two null ids also count as equal. In every case
        // the overlay is then removed.
        if (lastGame != getCurrentJackpotNotify()?.gameId || MainActivityBase.currentPage !is NavPage.Main.LotteryGame) {
            // lastGameCode is switched to the notification's game before navigating, and a
            // ZenvoDexActivity host is finished afterwards.
            GameConfigManager.lastGameCode = GameConfigManager.getGameCodeByGameId(getCurrentJackpotNotify()?.gameId)
            context.navigate(NavPage.Main.LotteryGame())
            (context as? ZenvoDexActivity)?.finish()
        }
        removeFromParent()
    }
    
    fun setupWinnerAdapter(rvWinners: RecyclerView) {
        rvWinners.adapter = object : BaseRecyclerAdapter<ItemJackpotWinningDetailBinding>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemJackpotWinningDetailBinding> {
                val vh = super.onCreateViewHolder(parent, viewType)
                // Sizes are fixed once per holder at creation, so binding only sets content.
                vh.binding.root.setLayoutSize(height = scaledPx(32))
                vh.binding.ivJackpot.resize(scaledPx(20), scaledPx(20))
                vh.binding.ivJackpot.setMargins(0, 0, scaledPx(8), 0)
                vh.binding.tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize(12))
                vh.binding.tvWinMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize(12))
                // The Double overload keeps thin lines visible: at scale 1, 0.8 becomes 1 px
                // instead of rounding to 1 and at scale 0.5 the 0.4 is clamped up to 1.
                vh.binding.divider.setLayoutSize(height = scaledPx(0.8))
                return vh
            }

            override fun inflater(): (LayoutInflater, ViewGroup?, Boolean) -> ItemJackpotWinningDetailBinding
                    {
                return ItemJackpotWinningDetailBinding::inflate
            }

            override fun getItemCount(): Int {
                // An absent notification or a null winner list shows an empty list.
                return currentJackpot?.winners?.size ?: 0
            }

            override fun onBindViewHolder(
                holder: BaseViewHolder<ItemJackpotWinningDetailBinding>,
                position: Int
            ) {
                val count = currentJackpot?.winners?.size ?: 0
                // Positions past the current winner count are left unbound.
                if (position >= count)
                    return
                val item =
                    currentJackpot?.winners?.get(position)
                holder.binding.tvUserName.text = item?.userName
                holder.binding.tvWinMoney.text = "${AppConfigManager.currencySign} ${item?.winMoney?.formatted()}"
                // The jackpot icon shows only when isJackpot is the string "1"; any other value,
                // or a null item, hides it.
                holder.binding.ivJackpot.isVisible = item?.isJackpot == "1"
            }
        }
    }
    
    /**
     * Does nothing when the view has no ViewGroup parent.
     */
    fun removeFromParent() {
        val parent = this.parent as? ViewGroup
        parent?.removeView(this)
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner in the view tree, no collection starts and nothing is emitted.
        this.findViewTreeLifecycleOwner()?.apply {
            notifyJob?.cancel()
            notifyJob = UserMessageService.jackpotNotifyFlow.collectWithLifecycle(this) {
                this@JackpotWinningView.bringToFront()
            }
            // Runs once per attach on appDispatcher inside the owner's lifecycleScope.
            lifecycleScope.launch(appDispatcher()) {
                BaseActivity.jackpotEmitter.emit(Any())
            }
        }
    }

    override fun onDetachedFromWindow() {
        notifyJob?.cancel()
        notifyJob = null
        super.onDetachedFromWindow()
    }
    
    private fun getCurrentJackpotNotify(): TimelineOutput.JackpotNotifyData? {
        return currentJackpot
    }
    
    fun ViewJackpotWinningBinding.bindHeader() {
        // The name is resolved from gameId to a game code and then to game data; a null at any
        // step leaves the text null.
        tvGameName.text = GameConfigManager.getGameDataByCode(GameConfigManager.getGameCodeByGameId(getCurrentJackpotNotify()?.gameId))?.name
        tvTurnNum.text = getCurrentJackpotNotify()?.turnNum
        rvWinningRecord.adapter?.notifyDataSetChanged()
    }

    // Scales a design size to pixels; positive sizes below one pixel become one pixel
    private fun scaledPx(value: Int): Int {
        // With scale 0.5, a value of 3 gives 1.5, which rounds to 2, while 0 stays 0 because only
        // positive values are clamped.
        val px = value * TypefaceUtils.getScale()
        return (if (px > 0f && px < 1f) 1f else px).roundToInt()
    }

    private fun scaledPx(value: Double): Int {
        val px = TypefaceUtils.getScale() * value
        return (if (px > 0.0 && px < 1.0) 1.0 else px).roundToInt()
    }

    private fun scaledTextSize(value: Int): Float {
        // Not rounded, since callers pass it as a pixel size in float.
        return value * TypefaceUtils.getScale()
    }
}
