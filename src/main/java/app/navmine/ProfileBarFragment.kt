/*
 * Shows the user's profile bar: avatar, nickname, account id, a balance with a refresh spinner,
 * mail, VIP and promotion red dots, and, when the VIP flag is on, the VIP level, a growth progress
 * bar and level digit images. onViewCreated scales its views by TypefaceUtils.scale, wires the
 * clicks, then collects flows from UserDataManager, the view models, MainViewModel and
 * UserMessageService. Several of these flows call updateProfileViews, which redraws the bar from
 * manager state and recreates rotationAnimator. VIP progress is worked out in loadVipProgress on a
 * background coroutine and written back on the main dispatcher. Taps that belong to the host go
 * out through actionListener, which setCallback replaces.
 */
package app.navmine

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.base.BaseFragment
import app.coroutines.DispatcherHolder
import app.coroutines.ScreenMetrics
import app.coroutines.collectFlow
import app.coroutines.setImageDrawableByName
import app.coroutines.setMargin
import app.coroutines.setSize
import delegate.ViewBindingProperty
import delegate.getValue
import app.registry.AppClassRegistry
import org.sytavik.wbpalmstar.uex11818.base.R
import app.servicedialog.ActionSheetDialog
import app.util.ToastUtils
import app.util.UrlOpener
import app.util.display.TypefaceUtils
import app.util.formatAmount
import util.hide
import app.util.navigate
import app.util.showRegisterDialog
import app.util.track
import ui.vip.GrowthFormatter

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.QueryVipInfoData
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.VipPrivilege
import org.sytavik.wbpalmstar.uex11818.base.data.service.UserMessageService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateProfileEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.mine.my_message.MyMessageActivity
import app.lottery.AppViewModelFactory
import app.game.GameViewModel
import app.lottery.MainViewModel
import app.lottery.UserViewModel
import app.ui.withdraw.VipViewModel
import org.sytavik.wbpalmstar.uex11818.databinding.FragmentProfileBarBinding
import app.databinding.ProfileBarBinding

@SuppressLint("CheckResult")
class ProfileBarFragment : BaseFragment() {
    /**
     * Internal form of the host's buttons: the primary and secondary bar buttons call these two
     * methods and nothing else.
     */
    interface ActionListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    /** What the host does on the bar's menu (primary) and profile (secondary) buttons. */
    interface Callback {
        fun onMenuClick()
        fun onProfileClick()
    }

    /**
     * Adapts a Callback to ActionListener so the click handlers need only one type: primary maps
     * to onMenuClick and secondary to onProfileClick. Until this is called, the default
     * NullActionListener swallows both taps.
     */
    fun setCallback(callback: Callback) {
        actionListener = object : ActionListener {
            override fun onPrimaryAction() = callback.onMenuClick()
            override fun onSecondaryAction() = callback.onProfileClick()
        }
    }

    /**
     * Scoped to the activity, so it is the same MainViewModel the host uses; observeHiddenChanges
     * reads its visibility from here.
     */
    private val mainViewModel: MainViewModel by ViewBindingProperty {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    /**
     * Inflated with no parent and created once per delegate; onCreateView hands back its root, so
     * every view access below goes through this instance.
     */
    private val binding: FragmentProfileBarBinding by ViewBindingProperty {
        FragmentProfileBarBinding.inflate(layoutInflater, null, false)
    }
    /**
     * Scoped to this fragment through the shared factory; it supplies the profile status and user
     * info flows and fetchUserInfo.
     */
    private val userViewModel: UserViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(this, factory)[UserViewModel::class.java] }
    }
    /**
     * Fragment-scoped; loadVipInfo is called each time the bar is shown, and its Success results
     * trigger a redraw.
     */
    private val vipViewModel: VipViewModel by lazy { ViewModelProvider(this, AppViewModelFactory.getInstance())[VipViewModel::class.java] }
    /**
     * Only used for refreshBalance; the balance itself arrives through
     * UserDataManager.userBalanceFlow.
     */
    private val gameViewModel: GameViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty { ViewModelProvider(this, factory)[GameViewModel::class.java] }
    }

    /**
     * Privileges whose vipId is not "0" and whose status is "1", sorted by vipId from high to low;
     * refreshed on each VIP redraw and read by loadVipProgress.
     */
    private var vipPrivileges : List<VipPrivilege>? = null
    private var firstVipId : Long = 0 // 排序後第一個 VIP 等級，當前等級不超過此值
    /**
     * Server level capped at firstVipId; loadVipProgress uses it and the level after it to find
     * the privilege rows.
     */
    var currentVipLevel : Long = 0
    /**
     * Recreated by every updateProfileViews call; while it is still null, startRotation and
     * resumeRotation do nothing.
     */
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Starts true, so the first balance Loading plays the spin; onRefreshClick sets it again for a
     * user refresh.
     */
    private var refreshPending: Boolean = true // 下次餘額載入時是否播放刷新動畫

    var actionListener: ActionListener = NullActionListener()

    /**
     * Writes the level as text, then lets GrowthFormatter choose three resources for that level: a
     * background, a text colour and an icon.
     */
    fun showVipLevel(level: Long) {
        binding.tvVipLevel.text = level.toString()
        GrowthFormatter.applyLevelStyle(level) { bgRes, textColorRes, iconRes ->
            binding.vipLevelBackground.setBackgroundResource(bgRes)
            binding.tvVipLevel.setTextColor(ContextCompat.getColor(requireContext(), textColorRes))
            binding.vipLevelIcon.setBackgroundResource(iconRes)
        }
    }

    /**
     * Gives outside code the same binding this fragment draws into.
     */
    fun bindingOf(): FragmentProfileBarBinding = binding

    fun getUserViewModelOf(): UserViewModel = userViewModel

    /** The level row of the other profile bar ([ProfileBarBinding]): its level digits as images. */
    fun renderVipLevel(bar: ProfileBarBinding, level: Long) {
        bar.layoutVipLevel.removeAllViews()
        level.toString().forEach { digit ->
            bar.layoutVipLevel.addView(ImageView(bar.root.context).apply { setImageDrawableByName("ic_mine_vip_card_level_$digit") })
        }
    }

    private fun startRotation() {
        rotationAnimator?.start()
    }

    private fun resumeRotation() {
        rotationAnimator?.resume()
    }

    /**
     * Called once from onViewCreated, after applyLayoutSizes; the nickname listener is set in
     * updateProfileViews instead.
     */
    private fun bindClickListeners() = with(binding) {
        ivPrimaryAction.setOnClickListener { v -> onPrimaryActionClick(v) }
        ivMail.setOnClickListener { v -> onMessageClick(v) }
        btnService.setOnClickListener { v -> onServiceClick(v) }
        spritePromotion.setOnClickListener { v -> onPromotionClick(v) }
        btnSecondaryAction.setOnClickListener { v -> onSecondaryActionClick(v) }
        // 旋转刷新按钮，触发余额刷新
        ivRefresh.setOnClickListener { v -> onRefreshClick(v) }
        ivAvatar.setOnClickListener { v -> onAvatarClick(v) }
        // The VIP card only reacts to taps when the VIP flag is on at view creation; otherwise it
        // gets no listener at all.
        if (AppConfigManager.run { isVipFlag() }) {
            vipCardLayout.setOnClickListener { v -> onVipPageClick(v) }
        }
    }

    // region ── Click handlers ────────────────────────────────────────────────

    private fun onPrimaryActionClick(view: View) {
        view.track()
        actionListener.onPrimaryAction()
    }

    private fun onMessageClick(view: View) {
        view.track()
        // Three cases in order: logged out gets the register dialog, a guest gets a login toast,
        // and only a full login opens the message list.
        when {
            !LoginManager.isLogin() ->
                context.showRegisterDialog()
            LoginManager.isGuestLogin() ->
                ToastUtils.showShortToast(context, getString(R.string.string_ask_for_login))
            else ->
                startActivity(Intent(activity, MyMessageActivity::class.java))
        }
    }

    private fun onServiceClick(view: View) {
        view.track()
        UrlOpener.open(activity)
    }

    private fun onPromotionClick(view: View) {
        // Ignores taps while the sprite is not visible.
        if (view.visibility != View.VISIBLE) return
        view.track()
        context?.navigate(NavPage.Others.Promotion)
    }

    private fun onSecondaryActionClick(view: View) {
        view.track()
        actionListener.onSecondaryAction()
    }

    private fun onRefreshClick(view: View) {
        // Logged-out taps do nothing: no tracking, no spin, no request.
        if (!LoginManager.isLogin()) return
        view.track()
        // Must be set before refreshBalance so that the Loading this produces sees it and starts
        // the spin.
        refreshPending = true // 用户主动刷新时播放刷新动画
        gameViewModel.refreshBalance()
    }

    private fun onAvatarClick(view: View) {
        view.track()
        // Tracking happens first, but the sheet only opens for a full, non-guest login.
        if (!LoginManager.isLogin() || LoginManager.isGuestLogin()) return
        val dialog = ActionSheetDialog()
        dialog.setOnActionListener(AvatarActions(this))
        // When the dialog reports back, the avatar is reloaded from UserDataManager so that a
        // changed picture shows at once.
        dialog.setListener {
            with(UserDataManager) { binding.ivAvatar.loadUserAvatarIcon(autoLogin = true) }
        }
        dialog.show(childFragmentManager, "javaClass")
    }

    private fun onVipPageClick(view: View) {
        // The target activity class comes from AppClassRegistry, so this fragment does not refer
        // to the VIP page directly.
        startActivity(Intent(context, AppClassRegistry.vipActivityClass))
    }

    /**
     * 点击昵称：未登录时弹出登录提示。
     */
    private fun promptLoginOnClick(view: TextView, v: View) {
        // Tracks every tap but only prompts when logged out; a logged-in tap does nothing more.
        v.track()
        if (!LoginManager.isLogin()) {
            view.context.showRegisterDialog()
        }
    }

    // endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateProfileEvent) {
        // EventBus delivers this on the main thread, so views are touched directly.
        Log.i("ProfileBarFragment", "==> UpdateProfileEvent: ${event.type.name}")

        // Any exception from the view updates is printed and dropped, so a failed update leaves
        // the old avatar or nickname in place.
        try{
            when(event.type){

                //头像
                UpdateProfileEvent.Type.AVATAR -> {
                    with(UserDataManager) { binding.ivAvatar.loadUserAvatarIcon(autoLogin = true) }
                }

                //昵称
                UpdateProfileEvent.Type.NICKNAME -> {
                    binding.tvNickname.text =UserDataManager.nickname
                }

                //全部都更新
                UpdateProfileEvent.Type.ALL -> {
                    with(UserDataManager) { binding.ivAvatar.loadUserAvatarIcon(autoLogin = true) }
                    binding.tvNickname.text =UserDataManager.nickname
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    // region ── Lifecycle ─────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * Order matters: sizes and listeners come first, then flow collection, so the first emissions
     * land on views that are already set up. All collectors use viewLifecycleOwner and stop with
     * the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.applyLayoutSizes()
        bindClickListeners()
        observeUserInfo(binding)

        // The promotion sprite loops with a 33 ms frame interval from a drawable resource, at 24
        // by 24 and scaled by the screen density times 3; onHiddenChanged pauses and resumes it.
        with(binding.spritePromotion) {
            visibility = View.VISIBLE
            setLooping(true)
            setFrameInterval(33L)
            loadFromDrawableResZipSkipFirstFrame(
                R.drawable.login_point_person,
                24,
                24,
                ScreenMetrics.density() * 3.0f
            )
        }

        observeUserBalance()

        observeHiddenChanges()

        // Mail swaps its whole icon for a red-point version, while the other two flows below only
        // toggle small dot views.
        UserMessageService.showMailRedPointFlow.collectFlow(viewLifecycleOwner) { showRedPoint ->
            binding.ivMail.setImageResource(if (showRedPoint) R.drawable.mine_mail_red_point else R.drawable.mine_mail)
        }

        UserMessageService.showVipRedPointFlow.collectFlow(viewLifecycleOwner) { showRedPoint ->
            binding.ivRedDot.isVisible = showRedPoint
        }

        UserMessageService.showRewardRedPointFlow.collectFlow(viewLifecycleOwner) { showRedPoint ->
            binding.ivPromotionRedDot.isVisible = showRedPoint
        }
    }

    /**
     * 收集用户余额 Flow。
     */
    private fun observeUserBalance() {
        // Loading may start the spin once; Success and Error both call resumeRotation. The balance
        // text is rebuilt from UserDataManager.money and not from the result payload.
        UserDataManager.userBalanceFlow.collectFlow(viewLifecycleOwner) { result ->
            when (result) {
                RepoApiResult.Loading -> {
                    // 仅在需要时播放一次刷新动画
                    if (refreshPending) startRotation()
                    // Cleared even when no spin was needed, so later background reloads stay still
                    // until the next user refresh.
                    refreshPending = false
                }

                is RepoApiResult.Success -> {
                    resumeRotation()
                    // A logged-out user always sees the mask, even if a balance arrives.
                    binding.tvBalance.text = if (!LoginManager.isLogin()) {
                        "****"
                    } else {
                        UserDataManager.money.formatAmount()
                    }
                }

                is RepoApiResult.Error -> {
                    resumeRotation()
                }
            }
        }
    }

    /**
     * 收集用户信息相关 Flow。
     */
    fun observeUserInfo(viewBinding: FragmentProfileBarBinding) {
        // Any profile status change redraws the whole bar, and the emitted value is ignored.
        userViewModel.profileStatusFlow().collectFlow(viewLifecycleOwner) {
            viewBinding.updateProfileViews()
        }
        // The VIP state (UserDataManager.vipData) the card and the VIP page show.
        vipViewModel.vipInfoFlow.collectFlow(viewLifecycleOwner) { if (it is RepoApiResult.Success) viewBinding.updateProfileViews() }
        // Loading is ignored; only a Success whose data has success == true updates views, and
        // both failure shapes are only logged.
        userViewModel.userInfoFlow().collectFlow(viewLifecycleOwner) { result ->
            when (result) {
                is RepoApiResult.Loading -> Unit
                is RepoApiResult.Success -> {
                    if (result.data?.success == true) {
                        Log.i("ProfileBarFragment", "獲取 用户信息 成功!!!")
                        // Starts collecting userMoney in the fragment's lifecycleScope, not the
                        // view's; each successful fetch launches another collection.
                        UserDataManager.userMoney.launchIn(lifecycleScope)
                        with(UserDataManager) { viewBinding.ivAvatar.loadUserAvatarIcon(autoLogin = true) }
                        viewBinding.tvNickname.text = UserDataManager.nickname
                    } else {
                        Log.i("ProfileBarFragment", "獲取 用户信息 失敗!!!" + result.data?.errorOutput?.msg)
                    }
                }
                is RepoApiResult.Error -> {
                    Log.i("ProfileBarFragment", "獲取 用户信息 失敗!!!" + result.error.msg)
                }
            }
        }
    }

    // endregion

    // region ── Hidden / visibility ───────────────────────────────────────────

    /**
     * 根據主頁可見性切換本頁的隱藏狀態。
     */
    private fun observeHiddenChanges() {
        // Feeds the host page's visibility into onHiddenChanged, so a shown page behaves like an
        // unhidden fragment even when the fragment's own hidden flag does not change.
        mainViewModel.visibilityFlow().collectFlow(viewLifecycleOwner) { isVisible ->
            onHiddenChanged(!isVisible)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        when {
            !hidden -> binding.spritePromotion.resumeAnimation()
            else    -> binding.spritePromotion.pauseAnimation()
        }
        // Each time the bar becomes visible it refetches user info (logged in only) and VIP info,
        // then redraws at once from cached manager state without waiting for those results.
        if (!hidden) {
            if (LoginManager.isLogin()) {
                userViewModel.fetchUserInfo()
            }
            vipViewModel.loadVipInfo()
            binding.updateProfileViews()
        }
    }

    /**
     * 渲染用户信息、余额與 VIP 等級。
     */
    fun FragmentProfileBarBinding.updateProfileViews() {
        // Logged-out users have the id row removed from layout (GONE), not just made invisible.
        if (LoginManager.isLogin()) {
            tvUserId.visibility = View.VISIBLE
            tvUserId.text =
                "${context?.getString(R.string.string_user_account)}${UserDataManager.loginData.userId}"
        } else {
            tvUserId.visibility = View.GONE
        }

        // Disables avatar taps when logged out; onAvatarClick also checks login.
        ivAvatar.isEnabled = LoginManager.isLogin()
        with(UserDataManager) { ivAvatar.loadUserAvatarIcon(autoLogin = true) }
        tvNickname.text = UserDataManager.nickname
        // Rebound on every redraw; the handler is the same each time, so rebinding only replaces
        // it.
        tvNickname.setOnClickListener { v -> promptLoginOnClick(tvNickname, v) }
        tvBalance.text = if (!LoginManager.isLogin()) {
            "****"
        } else {
            UserDataManager.money.formatAmount()
        }
        tvCurrency.text = AppConfigManager.currency

        // The red dot is 8 by 8 units times scale; a result between 0 and 1, e.g. 8 × 0.1 = 0.8,
        // becomes 1 px. Negative margins such as -1 × 0.3 = -0.3 skip that clamp and round to 0.
        ivRedDot.setSize(
            (8 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (8 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        ivRedDot.setMargin(
            top = (-1 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            right = (-2 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        ivRedDot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FF3D41"))
        }

        // 功能隐藏控制
        if (AppConfigManager.run { isFeaturesHiding() }) {
            // Only hides; nothing in this method shows the money layout again when the flag is
            // off.
            binding.clProfileMoneyLayout.hide()
        }

        // Recreated on every redraw with a 0 to 360 degree spin lasting 1000 ms;
        // observeUserBalance starts whichever instance is current.
        rotationAnimator =
            ObjectAnimator.ofFloat(binding.ivRefresh, "rotation", 0f, 360f).apply {
                duration = 1000
            }


        val vipFlag = AppConfigManager.run { isVipFlag() }
        // Also moves viewVipSpacer below the VIP or the profile section, so the layout collapses
        // when VIP is off.
        binding.updateVipGroupVisibility(vipFlag)
        if (vipFlag) {
            // 開啟 VIP 功能時才處理等級顯示
            val list = UserDataManager.vipData?.vipPrivilegeList
                ?.filter { it.vipId != "0" && it.status == "1" }
                ?.sortedByDescending { it.vipId.toLong() }
            // Stored on the fragment so that loadVipProgress, which runs later on another
            // dispatcher, reads this same list.
            vipPrivileges = list

            // An empty or missing list keeps the previous firstVipId, which starts at 0.
            if (!list.isNullOrEmpty()) {
                firstVipId = list.firstOrNull()?.vipId?.toLong() ?: 0L
            }

            // Example: the sorted ids are 3, 2, 1, so firstVipId is 3; a server level of 5 shows
            // as 3 and a level of 2 stays 2. With no VIP data the level is 0.
            currentVipLevel = UserDataManager.vipData?.vipLevel?.toLong()?.let { currentVip ->
                if (currentVip > firstVipId) firstVipId else currentVip
            } ?: 0L

            showVipLevel(currentVipLevel)

            // currentVipLevel and vipPrivileges are already set here, before the coroutine reads
            // them.
            lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.dispatcher()) {
                val data = UserDataManager.vipData
                loadVipProgress(data)
            }
        }



        // 紅點
        ivPromotionRedDot.setSize(
            (6 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (6 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        ivPromotionRedDot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FF3D41"))
        }

        // Runs last and outside the VIP branch, so the bar's maximum is set on every redraw.
        updateProgressAndLevel()
    }

    /**
     * 設置進度條上限並刷新用户身份等級。
     */
    fun updateProgressAndLevel() {
        with(binding) {
            // 10000 steps, matching the progress × 10000 scale that loadVipProgress writes.
            progressbar.max = 10000

            // A null level parameter shows as level 0.
            viewUserIdentityContainer.setUserLevel(UserDataManager.userInfo.userLevelParam ?: 0)
        }
    }

    /**
     * Finds the privilege rows for the current level and the next one; the next row's upgrade
     * value wins over the current one when both exist. The total is that value plus the
     * accumulated growth, and progress is the current growth over the total. Example: growth 300,
     * next level needs 1000, accumulated 200 gives a total of 1200, progress 0.25, a bar at 2500
     * of 10000 and the text "300/1200".
     */
    private suspend fun loadVipProgress(data: QueryVipInfoData?) {
        //vip等級  從 vipPrivileges 清單中找出 vipId 等於當前 vip 等級的項目
        val currentMatch = vipPrivileges?.firstOrNull { it.vipId.toLong() == (currentVipLevel) }
        //下一個vip等級
        val nextMatch = vipPrivileges?.firstOrNull { it.vipId.toLong() == (currentVipLevel + 1L) }

        // 當前vip成長值
        val currentVipGrowth = data?.vipGrowth?.toLong()?: 0L
        // 累計成長值
        val accumulativeVipGrowth = UserDataManager.vipData?.accumulativeVipGrowth?.toLong()?:0L
        // 升級所需成長值
        var levelUpgradeRequireValue = 0L
        // If only the current row has a value, it is the one used; if neither does, the value
        // stays 0 and the total is the accumulated growth alone.
        currentMatch?.levelUpgradeRequireValue?.let {
            levelUpgradeRequireValue = it.toLong()
        }
        nextMatch?.levelUpgradeRequireValue?.let {
            levelUpgradeRequireValue = it.toLong()
        }

        // The same sum is written into tvVipGrowth below as the target.
        val total = levelUpgradeRequireValue + accumulativeVipGrowth

        // 進度值
        val progress = currentVipGrowth.toFloat() / total.toFloat()

        // Captured once so that every following step, including the width polling, reads the same
        // binding.
        val binding = this@ProfileBarFragment.binding

        // With no row for the next level, the bar is shown full with the current level's digits
        // and the growth text is left unchanged.
        if (nextMatch == null) {
            // 已是最高等級
            withContext(Dispatchers.Main + DispatcherHolder.dispatcher()) {
                binding.progressbar.progress = 10000
                binding.renderVipLevelImages(currentVipLevel)
            }
            return
        }
        withContext(Dispatchers.Main + DispatcherHolder.dispatcher()) {
            // Unlike the top-level branch, this shows the next level's digits next to the bar.
            binding.progressbar.progress = (progress * 10000).toInt()
            binding.tvVipGrowth.text = "$currentVipGrowth/${levelUpgradeRequireValue + accumulativeVipGrowth}"
            binding.renderVipLevelImages(currentVipLevel + 1)
        }

        // 等待相關控件完成佈局
        while (binding.progressbar.width == 0 ||
            binding.tvVipGrowth.width == 0 ||
            binding.tvProgressValue.width == 0 ||
            binding.tvGrowthTarget.width == 0
        ) { delay(200) }

        // Example: a 400 px bar at progress 0.25 gives 100 px; with a 40 px label, translationX =
        // 100 − 40 × 0.25 = 90. Subtracting the label width times progress keeps the label's left
        // edge at the bar start at 0 and its right edge at the bar end at 1.
        val progressWidth = (binding.progressbar.width * progress).toInt() // 進度條已填充的寬度
        withContext(Dispatchers.Main + DispatcherHolder.dispatcher()) {
            binding.tvProgressValue.translationX = progressWidth - binding.tvProgressValue.width * progress
        }
    }

    /**
     * 以圖片逐位顯示 VIP 等級數字。
     */
    private fun FragmentProfileBarBinding.renderVipLevelImages(vipLevel: Long) {
        // Cleared first so that repeated redraws replace the digits instead of adding more.
        llVipLevelImages.removeAllViews()

        vipLevel.toString().split("")
            .filter { it.isNotBlank() } // 去除因 split 可能產生的空字串
            .forEachIndexed { index, value ->
                val imageView = ImageView(root.context)
                // Each digit is 20 by 24 units times scale; every digit after the first gets a
                // left margin of -2 units times scale so that it overlaps the one before it.
                // Example: level 12 gives two images, with the "2" shifted left.
                val params = LinearLayout.LayoutParams(
                    (20 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
                    (24 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
                )
                if (index != 0) {
                    params.setMargins(
                        (-2 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
                        0,
                        0,
                        0
                    )
                }
                imageView.layoutParams = params
                // The digit character is part of the drawable name, so each digit needs a matching
                // resource.
                imageView.setImageDrawableByName("ic_mine_vip_card_level_$value")
                llVipLevelImages.addView(imageView)
            }
    }

    // endregion

    // 換算後的像素值落在 (0, 1) 之間時取 1 像素
    fun FragmentProfileBarBinding.applyLayoutSizes() {

        // ── Toolbar buttons ───────────────────────────────────────────────────
        ivPrimaryAction.setSize(
            (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        // The four 24-unit toolbar icons all get the same right margin of 14 units times scale.
        ivPrimaryAction.setMargin(right = (14f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())

        // Visibility here comes from config only at view creation; later redraws do not change it.
        ivMail.visibility = if (AppConfigManager.run { isNoticeHideInfo() }) View.GONE else View.VISIBLE
        ivMail.setSize(
            (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        ivMail.setMargin(right = (14f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())

        // The service button is shown only when config asks for it, the reverse test of the mail
        // icon above.
        btnService.visibility = if (AppConfigManager.run { isShowServiceButton() }) View.VISIBLE else View.GONE
        btnService.setSize(
            (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        btnService.setMargin(right = (14f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())

        spritePromotion.setSize(
            (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        spritePromotion.setMargin(right = (14f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())

        // ── User info ─────────────────────────────────────────────────────────
        tvNickname.setMargin(left = (16f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        // Text sizes are set in raw pixels already multiplied by scale, so system font scaling
        // does not apply on top of them.
        tvNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * TypefaceUtils.scale)

        tvNickname.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Caps the nickname width under the match-constraint rules; this only takes effect if
            // the layout gives the view a match-constraint width.
            matchConstraintMaxWidth = (194 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        }

        viewUserIdentityContainer.setMargin(left = (4f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())

        tvUserId.setMargin(left = (16f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvUserId.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * TypefaceUtils.scale)

        // ── Secondary action button ───────────────────────────────────────────
        btnSecondaryAction.setSize(
            (48f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            (48f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )
        // Computed once and used on all four sides, so the 48-unit button keeps a 16-unit inset.
        val secondaryPadding = (16f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        btnSecondaryAction.setPadding(secondaryPadding, secondaryPadding, secondaryPadding, secondaryPadding)

        // ── Balance ───────────────────────────────────────────────────────────
        tvBalanceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * TypefaceUtils.scale)
        tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * TypefaceUtils.scale)

        // ── VIP levels ────────────────────────────────────────────────────────
        ivCurrentVip.setMargin(left = (8f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvCurrentVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * TypefaceUtils.scale)

        // The one margin here written with an integer base (26); it is converted to float when
        // multiplied by scale, like the others.
        ivNextVip.setMargin(right = (26 * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvNextVip.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * TypefaceUtils.scale)

        // ── Progress bar area ─────────────────────────────────────────────────
        progressbar.setMargin(
            left = (12f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt(),
            right = (12f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt()
        )

        tvVipGrowth.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f * TypefaceUtils.scale)

        tvProgressValue.setMargin(bottom = (4f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvProgressValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * TypefaceUtils.scale)
        tvGrowthTarget.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * TypefaceUtils.scale)

        // ── VIP tags ──────────────────────────────────────────────────────────
        tvVipTagStart.setMargin(left = (8f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvVipTagStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * TypefaceUtils.scale)

        tvVipTagMiddle.setMargin(left = (8f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvVipTagMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * TypefaceUtils.scale)

        tvVipTagEnd.setMargin(left = (8f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvVipTagEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * TypefaceUtils.scale)

        // ── VIP card ──────────────────────────────────────────────────────────
        ivVipBadge.setMargin(left = (12f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())

        llVipLevelImages.setMargin(left = (4f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())

        tvVipDetail.setMargin(right = (24f * TypefaceUtils.scale).let { if (it > 0f && it < 1f) 1f else it }.roundToInt())
        tvVipDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * TypefaceUtils.scale)

    }

    /**
     * Both VIP groups follow the same flag, and the spacer's top anchor switches with them so that
     * the space below stays attached to whichever section is visible.
     */
    fun FragmentProfileBarBinding.updateVipGroupVisibility(isOpen: Boolean) {
        viewVipSpacer.updateLayoutParams<ConstraintLayout.LayoutParams> {
        topToBottom = (if (isOpen) vipSection else profileSection).id
        }
        groupVip.isVisible = isOpen
        groupVipTag.isVisible = isOpen

    }

    companion object {
        /**
         * Gives the fragment an empty arguments Bundle; it carries no parameters.
         */
        fun newInstance(): ProfileBarFragment = ProfileBarFragment().apply {
            arguments = Bundle()
        }
    }

    /** 默认空实现。 */
    private class NullActionListener : ActionListener {
        /**
         * Both actions return Unit, so taps before setCallback do nothing and do not crash.
         */
        override fun onPrimaryAction() = Unit
        override fun onSecondaryAction() = Unit
    }


}
