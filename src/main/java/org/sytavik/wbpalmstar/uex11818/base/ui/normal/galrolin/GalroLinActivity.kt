/*
 * Drives a rebate screen whose info panel is in one of three states, each tied to one view in
 * infoUI. onCreate subscribes to three view-model streams (rebate list, claim status, claim
 * result) and then starts in CONTRACT. Changing state is always two calls: changeRebateInfoUI
 * picks the visible view and records infoState, then refreshRebateInfo restyles the rest of the
 * panel for that state. A non-empty rebate list moves the panel to EXPAND, where the claim button
 * claims. A claim status that has a remaining time moves it to COUNT_DOWN and starts a timer, and
 * a successful claim opens a dialog whose dismissal returns the panel to CONTRACT.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import android.graphics.Color
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.core.view.isVisible
import base.ui.activity.BaseActivity
import app.binding.GalroLinBinding
import app.util.display.scale
import extensions.launch
import app.coroutines.setMargins
import java.util.EnumMap
import login.showLoginPrompt
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import app.galrolin.RebateAdapter
import app.galrolin.GalroLinViewModel
import app.util.parseAndFormat
import org.sytavik.wbpalmstar.uex11818.base.R
import android.graphics.drawable.GradientDrawable
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintSet
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import app.coroutines.setLayoutSize
import viewext.setLoad
import app.coroutines.updateMargin

class GalroLinActivity : BaseActivity() {
    val binding by lazy { GalroLinBinding.inflate(layoutInflater) }
    val viewModel by viewModels<GalroLinViewModel>()

    /**
     * Only changeRebateInfoUI sets this, and onCreate calls it before anything reads the value;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var infoState: RebateInfoUI

    /**
     * One view per panel state; changeRebateInfoUI hides every view in the map and then shows the
     * one for the chosen state.
     */
    private val infoUI = EnumMap<RebateInfoUI, View>(RebateInfoUI::class.java)
    /**
     * Holds the one running timer so that a new claim status, or onDestroy, can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    private val rebateAdapter by lazy { RebateAdapter() }

    /** The view models come from the app's factory (GalroLinViewModel takes its repository). */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = app.lottery.AppViewModelFactory.getInstance()

    /** The binding, as the count-down timer reads it. */
    val bindingOf: GalroLinBinding get() = binding

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rvRebate.adapter = rebateAdapter
        infoUI[RebateInfoUI.CONTRACT] = binding.ivExpand
        infoUI[RebateInfoUI.EXPAND] = binding.cardView
        infoUI[RebateInfoUI.COUNT_DOWN] = binding.countDownTimerLayout
        bindClickListeners()
        // The three collectors are registered before any load is requested, so the first results
        // (including Loading) reach the handlers.
        requestRebateList()
        requestClaimStatus()
        requestClaim()
        // Starts in CONTRACT and shows the placeholder amount until the claim status arrives.
        changeRebateInfoUI(RebateInfoUI.CONTRACT)
        refreshRebateInfo()
        applyPlaceholderStyle()
        // Only a logged-in user loads the claim status; otherwise the placeholder stays.
        if (LoginManager.isUserLogin()) viewModel.loadClaimedDebate()
    }

    /** The panel without rebates: the no-data group shows instead of the rebate card. */
    fun applyLayout() {
        // Turns the panel into its no-data form. The CONTRACT and COUNT_DOWN branches of
        // refreshRebateInfo call it and stop early while noDataGroup is visible, so that form
        // survives later state changes.
        binding.noDataGroup.visibility = VISIBLE
        binding.cardView.visibility = GONE
        binding.ivRebateInfoBottomBackground.visibility = GONE
        binding.ivRebateInfoTopBackground.setLoad(OnlineResourceManager.staticGalroLin("rebate_info_no_data_background"))
    }

    /** Shows the panel of [type] (the count-down timer's end). */
    fun setRebateInfoUi(type: RebateInfoUI) = changeRebateInfoUI(type)

    /** The wait before the next claim is over: the panel offers the claim again. */
    fun onRebateCountDownFinished() {
        // Drops the finished timer and restyles the panel for the current infoState, which is left
        // unchanged here.
        countDownTimer = null
        refreshRebateInfo()
    }

    private fun View.hide() { visibility = GONE }

    private fun View.show() { visibility = VISIBLE }

    override fun getLayoutResId(): Int {
        return R.layout.third_rebate
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener { finish() }

        // 已登录时：展开状态下领取，否则加载返利列表；未登录则去登录
        binding.claimButton.setOnClickListener {
            if (LoginManager.isUserLogin()){
                // EXPAND is set only after a non-empty rebate list arrives, so a tap in CONTRACT
                // or COUNT_DOWN loads the list, and a successful load switches to EXPAND.
                if (infoState == RebateInfoUI.EXPAND) {
                    viewModel.claim()
                } else {
                    viewModel.loadGalroLin()
                }
            } else {
                this@GalroLinActivity.showLoginPrompt(true)
            }
        }

        binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removed on the first callback, so the centring runs once, after the first layout
                // gives real heights.
                binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val scrollBoxHeight = binding.scrollBox.height
                val boxHeight = binding.box.height

                val boxHeightF = boxHeight.toFloat()
                val scrollBoxHeightF = scrollBoxHeight.toFloat()

                // Centres the scroll content vertically in box. For example, box 600 px and
                // scrollBox 400 px shift it down 100 px; a scrollBox taller than box gives a
                // negative, upward shift. The content becomes visible only once the offset is set.
                binding.scrollContent.translationY = ((boxHeightF - scrollBoxHeightF) / 2)
                binding.scrollContent.isVisible = true
            }
        })
    }



    /**
     * Panel states. Each one keys one view in infoUI: ivExpand, cardView and countDownTimerLayout,
     * in that order.
     */
    enum class RebateInfoUI {
        CONTRACT,
        EXPAND,
        COUNT_DOWN
    }

    override fun updateStatusBarSkin() {
        val decorView = window.decorView
        // Assigning the whole flag set replaces any other system UI flags; together with the
        // transparent colour, the content draws under the status bar.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.statusBarColor = Color.TRANSPARENT // 让状态栏透明
    }


    fun requestRebateList() {
        viewModel.galroLinState.launch(this@GalroLinActivity) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    mainViewModel.isLoading = false
                    // Null data, null rows and an empty list all end in applyLayout; return@let
                    // skips it only for a non-empty list.
                    result.data?.rows?.let {
                        if (it.isNotEmpty()) {
                            rebateAdapter.replaceItems(it)
                            changeRebateInfoUI(RebateInfoUI.EXPAND)

                            // Once the list is shown, the count-down layout sits 12 scaled px
                            // below the view above it.
                            binding.countDownTimerLayout.setMargins(top = 12.scale<Int>())
                            refreshRebateInfo()

                            return@let
                        }
                        applyLayout()
                    } ?: applyLayout()
                }

                is RepoApiResult.Error -> {
                    mainViewModel.isLoading = false
                    showError(result.error)
                }

                is RepoApiResult.Loading -> {
                    mainViewModel.isLoading = true
                }
            }
        }
    }

    fun requestClaimStatus() {
        viewModel.claimedDebateState.launch(this@GalroLinActivity) { result ->
            when(result){
                is RepoApiResult.Success -> {
                    result.data?.t?.let {
                        // 已领取返利时，修改金额文字的大小和颜色
                        with(binding) {
                            if (it.claimedRebate != null){
                                // This sets 28 in sp, but the pixel size set two lines later
                                // replaces it.
                                applyNormalTextStyle()
                                rebateAmountText.text = it.claimedRebate.parseAndFormat()
                                rebateAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.scale<Float>())
                                // A claimed amount is shown at 28 scaled px in orange; without
                                // one, the grey placeholder is shown.
                                rebateAmountText.setTextColor(Color.parseColor("#FF8025"))

                            } else {
                                applyPlaceholderStyle()
                            }
                        }

                        // A remaining time switches to COUNT_DOWN whether or not an amount was
                        // claimed.
                        it.trialRemainingTime?.let { time ->
                            changeRebateInfoUI(RebateInfoUI.COUNT_DOWN)
                            refreshRebateInfo()
                            // 开始倒计时
                            val countDownTimerMillis = time.toLong() * 1000L
                            // Cancelling first stops two timers from running when the status
                            // arrives again.
                            countDownTimer?.cancel()
                            countDownTimer = RebateCountDownTimer(countDownTimerMillis, this@GalroLinActivity).start()
                        } ?: run { if (it.claimedRebate == null) applyPlaceholderStyle() }
                    } ?: applyPlaceholderStyle()
                }
                is RepoApiResult.Error -> applyPlaceholderStyle()
                else -> {}
            }
        }
    }

    /**
     * Shows only the view for type and records the state, without restyling; callers follow it
     * with refreshRebateInfo. After onDestroy clears the map, this hides and shows nothing and
     * only sets infoState.
     */
    fun changeRebateInfoUI(type: RebateInfoUI){
        for ((_, value) in infoUI){
            value.hide()
        }
        infoUI[type]?.show()
        infoState = type
    }

    // Updates the rebate info panel to match the current infoState.
    fun refreshRebateInfo() {
        val binding = this.binding
        when (infoState) {
            RebateInfoUI.EXPAND -> {
                binding.ivThunder.visibility = VISIBLE
                binding.cardView.visibility = VISIBLE
                binding.noDataGroup.visibility = GONE
                binding.ivRebateInfoBottomBackground.apply {
                    updateMargin(left = 16.dp<Int>(), right = 16.dp<Int>(), bottom = (-4).dp<Int>())
                    visibility = VISIBLE
                    // The array holds eight radii because GradientDrawable takes an x and y radius
                    // for each of the four corners, here all 20 dp; the card also gets a 1.5 dp
                    // white border and a light fill.
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadii = floatArrayOf(
                            20.dp<Float>(),
                            20.dp<Float>(),
                            20.dp<Float>(),
                            20.dp<Float>(),
                            20.dp<Float>(),
                            20.dp<Float>(),
                            20.dp<Float>(),
                            20.dp<Float>(),
                        )
                        setStroke(1.5.dp<Int>(), Color.WHITE)
                        setColor(Color.parseColor("#FEF2FF"))
                    }
                }
                binding.ivRebateInfoTopBackground.apply {
                    setLayoutSize(height = 150.dp<Int>())
                    setLoad(OnlineResourceManager.staticGalroLin("rebate_info_top_background"))
                }
                binding.ivExpand.visibility = GONE
                binding.tvRebateInfoTitle.text = getString(R.string.rebate_info)
                // clone copies the layout's current constraints. The TOP anchors of the submit
                // button and the content are cleared and re-attached, the button 8 dp under the
                // card and the content 12 dp under the bottom background, and applyTo writes them
                // back.
                ConstraintSet().apply {
                    this.clone(binding.rebateInfoLayout)
                    this.clear(binding.ivSubmitBtn.id, ConstraintSet.TOP)
                    this.connect(binding.ivSubmitBtn.id, ConstraintSet.TOP, binding.cardView.id, ConstraintSet.BOTTOM, 8.dp<Int>())
                    this.clear(binding.rebateContentLayout.id, ConstraintSet.TOP)
                    this.connect(binding.rebateContentLayout.id, ConstraintSet.TOP, binding.ivRebateInfoBottomBackground.id, ConstraintSet.BOTTOM, 12.dp<Int>())
                }.applyTo(binding.rebateInfoLayout)
            }

            RebateInfoUI.CONTRACT -> {
                // Re-enables the expand and submit images that COUNT_DOWN swaps for disabled ones.
                binding.ivExpand.setLoad(OnlineResourceManager.staticGalroLin("ic_rebate_expand"))
                binding.ivSubmitBtn.setLoad(OnlineResourceManager.staticGalroLin("submit_btn"))
                binding.ivSubmitBtn.isEnabled = true
                binding.countDownTimerLayout.visibility = GONE
                binding.ivThunder.visibility = GONE

                binding.cardView.visibility = GONE
                binding.ivExpand.visibility = VISIBLE
                binding.tvRebateInfoTitle.text = getString(R.string.contract_info)
                if (binding.noDataGroup.visibility == VISIBLE) {
                    applyLayout()
                    return
                }
                binding.ivRebateInfoBottomBackground.visibility = GONE
                binding.ivRebateInfoTopBackground.apply {
                    setLayoutSize(height = 152.dp<Int>())
                    setLoad(OnlineResourceManager.staticGalroLin("rebate_info_no_data_background"))
                }
                ConstraintSet().apply {
                    this.clone(binding.rebateInfoLayout)
                    this.clear(binding.ivSubmitBtn.id, ConstraintSet.TOP)
                    // With the card hidden, the submit button is anchored 64 dp below the top of
                    // the top background, and the content 12 dp below that background's bottom.
                    this.connect(binding.ivSubmitBtn.id, ConstraintSet.TOP, binding.ivRebateInfoTopBackground.id, ConstraintSet.TOP, 64.dp<Int>())
                    this.clear(binding.rebateContentLayout.id, ConstraintSet.TOP)
                    this.connect(binding.rebateContentLayout.id, ConstraintSet.TOP, binding.ivRebateInfoTopBackground.id, ConstraintSet.BOTTOM, 12.dp<Int>())
                }.applyTo(binding.rebateInfoLayout)
            }

            RebateInfoUI.COUNT_DOWN -> {
                binding.ivExpand.setLoad(OnlineResourceManager.staticGalroLin("ic_rebate_expnad_disable"))
                binding.ivSubmitBtn.setLoad(OnlineResourceManager.staticGalroLin("submit_btn_disable"))
                // COUNT_DOWN disables the submit button and changes only its top margin, keeping
                // the constraints the previous state set.
                binding.ivSubmitBtn.isEnabled = false
                binding.countDownTimerLayout.visibility = VISIBLE
                if (binding.noDataGroup.visibility == VISIBLE) {
                    applyLayout()
                    return
                }
                binding.ivSubmitBtn.updateMargin(top = 80.dp<Int>())
            }
        }

    }

    override fun onDestroy() {
        // Cancelling keeps the timer from running after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        infoUI.clear()
        super.onDestroy()
    }

    fun adjustTitleSize() {
        // 大于16个字符才自动适应
        if (binding.rebateAmountText.text.length > 16) {
            // Uniform auto-sizing lets the text shrink to fit, between 1 and 20 scaled px in steps
            // of 1 scaled px. Nothing here turns it off again when the text gets shorter.
            binding.rebateAmountText.setAutoSizeTextTypeUniformWithConfiguration(
                1.scale<Int>(),
                20.scale<Int>(),
                1.scale<Int>(),
                TypedValue.COMPLEX_UNIT_PX
            )
        }
    }

    private fun applyNormalTextStyle(){
        // The textSize setter takes scaled pixels (sp), unlike the pixel sizes set elsewhere.
        binding.rebateAmountText.textSize = 28f
    }

    /**
     * Resets the amount to the placeholder string at 20 scaled px in grey. It runs on start and
     * whenever the claim status has no claimed amount, fails or has no data.
     */
    fun applyPlaceholderStyle(){
        with(binding.rebateAmountText) {
            text = getString(R.string.rebate_amount_placeholder)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.scale<Float>())
            setTextColor(Color.parseColor("#B6B0CC"))
        }
    }

    fun requestClaim(){
        viewModel.claimState.launch(this@GalroLinActivity) { result ->
            when (result) {
                is RepoApiResult.Success -> {
                    mainViewModel.isLoading = false
                    // A result without a payload shows the response message instead; result.data
                    // itself may be null there.
                    result.data?.t?.let {
                        RebateSuccessDialog.newInstance(it).apply {
                            // After the dialog closes, the claim status is reloaded and the panel
                            // goes back to CONTRACT, so a new remaining time can move it on to
                            // COUNT_DOWN.
                            onDismissCallback = {
                                // 拉取领取状态
                                viewModel.loadClaimedDebate()
                                changeRebateInfoUI(RebateInfoUI.CONTRACT)
                                refreshRebateInfo()
                            }
                        }.show(supportFragmentManager, null)
                    } ?: showMessage(result.data?.message)
                }

                is RepoApiResult.Error -> {
                    mainViewModel.isLoading = false
                    showError(result.error)
                }

                is RepoApiResult.Loading -> {
                    // Loading only raises the shared loading flag; Success and Error both clear
                    // it.
                    mainViewModel.isLoading = true
                }
            }
        }
    }
}
