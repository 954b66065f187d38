/*
 * Shows draw results for the chosen lottery game, with a date filter, a game drop-list, a side
 * drawer panel and radio buttons that pick how results are displayed. onCreate looks up the result
 * fragment first, because every later setup step forwards to it. The date-picker step writes
 * startDate and endDate, which the query then reads, so the picker must be set up before the query
 * is sent. Picking a game in the drop-list rebuilds the picker, resends the query and resets the
 * display options, in that order.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.lifecycleScope
import app.registry.AppContextHolder
import base.ui.activity.BaseActivity
import base.CreateMethod
import delegate.viewBinding
import datepicker.RangeDatePicker
import datepicker.SingleDatePicker
import app.coroutines.commitWithBlock
import app.coroutines.setBackgroundDrawableByName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lottery.category.isCk3ByGameId
import lottery.category.isFt10ByGameId
import lottery.category.isKl8ByGameId
import lottery.category.isLhcByGameId
import lottery.category.isMainLotteryByGameId
import lottery.category.isPk10ByGameId
import lottery.category.isPl3ByGameId
import lottery.category.isSscByGameId
import lottery.category.isSyxwByGameId
import lottery.category.isXy28ByGameId
import lottery.category.isYdhByGameId
import org.greenrobot.eventbus.EventBus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import app.binding.ActivityVietnamLotteryRecordBinding
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.game_drop_list.GameVietnamRecordDropListFragment
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import org.sytavik.wbpalmstar.uex11818.base.utils.TransFragUtil
import app.panel.ToolbarPanel
import res.ViewIds
import app.util.ClickTracker
import app.util.ScreenUtil
import util.hide
import app.util.navigate
import util.show

/**
 * 越南彩 - 开奖结果页面
 */
class GameVietnamLotteryResultActivity : BaseActivity() {

    private val binding by viewBinding<ActivityVietnamLotteryRecordBinding>(CreateMethod.INFLATE)
    override var isSwipeBackEnabled = false

    private val datePattern = "yyyy-MM-dd"
    private val viDatePattern = "dd-MM-yyyy"
    private val historyDays = 30L
    /**
     * Read once when the activity is constructed, so selectedGame stays the initial game even
     * after the drop-list switches games.
     */
    private val lastGameCode = GameConfigManager.getLastGameCode()
    private val selectedGame = GameConfigManager.getGameDataByCode(lastGameCode)
    private val gameListFragmentTag = "mTagGameListFragment"
    /**
     * Hold datePattern strings and are empty until setTodayRange or setHistoryRange runs.
     */
    private var startDate = ""
    private var endDate = ""
    private var singleDatePicker: SingleDatePicker? = null
    private var rangeDatePicker: RangeDatePicker? = null
    private var resultFragment: GameVietnamLotteryResultFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // This is a hard cast, so it throws if no fragment of this type has this id; it must run
        // before the setup calls below, which all go through resultFragment.
        resultFragment =
            supportFragmentManager.findFragmentById(ViewIds.TAG_FRAGMENT_GAME_LOTTERY_RESULT) as GameVietnamLotteryResultFragment

        bindClickListeners(binding)
        setupFilterFragment(binding)
        // Falls back to game id 0 when no game data exists for the last game code.
        setupDatePicker(binding, GameConfigManager.getGameDataByCode(GameConfigManager.getLastGameCode())?.gameId ?: 0L)
        // Runs after setupDatePicker so that updateQuery receives the dates the picker step just
        // set.
        setupRecordList(binding)
        setupBetOptions()

    }

    /**
     * 皮肤变化
     */
    override fun applySkin(skinStyle: String) {
        super.applySkin(skinStyle)
        // The drawable name is built from the lowercased style, e.g. "Red" gives "skin_bar_red".
        binding.toolBar.setBackgroundDrawableByName("skin_bar_${skinStyle.lowercase()}")
        singleDatePicker?.applySkin()
        rangeDatePicker?.applySkin()
        resultFragment?.resetFilters()
        binding.betResultRadioButton1.setBackgroundDrawableByName("skin_select_button_round_15dp_effect_${skinStyle.lowercase()}")
        binding.betResultRadioButton2.setBackgroundDrawableByName("skin_select_button_round_15dp_effect_${skinStyle.lowercase()}")
        binding.betResultRadioButton3.setBackgroundDrawableByName("skin_select_button_round_15dp_effect_${skinStyle.lowercase()}")
    }

    /**
     * 日期选择器
     */
    private fun setupDatePicker(
        binding: ActivityVietnamLotteryRecordBinding,
        gameId: Long
    ) {
        // High-level games get a single-day picker and today's range; all other games get a range
        // picker and a 30-day history range.
        if (GameConfigManager.isHighLevelGame(gameId.toInt())) {
            // Empties dateContainer and drops both picker references, so only one picker is ever
            // attached and applySkin never reaches a stale one.
            clearDatePickers()
            // The day-first pattern is used only for non-main-lottery games when the language is
            // "vi"; the stored startDate and endDate always use datePattern.
            val pattern =
                if (isMainLotteryByGameId(gameId) || AppContextHolder.getLanguage() != "vi") datePattern else viDatePattern
            val picker = SingleDatePicker(this, pattern = pattern).apply {
                mListener = object : SingleDatePicker.OnDateListener {
                    override fun onDateSelected(date: String) {
                        // A single chosen day is sent as both the start and the end of the range.
                        resultFragment?.onDateRangeChanged(date, date)
                    }
                }
                setPresetDays(-7, 0)
            }
            singleDatePicker = picker
            binding.dateContainer.addView(picker)
            setTodayRange()
        } else {
            clearDatePickers()
            val picker = RangeDatePicker(this).apply {
                mListener = object : RangeDatePicker.OnRangeListener {
                    override fun onRangeSelected(startDate: String, endDate: String) {
                        resultFragment?.onDateRangeChanged(startDate, endDate)
                    }
                }
                setPresetDays(-90, 0)
            }
            rangeDatePicker = picker
            binding.dateContainer.addView(picker)
            setHistoryRange()
        }
    }

    /**
     * 投注选项
     */
    private fun setupBetOptions() {
        // 单选框切换
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedText = group.findViewById<RadioButton>(group.checkedRadioButtonId).text.toString()
            resultFragment?.setSelectedType(selectedText)
            resultFragment?.setDisplayType(selectedText, false)
        }

        // 根据游戏ID选择初始显示内容
        updateBetOptions(selectedGame?.gameId)

    }

    /**
     * 记录列表
     */
    private fun setupRecordList(binding: ActivityVietnamLotteryRecordBinding) {
        // Any exception is printed and swallowed, so a failure part-way leaves the remaining
        // listeners unset.
        try {
            // 更新数据查询参数
            resultFragment?.updateQuery(selectedGame?.gameId, selectedGame?.cateCode, startDate, endDate)

            // 设置游戏名称
            binding.recordListView.setGameName(selectedGame?.name)

            // 设置记录列表交互监听器
            binding.recordListView.setInteractionListener(object : VietnamRecordListView.InteractionListener {
                override fun onHeaderClicked() {
                    toggleRecordList(binding)
                }
            })

            // 在游戏列表中选择一个游戏的回调事件
            val gameDropListFragment = supportFragmentManager
                .findFragmentById(ViewIds.TAG_FRAGMENT_GAME_VIETNAM_RECORD_DROP_LIST) as? GameVietnamRecordDropListFragment
            gameDropListFragment?.setDropListListener(object : GameVietnamRecordDropListFragment.OnDropListListener{
                override fun onItemSelected(gameId: Int, cateCode: String?) {
                    // Rebuilding the picker first resets startDate and endDate for the new game's
                    // level, so the query on the next line uses the matching range.
                    setupDatePicker(binding, gameId.toLong())
                    resultFragment?.updateQuery(gameId.toLong(), cateCode, startDate, endDate)
                    updateBetOptions(gameId.toLong())
                }

                override fun onDismissClicked() {
                    toggleRecordList(binding)
                }
                override fun onGameNameChanged(gameName: String) {
                    this@GameVietnamLotteryResultActivity.binding.recordListView.setGameName(gameName)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 过滤视图
     */
    private fun setupFilterFragment(
        binding: ActivityVietnamLotteryRecordBinding
    ) {
        try {
            val fragmentContainer = ViewIds.TAG_FRAGMENT_GAME_VIETNAM_LOTTERY_FILTER_POPUP
            val tag = ToolbarPanel::class.java.simpleName
            val fm = supportFragmentManager
            // Reuses a panel already registered under the tag and just shows it; otherwise it
            // creates one and adds it to the container, so the panel is never added twice.
            val existing = fm.findFragmentByTag(tag) as? ToolbarPanel
            val panel: ToolbarPanel
            if (existing != null) {
                panel = existing
                fm.commitWithBlock(panel, tag, false, null) {
                    show(panel) // 显示面板
                }
            } else {
                panel = ToolbarPanel.Factory.createInstance()
                fm.commitWithBlock(panel, tag, false, null) {
                    add(fragmentContainer, panel, tag)
                }
            }
            // Tapping the panel's bar closes the drawer.
            panel.onBarClickListener = View.OnClickListener {
                onDropDownDismissClicked(binding, it)
            }

            // 设置面板宽度等于屏幕宽度
            binding.menuPanel.layoutParams.width = ScreenUtil.getScreenWidth()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 绑定点击事件监听器
     */
    private fun bindClickListeners(binding: ActivityVietnamLotteryRecordBinding) {
        binding.backButton.setOnClickListener {
            onBackClicked(it)
        }

        binding.menuButton.setOnClickListener {
            onDropDownToggleClicked(binding, it)
        }
    }

    /**
     * 游戏下拉选择列表
     */
    private fun toggleRecordList(binding: ActivityVietnamLotteryRecordBinding) {
        val listView = binding.dropListContainer
        // isShown is also false when an ancestor is hidden, and in that case this branch opens the
        // list.
        if (listView.isShown) {
            listView.visibility = View.GONE
            binding.recordListView.collapseArrow()
        } else {
            listView.visibility = View.VISIBLE

            // 刷新游戏下拉列表数据
            val fragment = supportFragmentManager
                .findFragmentById(ViewIds.TAG_FRAGMENT_GAME_VIETNAM_RECORD_DROP_LIST)
            (fragment as? GameVietnamRecordDropListFragment)?.apply {
                // Launched in the drop-list fragment's own lifecycleScope on the main dispatcher,
                // so the refresh is cancelled along with that fragment.
                lifecycleScope.launch(Dispatchers.Main) {
                    this@apply.refreshList()
                }
            }
            binding.recordListView.expandArrow()

        }
    }

    /**
     * 返回上一页
     */
    private fun onBackClicked(view: View) {
        // Goes through the normal back handling, which can end in finish() below.
        onBackPressed()
    }

    /**
     * 展开/折叠游戏列表
     */
    private fun onDropDownToggleClicked(
        binding: ActivityVietnamLotteryRecordBinding,
        view: View
    ) {
        ClickTracker.track(view)
        hideKeyboard(this)
        try {
            val tag = gameListFragmentTag
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            // Removes any fragment under gameListFragmentTag before toggling the drawer.
            if (fragment != null) {
                TransFragUtil.removeFragment(tag, supportFragmentManager)
            }
            if (binding.menuLayout.isDrawerOpen(binding.menuPanel)) {
                binding.menuLayout.closeDrawers()
            } else {
                // The refresh event is posted only when opening, and before the drawer opens.
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.menuLayout.openDrawer(binding.menuPanel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 折叠游戏列表
     */
    private fun onDropDownDismissClicked(
        binding: ActivityVietnamLotteryRecordBinding,
        view: View
    ) {
        binding.menuLayout.closeDrawers()
    }

    /**
     * 关闭页面
     */
    override fun finish() {
        super.finish()
        // After finishing, it returns to the main lottery game page only when needsNavigateBack()
        // is true.
        if (needsNavigateBack()) {
            navigate(NavPage.Main.LotteryGame())
        }
    }

    /**
     * 设置历史日期范围
     */
    private fun setHistoryRange() {
        // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms; historyDays is a Long, so the product does
        // not overflow Int.
        startDate = TimeUtil.formatTime(System.currentTimeMillis() - historyDays * 24 * 60 * 60 * 1000, datePattern)
        endDate = TimeUtil.formatTime(System.currentTimeMillis(), datePattern)
    }

    /**
     * 设置当日日期范围
     */
    private fun setTodayRange() {
        // Start and end are the same day, matching the single-day picker.
        startDate = TimeUtil.formatTime(System.currentTimeMillis(), datePattern)
        endDate = TimeUtil.formatTime(System.currentTimeMillis(), datePattern)
    }

    /**
     * 清理日期选择器
     */
    private fun clearDatePickers() {
        binding.dateContainer.removeAllViews()
        singleDatePicker = null
        rangeDatePicker = null
    }

    /**
     * 根据游戏ID更新投注选项
     * @param gameId 游戏唯一标识符，Long类型可空，用于确定当前游戏
     */
    private fun updateBetOptions(gameId: Long?) {
        // Resets to a hidden radio group, a hidden number group and the "号码" display before
        // branching, so each branch only turns on what it needs.
        binding.radioGroup.hide()
        resultFragment?.setShowNumberGroup(false)
        resultFragment?.setDisplayType("号码", false)
        // Most game types set labels but leave the group hidden; LHC shows the group and the
        // number group, and unknown types show the group with whatever labels it already has.
        when {
            isSscByGameId(gameId) -> setNumberBigSmallOptions()
            isPk10ByGameId(gameId) -> setNumberBigSmallOptions()
            isSyxwByGameId(gameId) -> setNumberBigSmallOptions()
            isKl8ByGameId(gameId) -> setNumberBigSmallOptions()
            isLhcByGameId(gameId) -> {
                binding.radioGroup.show()
                resultFragment?.setShowNumberGroup(true)
            }
            isCk3ByGameId(gameId) -> setNumberBigSmallOptions()
            isPl3ByGameId(gameId) -> setNumberBigSmallOptions()
            isXy28ByGameId(gameId) -> setNumberSumOptions()
            isFt10ByGameId(gameId) -> setNumberBigSmallOptions()
            isYdhByGameId(gameId) -> setNumberBigSmallOptions()
            else -> binding.radioGroup.show()
        }
    }

    /**
     * 设置号码大小选项
     */
    private fun setNumberBigSmallOptions() {
        //设置号码单选按钮
        binding.betResultRadioButton1.text = "号码"
        // Checking this button fires the group's listener if it was not already checked, which
        // sends "号码" to the fragment again.
        binding.betResultRadioButton1.isChecked = true
        //设置大小单选按钮
        binding.betResultRadioButton2.text = "大小"
        //设置单双单选按钮
        binding.betResultRadioButton3.text = "单双"
        // Re-shows the third button in case setNumberSumOptions hid it.
        binding.betResultRadioButton3.visibility = View.VISIBLE
    }

    /**
     * 设置号码总和选项
     */
    private fun setNumberSumOptions() {
        //设置号码单选按钮
        binding.betResultRadioButton1.text = "号码"
        binding.betResultRadioButton1.isChecked = true
        //设置总和单选按钮
        binding.betResultRadioButton2.text = "总和"
        //隐藏单双单选按钮
        binding.betResultRadioButton3.visibility = View.GONE
    }

    companion object

}
