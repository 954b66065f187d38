/*
 * Supplies the concrete layout for a betting page to its base class, mapping each view the base
 * expects onto a lazily read field of the inflated binding. Views are repositioned by rewiring
 * ConstraintLayout constraints according to the game category. Binding setup loads the chip and
 * win-effect images, sets density-scaled bottom margins and passes rlFunnyBetResultAnimLayout to
 * addBetSvgaView. Two global layout listeners adjust sizes after the first layout pass and then
 * remove themselves. The space listener also reveals the road map that initResultViews hides.
 */
package app.game.bet

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.legacy.widget.Space

import kotlin.math.roundToInt

import com.bumptech.glide.Glide

import app.registry.AppContextHolder

import app.util.display.DisplayUtils

import lottery.category.isDtByGameId
import lottery.category.isFscGame
import lottery.category.isK3Game
import lottery.isSoundGame
import lottery.isTopHeightGame
import lottery.isCompactGame

import app.coroutines.ImageLoader
import app.coroutines.ViewLayoutUtils

import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.view.bet_svga.BetSvgaView

import databinding.FragmentGameFunnyBBetPageBinding

import delegate.ViewBindingProperty

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import androidx.viewbinding.ViewBinding

import app.util.ClickTracker
import app.util.DensityHelper

class FunnyGameBBetFragment : FunnyGameBetBaseFragment<FragmentGameFunnyBBetPageBinding>() {

    /**
     * Binding is created by BindingInitializer with its defaults: no container, not attached to a
     * parent, and INFLATE mode.
     */
    private val binding by ViewBindingProperty(BindingInitializer(this))

    override val viewBinding: FragmentGameFunnyBBetPageBinding
        get() = binding

    /**
     * Each override reads binding on first access and caches the result, so later reads return
     * that same view.
     */
    override val countDownTimerView by lazy { binding.countDownTimer }
    override val titleBarView by lazy { binding.titleBar }
    override val banLayout by lazy { binding.banLayout }
    override val banTextView by lazy { binding.banText }
    override val turnNumberView by lazy { binding.turnNumberText }
    override val balanceView by lazy { binding.balanceText }
    override val winAmountView by lazy { binding.winAmountText }
    override val bottomPanelView by lazy { binding.bottomMask }
    override val topPanelView by lazy { binding.topMask }
    override val menuPanelView by lazy { binding.menuMask }
    override val rewardView by lazy { binding.rewardLayout }
    override val betImageView by lazy { binding.betImage }
    override val betBottomBar by lazy { binding.bottomBar }
    override val betView by lazy { binding.betView }
    override val resultView by lazy { binding.resultView }
    override val chipAnimView by lazy { binding.chipAnimView }
    override val menuButton by lazy { binding.menuButton }

    /**
     * Order matters: a game that isDtByGameId matches gets the Dt anchors even if its code would
     * also match K3 or Fsc.
     */
    override fun initTimerViews() {
        when {
            isDtByGameId(gameId) -> setupDtLayout()
            isK3Game(gameInfo?.code) || isFscGame(gameInfo?.code) -> setupK3Layout()
            else -> setupDefaultLayout()
        }
    }

    /**
     * Constrains resultContent between the Dt side and top anchors and puts resultInfoLayout below
     * the Dt side anchor. It edits the existing LayoutParams in place.
     */
    private fun setupDtLayout() {
        (binding.resultContent.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToTop = binding.dtResultSideAnchor.id
            topToBottom = binding.dtResultTopAnchor.id
        }
        (binding.resultInfoLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = binding.dtResultSideAnchor.id
        }
    }

    /**
     * Uses the same resultContent constraints as the default layout. Only resultInfoLayout
     * differs: it sits below k3ResultStartAnchor instead of resultSideAnchor.
     */
    private fun setupK3Layout() {
        (binding.resultContent.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToTop = binding.resultSideAnchor.id
            topToBottom = binding.resultTopAnchor.id
        }
        (binding.resultInfoLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = binding.k3ResultStartAnchor.id
        }
    }

    private fun setupDefaultLayout() {
        (binding.resultContent.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToTop = binding.resultSideAnchor.id
            topToBottom = binding.resultTopAnchor.id
        }
        (binding.resultInfoLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = binding.resultSideAnchor.id
        }
    }

    override fun FragmentGameFunnyBBetPageBinding.bindViewBinding() {
        // The background and chip image are both picked by chipSelector from skinStyle. Glide is
        // given the application context, so the load follows the application lifecycle rather than
        // this fragment's.
        binding.betBackground.setBackgroundResource(chipSelector.backgroundResource(skinStyle))
        val view = binding.chipImage
        Glide.with(AppContextHolder.appContext())
            .load(chipSelector.imageResource(skinStyle))
            .into(view)

        // The chip width depends on themeColor and is applied once after the first layout pass.
        view.viewTreeObserver.addOnGlobalLayoutListener(ImageWidthListener(view, this@FunnyGameBBetFragment))

        // 12dp bottom margin, never less than one pixel
        val resultMargin = DisplayUtils.density() * 12f
        // For example, a density of 2.0 gives 24f and a 24 px margin, while 0.05 gives 0.6f, which
        // is raised to 1f.
        ViewLayoutUtils.setMargins(
            binding.clFunnyBBetResultLayout, 0, 0, 0,
            (if (resultMargin > 0f && resultMargin < 1f) 1f else resultMargin).roundToInt()
        )
        // Same rule as the result margin, for example a density of 2.75 gives 33f and a 33 px
        // margin.
        val roadMapMargin = 12f * DisplayUtils.density()
        ViewLayoutUtils.setMargins(
            binding.vRoadMap, 0, 0, 0,
            (if (roadMapMargin > 0f && roadMapMargin < 1f) 1f else roadMapMargin).roundToInt()
        )

        addBetSvgaView(rlFunnyBetResultAnimLayout)

        // The resource name includes AppConfigManager.xLang, so each language loads its own
        // win-effect image.
        ImageLoader.loadImage(
            binding.ivFunnyBetWinEffect,
            OnlineResourceManager.staticMiniGameUrl("ic_win_effect_${AppConfigManager.xLang}")
        )
    }

    override fun setupListeners() {
        setupTitleBarListener()
        setupMenuListener()
        binding.menuMask.setOnClickListener { closeMenu() }
        binding.topMask.setOnClickListener { closeMenu() }
        // The click is passed to ClickTracker before the road map is shown.
        binding.vRoadMap.setOnClickListener {
            ClickTracker.track(it)
            showRoadMap()
        }
        binding.bottomMask.setOnClickListener { closeMenu() }
        setupCountDownListener()
        setupSvgaListener()
        // The safe call means no sound listener is attached when betSvgaView is null at this
        // point.
        betSvgaView?.setSoundListener(object : BetSvgaView.SoundListener {
            override fun onSend() {
                // isSoundGame is checked on every callback, not once when the listener is
                // attached.
                if (isSoundGame()) {
                    soundPlayer?.playSoundSend()
                }
            }

            override fun onClose() {
                if (isSoundGame()) {
                    soundPlayer?.playSoundClose()
                }
            }
        })
        setupChipListeners()
    }

    /**
     * The timer starts invisible (4 is View.INVISIBLE). Its start time falls back to 0L when
     * gameTime or its t is null.
     */
    override fun initBetListeners() {
        val timerView = countDownTimerView
        timerView.setStyleType(skinStyle)
        timerView.setVisibility(4)
        timerView.setCountDownStartTime(gameTime?.t?.openTime ?: 0L)

        (timerView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // In these params -1 means unset and 0 means the parent. For Dt games the timer is
            // centred on dtTimerAnchor with a bias of about 1.52 and pinned to the parent top. For
            // example, a themeColor of 300 gives a topMargin of 2.8, truncated to 2.
            if (isDtByGameId(gameId)) {
                bottomToBottom = -1
                startToStart = binding.dtTimerAnchor.id
                topToTop = 0
                endToEnd = binding.dtTimerAnchor.id
                horizontalBias = 1.5241935f
                topMargin = (themeColor * 0.009333333f).toInt()
            } else {
                // Every field the Dt branch sets is reset here, so Dt values never carry over. The
                // timer is pinned to the parent bottom and starts at timerEndAnchor.
                bottomToBottom = 0
                startToStart = binding.timerEndAnchor.id
                topToTop = -1
                endToEnd = -1
                horizontalBias = 0.0f
                topMargin = 0
            }
        }
        // The LayoutParams were changed in place, so a new layout pass must be requested for them
        // to apply.
        timerView.requestLayout()
    }

    override fun initResultViews() {
        val spaceView = binding.bottomSpace
        // 8 is View.GONE; the road map stays hidden until SpaceHeightListener makes it visible.
        binding.vRoadMap.visibility = 8

        spaceView.viewTreeObserver.addOnGlobalLayoutListener(
            SpaceHeightListener(spaceView, this)
        )
    }

    /**
     * Sets the chip image width to themeColor × 0.41066667, for example 300 gives 123.2, truncated
     * to 123. It then unregisters itself so the width is set only once.
     */
    private class ImageWidthListener(
        private val view: ImageView,
        private val fragment: FunnyGameBBetFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            (view.layoutParams as ConstraintLayout.LayoutParams).width = (fragment.themeColor * 0.41066667f).toInt()
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    private class SpaceHeightListener(
        private val spaceView: Space,
        private val fragment: FunnyGameBBetFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // isTopHeightGame wins first and gives 30dp. Otherwise, non-sound, non-compact games
            // add the measured panel height, for example 90 px plus 200 px gives 290 px. Any other
            // game keeps its current height.
            when {
                isTopHeightGame() -> {
                    (spaceView.layoutParams as ConstraintLayout.LayoutParams).height = DensityHelper.dpToPx(30)
                }
                !isSoundGame() && !isCompactGame() -> {
                    val viewHeight = fragment.viewBinding.measuredPanel.height
                    (spaceView.layoutParams as ConstraintLayout.LayoutParams).height = DensityHelper.dpToPx(30) + viewHeight
                }
            }
            // 0 is View.VISIBLE; the road map is shown whichever branch ran, and then the listener
            // removes itself.
            fragment.viewBinding.vRoadMap.visibility = 0
            spaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    // Inflates the page binding for the given fragment
    private class BindingInitializer(
        private val fragment: Fragment,
        private val container: ViewGroup? = null,
        private val attachToParent: Boolean = false,
        private val mode: ViewBindingMode = ViewBindingMode.INFLATE
    ) : (Fragment) -> FragmentGameFunnyBBetPageBinding {
        /**
         * The fragment passed to invoke is not used. The binding is created for the fragment
         * captured at construction, using the stored container, attach flag and mode.
         */
        override fun invoke(it: Fragment): FragmentGameFunnyBBetPageBinding =
            BindingFactory.create(
                fragment,
                FragmentGameFunnyBBetPageBinding::class.java,
                container,
                attachToParent,
                mode
            )
    }
}
