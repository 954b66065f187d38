/*
 * Shows a dialog listing mission promotions and handles what the user does with them.
 * onViewCreated loads the list into the adapter and the TaskViewModel, then subscribes to the view
 * model's reward, redirect, reload and toast streams. Row taps go through handleTaskClick to start
 * a task or claim a reward. The results come back as events: reward events mark the claimed row
 * completed, and redirect events navigate and usually dismiss. popUpType picks a short or long
 * background from the item count. Each resume emits into a debounced flow that restarts countdown
 * monitoring for every row.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.missioncenter.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import app.pelsara.ui.QuestListAdapter
import app.registry.AppClassRegistry
import app.registry.AppContextHolder
import base.BaseBindingDialogFragment
import app.coroutines.collectIn
import extensions.debounce
import app.coroutines.getColorOrNull
import app.util.loadImage
import display.px
import app.coroutines.setMargins
import app.coroutines.setSize
import logging.AppLog
import game.status.GameStatusChecker
import app.util.ActivityUtil
import app.util.PopupManager
import widget.applyTextStyle

import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.PromotionManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.databinding.DialogMissionPopUpBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.ConditionSubType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.DeliverStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.PelsaRaType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RedirectType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.RewardType
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskOverallStatus
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.lottery.AppViewModelFactory
import app.game.GameViewModel
import app.lottery.MainViewModel
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TaskViewModel
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TaskViewModel.QuestEvent

class MissionPopUpDialog : BaseBindingDialogFragment<DialogMissionPopUpBinding>() {

    override val binding: DialogMissionPopUpBinding by binding()
    private val taskViewModel: TaskViewModel by viewModel(AppViewModelFactory.getInstance())
    private val gameViewModel: GameViewModel by viewModel(AppViewModelFactory.getInstance())
    private val mainViewModel: MainViewModel by viewModel(AppViewModelFactory.getInstance())

    /**
     * Lazy because debouncedFlow is declared below. A plain initializer would run before that
     * property is set and would hand the adapter an uninitialized flow. The lazy block also reads
     * binding.recyclerView, so the view must exist on first access.
     */
    private val adapter by lazy {
        QuestListAdapter(debouncedFlow, binding.recyclerView)
    }

    /**
     * SHORT when there are at most two items, LONG otherwise. It is read only by updateLayout.
     */
    private var popUpType = PopUpType.LONG
    private val emitFlow = MutableSharedFlow<Any>()
    /**
     * Bursts of emissions within 1000 ms collapse into one, so quick resume cycles restart
     * countdown monitoring only once.
     */
    private val debouncedFlow = emitFlow.debounce(lifecycle, debounceTimeMs = 1000)

    /**
     * Receives whether the tick mark is visible when the close icon is tapped.
     */
    private var onCloseCallback : (Boolean) -> Unit = {}
    private var onDismissCallback : () -> Unit = {}

    /**
     * Holds the reward id of the row being claimed. "-1" means none. It is matched against
     * rewardIdV2 when the reward result arrives.
     */
    private var selectedRewardId : String = "-1"
    enum class PopUpType{
        SHORT, LONG
    }

    /**
     * Called on view creation and again on each non-null reload event. It registers every
     * promotion with the view model before marking it loaded. Example: 2 promotions give SHORT and
     * a 449px background, and 3 give LONG.
     */
    private fun loadMissionList(){
        val promotionList = PromotionManager.getMissionPromotionList()
        popUpType = if(promotionList.size <= 2){ PopUpType.SHORT }else{ PopUpType.LONG }

        promotionList.forEach{ data ->
            taskViewModel.addQuest(data)
        }

        adapter.setData(promotionList)

        taskViewModel.markLoaded(true)
        updateLayout()
    }

    private fun observeRewardResult() {
        // Drives the shared loading indicator. IdleEvent turns it on, and every other event turns
        // it off.
        taskViewModel.rewardEvents().collectIn(viewLifecycleOwner) { event ->
            when (event) {
                is QuestEvent.IdleEvent -> mainViewModel.setLoading(true)
                is QuestEvent.QuestDetailEvent -> {
                    mainViewModel.setLoading(false)
                    // Only AWARD and BONUS results show a tip and update the list. Any other
                    // reward type returns before the matching row is marked completed.
                    when (event.data.rewardTypeEnum) {
                        RewardType.AWARD -> TipDialogBuilder.build(event.data.rewardValue).show(parentFragmentManager, null)
                        RewardType.BONUS -> TipDialogBuilder.build(bonus = event.data.rewardValue).show(parentFragmentManager, null)
                        else -> return@collectIn
                    }

                    // Marks only the row whose rewardIdV2 equals selectedRewardId. A row with no
                    // id was stored as "-1" in handleTaskClick, so it matches nothing.
                    adapter.getItemList().forEach { data->
                        if(data.rewardIdV2 == selectedRewardId){
                            data.deliverStatus = DeliverStatus.COMPLETED.code
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                is QuestEvent.ErrorEvent -> {
                    // Clears the pending claim so a later reward event cannot mark that row
                    // completed.
                    selectedRewardId = "-1"
                    mainViewModel.setLoading(false)
                    // Swaps the error text for the Common_004 string when it equals the Quest_003
                    // string. Any other message is shown as received.
                    val tipMessage = if(event.message == getString(R.string.Quest_003)){
                        getString(R.string.Common_004)
                    }else{
                        event.message
                    }
                    TipDialogBuilder.build(message = tipMessage ).show(parentFragmentManager, null)
                }

                else -> {
                    mainViewModel.setLoading(false)
                }
            }
        }
    }

    private fun observeToastMessages() {
        // Collected with the fragment itself as lifecycle owner, unlike the redirect and reward
        // streams, which use viewLifecycleOwner.
        taskViewModel.toastMessages().collectIn(this) { message ->
            TipDialogBuilder.build(message = message).show(parentFragmentManager, null)
        }
    }

    private fun observeRedirect(){
        // BET quests open a game from pelsaRa. All other quests follow redirectTypeEnum and
        // always close the dialog.
        taskViewModel.redirectEvents().collectIn(viewLifecycleOwner) { quest ->
            if(quest.conditionSubTypeFundEnum == ConditionSubType.BET){
                val redirect = quest.pelsaRa
                // If there are no redirect targets, the dialog falls back to the home page and
                // closes.
                if(redirect.isNullOrEmpty()){
                    PopupManager.navigate(requireContext(), NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true))); dismiss()
                }else if(redirect.size == 1){
                    val currentRedirect = redirect.single()
                    if(currentRedirect.pelsaRaType == PelsaRaType.LOTTERY){
                        // The lottery game is looked up in the nav game config by gameId, and its
                        // status there decides whether it can be opened.
                        val game = GameConfigManager.navGameInfoData?.games?.firstOrNull{ it.gameId == currentRedirect.gameId }
                        when(GameStatusChecker.getNavGameStatus(game)){
                            SwitchStatus.OPEN -> {
                                // Stores the game code before navigating, so the lottery game page
                                // knows which game to open.
                                GameConfigManager.lastGameCode = GameConfigManager.getGameCodeByGameId(currentRedirect.gameId)
                                PopupManager.navigate(requireContext(), NavPage.Main.LotteryGame())
                                dismiss()
                            }
                            else -> {
                                TipDialogBuilder.build(message = getString(R.string.jsonErr007)).show(parentFragmentManager, null)
                            }
                        }
                    }else{
                        when(GameStatusChecker.getFirmStatusByCode(currentRedirect.firmCode)) {
                            SwitchStatus.OPEN -> {
                                // Third-party targets whose category matches BY or DZ, compared
                                // case-insensitively, go to that home tab with the firm code in
                                // the bundle. Any other category opens the game directly.
                                if(currentRedirect.gameCategory?.uppercase() == HomeFirstLevelMenuCategory.GameMenu.BY.name.uppercase()){
                                    PopupManager.navigate(requireContext(), NavPage.Main.Home(HomeFirstLevelMenuCategory.GameMenu.BY), bundleOf("third_game_firm_code" to currentRedirect.firmCode)); dismiss()
                                }else if(currentRedirect.gameCategory?.uppercase() == HomeFirstLevelMenuCategory.GameMenu.DZ.name.uppercase()){
                                    PopupManager.navigate(requireContext(), NavPage.Main.Home(HomeFirstLevelMenuCategory.GameMenu.DZ), bundleOf("third_game_firm_code" to currentRedirect.firmCode)); dismiss()
                                }else{
                                    gameViewModel.openGame(context = requireContext(), firmType = currentRedirect.firmType, firmCode = currentRedirect.firmCode, gameCode = null)
                                    dismiss()
                                }
                            }
                            else -> {
                                TipDialogBuilder.build(message = getString(R.string.jsonErr007)).show(parentFragmentManager, null)
                            }
                        }
                    }
                }else{
                    // Keep lottery games that are listed in the nav config, and all third-party games
                    val recommendRedirect = redirect.filter { data ->
                        when(data.pelsaRaType){
                            // A lottery target is kept only when the nav config lists its gameId.
                            // A missing config or game list counts as false.
                            PelsaRaType.LOTTERY -> GameConfigManager.navGameInfoData?.games?.any { it.gameId == data.gameId } == true
                            PelsaRaType.THIRD -> true
                            else -> false
                        }
                    }

                    // Open the first game that is currently available
                    recommendRedirect.forEach { currentRedirect->
                        if(currentRedirect.pelsaRaType == PelsaRaType.LOTTERY){
                            val game = GameConfigManager.navGameInfoData?.games?.firstOrNull{ it.gameId == currentRedirect.gameId }
                            if(GameStatusChecker.getNavGameStatus(game) == SwitchStatus.OPEN){
                                GameConfigManager.lastGameCode = GameConfigManager.getGameCodeByGameId(currentRedirect.gameId)
                                PopupManager.navigate(requireContext(), NavPage.Main.LotteryGame())
                                dismiss()
                                return@collectIn
                            }
                        }else{
                            if(GameStatusChecker.getFirmStatusByCode(currentRedirect.firmCode) == SwitchStatus.OPEN) {
                                if(currentRedirect.gameCategory?.uppercase() == HomeFirstLevelMenuCategory.GameMenu.BY.name.uppercase()){
                                    PopupManager.navigate(requireContext(), NavPage.Main.Home(HomeFirstLevelMenuCategory.GameMenu.BY), bundleOf("third_game_firm_code" to currentRedirect.firmCode))
                                }else if(currentRedirect.gameCategory?.uppercase() == HomeFirstLevelMenuCategory.GameMenu.DZ.name.uppercase()){
                                    PopupManager.navigate(requireContext(), NavPage.Main.Home(HomeFirstLevelMenuCategory.GameMenu.DZ), bundleOf("third_game_firm_code" to currentRedirect.firmCode))
                                }else{
                                    gameViewModel.openGame(context = requireContext(), firmType = currentRedirect.firmType, firmCode = currentRedirect.firmCode, gameCode = null)
                                }
                                dismiss()
                                return@collectIn
                            }
                        }
                    }
                    // Shown when the filter left nothing or no remaining target is open. The
                    // dialog stays open.
                    TipDialogBuilder.build(message = getString(R.string.jsonErr007)).show(parentFragmentManager, null)
                }
            }else{
                when (quest.redirectTypeEnum) {
                    RedirectType.RECHARGE -> ActivityUtil.openRecharge(requireContext())
                    RedirectType.REGISTER -> PopupManager.openRegisterPage(requireContext())
                    RedirectType.WITHDRAW_EWALLET -> ActivityUtil.openWithdraw(requireContext(), "ewallet")
                    RedirectType.WITHDRAW_BANK -> ActivityUtil.openWithdraw(requireContext(), "bankCard")
                    RedirectType.WITHDRAW_CRYPTO -> ActivityUtil.openWithdraw(requireContext(), "crypto")
                    RedirectType.WITHDRAW_C2C -> ActivityUtil.openWithdraw(requireContext(), "c2cWallet")
                    RedirectType.PERSONAL_INFORMATION -> {
                        // Logged-in users get the personal information screen. Others are sent to
                        // login instead.
                        if(LoginManager.isLogin()){
                            startActivity(Intent(requireContext(), AppClassRegistry.personalInformationActivityClass))
                        }else{
                            PopupManager.openLoginPage(requireContext())
                        }
                    }
                    else -> PopupManager.navigate(requireContext(), NavPage.Main.Home(HomeFirstLevelMenuCategory.Main.HOME(true)))
                }
                dismiss()
            }
        }
    }

    private fun observeReload() {
        // A null reload is ignored. Any other value rebuilds the list from PromotionManager.
        taskViewModel.reloadEvents().collectIn(this) { reload ->
            reload ?: return@collectIn
            loadMissionList()
        }
    }

    private fun handleTaskClick(quest: QuestInfoDetailData) {
        when (quest.taskOverallStatusType) {
            TaskOverallStatus.GET_TASK,
            TaskOverallStatus.TODO -> {
                // Guests are blocked except for the first-recharge condition or a recharge
                // redirect. Those two cases send the guest to the login page instead of starting
                // the task. Example: a guest tapping a RECHARGE quest reaches openLoginPage.
                if (LoginManager.isGuestLogin()
                    && quest.conditionSubTypeFundEnum != ConditionSubType.LIMIT_AMOUNT_FIRST_RECHARGE
                    && quest.redirectTypeEnum != RedirectType.RECHARGE) {
                    TipDialogBuilder.build(message = getString(R.string.guest_not_allowed)).show(parentFragmentManager, null)
                } else {
                    if (LoginManager.isGuestLogin()) {
                        context?.let {
                            PopupManager.openLoginPage(it)
                        }
                    } else {
                        taskViewModel.startTask(quest)
                    }
                }
            }

            TaskOverallStatus.CLAIMABLE -> {
                // Must be set before claimReward, because the reward event that follows uses it to
                // find the row to mark completed.
                selectedRewardId = quest.rewardIdV2 ?: "-1"
                taskViewModel.claimReward(quest)
            }

            else -> {}
        }
    }

    /**
     * Jumps to the row first so it is laid out. The centring then runs in a posted call, once the
     * layout pass has made the child view findable.
     */
    private fun scrollTo(position: Int){
        binding.recyclerView.scrollToPosition(position)
        binding.recyclerView.post {
            centerItem(position)
        }
    }

    private fun centerItem(position: Int) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        // Rows not on screen after the jump are left where scrollToPosition put them.
        if (position !in first..last) return

        val child = layoutManager.findViewByPosition(position) ?: return
        val childW = child.width
        val childH = child.height

        // The rect spans the list's visible size, centred on the child, in the child's own
        // coordinates, so bringing it fully on screen centres the child.
        val rv = binding.recyclerView
        val rect = if (layoutManager.orientation == RecyclerView.VERTICAL) {
            val parentH = rv.height - rv.paddingTop - rv.paddingBottom
            // Example: a list 600px tall with a 100px row gives top = 50 − 300 = −250. The rect
            // (0, −250, w, 350) is 600px tall around the row, so fitting it on screen leaves the
            // row centred.
            val top = childH / 2 - parentH / 2
            Rect(0, top, childW, top + parentH)
        } else {
            val parentW = rv.width - rv.paddingLeft - rv.paddingRight
            val left = childW / 2 - parentW / 2
            Rect(left, 0, left + parentW, childH)
        }

        // The scroll is not immediate (immediate = false) and needs no focused child (a tapped row
        // has no focus, and focusedChildVisible = true would then cancel the scroll).
        layoutManager.requestChildRectangleOnScreen(binding.recyclerView, child, rect, false, false)
    }

    fun onQuestClicked(callback : (Boolean) -> Unit){
        onCloseCallback = callback
    }

    fun onMissionDismiss(callback : () -> Unit){
        onDismissCallback = callback
    }

    // PopupManager's names for the two callbacks above.
    fun setOnCloseCallback(callback : (Boolean) -> Unit) = onQuestClicked(callback)

    fun setOnDismissCallback(callback : () -> Unit) = onMissionDismiss(callback)

    private fun setupListeners() {
        // Dismisses before reporting, and passes the tick state at the moment of closing.
        binding.ivClose.setOnClickListener{
            dismiss()
            onCloseCallback(binding.ivTickOff.isVisible)
        }

        binding.ivTickOffBackground.setOnClickListener {
            val tickOff = binding.ivTickOff
            // Toggles the tick, then builds a fresh background matching the new state: filled when
            // ticked, outlined when not.
            tickOff.isVisible = tickOff.isVisible.not()

            val backgroundDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
            }

            if (binding.ivTickOff.isVisible) {
                // The "ph" flavor takes its fill from a skin colour resource. If that resource
                // lookup returns null, the fill is transparent.
                if (AppContextHolder.getAppFlavor() == "ph") {
                    val colorResId =
                        getColorOrNull(requireContext(), addSkinColorSuffix(addAppearanceSuffix("ph_theme_skin_design_3")))
                    backgroundDrawable.setColor(colorResId ?: Color.TRANSPARENT)
                } else {
                    // A skin style outside this list sets no fill colour, so the box is drawn with
                    // neither fill nor stroke.
                    when (SystemSettingsManager.getSkinStyle()) {
                        "Orange" -> backgroundDrawable.setColor(Color.parseColor("#D69F52"))
                        "Purple" -> backgroundDrawable.setColor(Color.parseColor("#4B4FE7"))
                        "Red" -> backgroundDrawable.setColor(Color.parseColor("#EA5651"))
                        "Blue" -> backgroundDrawable.setColor(Color.parseColor("#3880E5"))
                        "Dark" -> backgroundDrawable.setColor(Color.parseColor("#D69F52"))
                        "Green" -> backgroundDrawable.setColor(Color.parseColor("#4FB56F"))
                    }
                }
            } else {
                val isSpecialPhTheme = (AppContextHolder.getAppFlavor() == "ph")
                if (isSpecialPhTheme) {
                    backgroundDrawable.setStroke(
                        0.6.px<Int>(), Color.parseColor("#66FFFFFF")
                    )
                } else {
                    backgroundDrawable.setStroke(0.6.px<Int>(), Color.parseColor("#BBBBBBCC"))
                }
            }

            backgroundDrawable.cornerRadius = 2.px<Float>()
            binding.ivTickOffBackground.background = backgroundDrawable
        }

        adapter.setListener(
            QuestListAdapter.ClickListeners(
                onItemClick = ::handleTaskClick,
                onItemCountChanged = {
                    when{
                        // Called as rows change. One row or none closes the dialog. Exactly two
                        // switches to the short layout. Example: claiming from 3 rows down to 2
                        // shrinks the background to 449px.
                        adapter.itemCount <= 1 -> { dismiss() }
                        adapter.itemCount <= 2 -> {
                            popUpType = PopUpType.SHORT
                            updateLayout()
                        }
                    }
                },
                onScrollRequested = ::scrollTo
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs on every dismissal, whether from the close icon, a redirect or the tip link.
        onDismissCallback.invoke()
    }

    override fun onResume() {
        super.onResume()

        // Emits into the debounced flow on every resume, so countdowns are re-armed after the user
        // returns from another screen.
        lifecycleScope.launch { emitFlow.emit(Any()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is loaded before the observers are registered. taskViewModel.initialize runs
        // last, after all collectors are listening.
        loadMissionList()
        observeRedirect()
        observeRewardResult()
        setupListeners()
        observeReload()
        observeToastMessages()
        taskViewModel.initialize()

        // Passes each row with its adapter index, so the view model can report countdown updates
        // for that position.
        debouncedFlow.collectIn(this) {
            adapter.getItemList().forEachIndexed { index, it ->
                taskViewModel.startMonitoringCountdown(it, index)
            }
        }
    }

    private fun updateLayout(){
        // SHORT and LONG differ in background image, background height and the bottom margins of
        // the card and tick box.
        if(popUpType == PopUpType.SHORT){
            binding.apply {
                ivBackground.setSize(heightInPx = 449.px<Int>())
                ivBackground.loadImage(OnlineResourceManager.staticTaskCenter(
                    addAppearanceSuffix(addSkinColorSuffixWithNoFilter("mission_pop_up_short"))
                ))

                cardView.setMargins(topInPx = 120.px<Int>(), bottomInPx = 71.px<Int>())

                ivTickOffBackground.setMargins(startInPx = 33.px<Int>(), bottomInPx = 38.px<Int>())
            }
        }else{
            binding.apply {
                ivBackground.setSize(heightInPx = 680.px<Int>())
                ivBackground.loadImage(OnlineResourceManager.staticTaskCenter(
                    addAppearanceSuffix(addSkinColorSuffixWithNoFilter("mission_pop_up_long"))
                ))

                cardView.setMargins(topInPx = 120.px<Int>(), bottomInPx = 72.px<Int>())

                ivTickOffBackground.setMargins(startInPx = 33.px<Int>(), bottomInPx = 49.px<Int>())
            }
        }

        binding.ivBackground.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val imageView = binding.ivBackground
                imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun DialogMissionPopUpBinding.bindView() {
        // Starts in the long layout. updateLayout changes it once the item count is known.
        ivBackground.setSize(heightInPx = 680.px<Int>())
        ivBackground.loadImage(OnlineResourceManager.staticTaskCenter(
            addAppearanceSuffix(addSkinColorSuffixWithNoFilter("mission_pop_up_long"))
        ))

        ivTitle.setSize(196.px<Int>(), 72.px<Int>())
        ivTitle.setMargins(startInPx = 23.px<Int>(), topInPx = 48.px<Int>())
        // Title image suffix per app language, English as fallback
        val titleLang = when (AppConfigManager.xLang) {
            "zh" -> "cn"
            "vi" -> "vn"
            "tl" -> "tl"
            else -> "en"
        }
        ivTitle.loadImage(OnlineResourceManager.staticTaskCenter(
            addAppearanceSuffix("pop_up_title_$titleLang")
        ))

        cardView.setSize(widthInPx = 330.px<Int>())
        cardView.setMargins(topInPx = 120.px<Int>(), bottomInPx = 82.px<Int>())
        cardView.radius = 7.px<Float>()
        cardView.setCardBackgroundColor(Color.TRANSPARENT)
        cardView.cardElevation = 0f

        recyclerView.adapter = adapter
        recyclerView.setPadding(3.px<Int>(), 0, 3.px<Int>(), 0)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // The first row gets 20px above it and the last row 20px below it. Between rows,
                // view type 0 gets 16px and every other type gets 6px.
                if (position == 0) {
                    outRect.top = 20.px<Int>()
                }
                if (position != 0) {
                    // View type 0 gets a larger gap above it
                    if (adapter.getItemViewType(position) == 0) {
                        outRect.top = 16.px<Int>()
                    } else {
                        outRect.top = 6.px<Int>()
                    }
                }
                if (position == state.itemCount - 1) {
                    outRect.bottom = 20.px<Int>()
                }
            }
        })

        // Initial unticked look: an outlined 10px box, the same look the toggle builds for the
        // "ph" flavor.
        ivTickOffBackground.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 2.px<Float>()
            setStroke(0.6.px<Int>(), Color.parseColor("#66FFFFFF"))
        }
        ivTickOffBackground.setSize(10.px<Int>(), 10.px<Int>())
        ivTickOffBackground.setMargins(startInPx = 33.px<Int>(), bottomInPx = 49.px<Int>())

        // The tick starts hidden, so closing without tapping the box reports false to
        // onCloseCallback.
        ivTickOff.visibility = View.GONE
        ivTickOff.loadImage(OnlineResourceManager.staticTaskCenter("mission_pop_up_tick_off"))
        ivTickOff.setSize(10.px<Int>(), 10.px<Int>())

        ivClose.loadImage(OnlineResourceManager.staticImgUrl("ic_close", "png"))
        ivClose.setSize(32.px<Int>(), 32.px<Int>())

        tvTip.setMargins(startInPx = 6.px<Int>())
        tvTip.setTextColor(Color.WHITE)
        val linkText = getString(R.string.mission_center_link)
        val fullText = getString(R.string.mission_pop_up_tip)
        // Finds the link text inside the full tip. If it is absent, start is −1 and the tip is
        // shown without a link.
        val start = fullText.indexOf(linkText)
        val end = linkText.length + start
        val spannableText = SpannableString(fullText)
        // Make the link part of the tip open the mission center
        if (start != -1) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PopupManager.navigate(requireContext(), NavPage.Others.Quest)
                    dismiss()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = Color.parseColor("#FFCA08")
                }
            }
            // Any exception while setting the span is logged, and the tip then shows without the
            // link.
            try {
                spannableText.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                AppLog.e("Exception: ${e.message}")
            }
        }
        tvTip.text = spannableText
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.px<Float>())
        // Needed for the ClickableSpan to receive taps. Without it the link text draws but does
        // nothing.
        tvTip.movementMethod = LinkMovementMethod.getInstance()
        tvTip.applyTextStyle()
    }
}
