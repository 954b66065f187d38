/*
 * Renders a chat message that pushes a lottery betting plan inside a RecyclerView, and lets the
 * user bet with or against the plan's numbers. bindMessage parses the message JSON into output and
 * groups its projects into tabs by plan number type. bindContent then draws the card and
 * bindClickListeners wires the four bet buttons, while choosing a tab fills the A and B number
 * rows through updateBetResults. The bet buttons read the tab selection held by TabAdapter and the
 * numbers held by the two number adapters, so a message must be bound before any click.
 * startCountdown and cancelCountdown drive the enabled look of the buttons against the bet end
 * time, and expandChange reports collapse state to the caller under a "gameId, turnNum" key.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import databinding.PlanBetHandler
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.view.setPadding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ChatPlanPushCnBinding
import extensions.applyDefaults
import app.net.fromJson
import extensions.getResIdString
import app.coroutines.getResourceId
import extensions.launch
import app.coroutines.setBackgroundColorByName
import app.coroutines.setBackgroundDrawableByName
import app.registry.AppClassRegistry
import app.servicedialog.RichMessageDialog
import app.util.ColorDrawableTinter
import app.util.hideView
import util.parseTimeMillis
import app.util.trackClick
import app.util.display.BetResultAdapter
import app.util.display.dp
import res.ColorRes
import res.LayoutIds
import res.StringRes
import res.ViewIds
import net.cachapa.expandablelayout.ExpandableLayout
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffixWithNoFilter
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatMessage
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.ChatPlanPushCnOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.chat.LotteryCnProject
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.BetResultViewHolder
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.chinese.rule.LotteryZhBetResultStyleRule
import kotlinx.coroutines.Job
import countdown.CountDownFlow

/**
 * parent supplies the lifecycle owner for the countdown, a null scope means startCountdown
 * launches nothing, and expandChange receives the collapse key and flag on each expansion update.
 */
class ChatPlanPushCnHolder(
    val binding: ChatPlanPushCnBinding,
    private val parent: ViewGroup,
    private val scope: CountDownFlow?,
    private val expandChange: (key: String, isCollapsed: Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Job saved by the latest startCountdown; null when no lifecycle owner or scope was available,
     * or after cancelCountdown.
     */
    private var job: Job? = null
    /**
     * The bound message; click handlers do nothing while it is null, and setOutOfDate writes its
     * isOutOfDate flag.
     */
    private var chatMessage: ChatMessage? = null
    private val tabAdapter = TabAdapter()
    /**
     * One entry per planNumberType, rebuilt on each bind and handed to tabAdapter; index 0 and
     * index 1 of an entry's list feed rows A and B.
     */
    private val tabEntries = mutableListOf<Map.Entry<String, List<LotteryCnProject>>>()
    /**
     * Parsed content of the bound message; falls back to an empty default, so reads such as
     * betEndTime never meet a null output.
     */
    private var output = ChatPlanPushCnOutput()
    /**
     * Row A items; buildNumberText subtracts these for the A opposite bet, as
     * secondNumberAdapter's items are for row B.
     */
    private val firstNumberAdapter = BetResultAdapter()
    private val secondNumberAdapter = BetResultAdapter()
    /**
     * Set per bind from gameCateCode; picks the ball drawable and the full number range used for
     * opposite bets.
     */
    private var ballType = GameBallType.ONE_TO_TEN
    /**
     * Receives every bet request from the four buttons; the default does nothing, so bets reach
     * nowhere until the owner assigns a handler.
     */
    var betHandler: PlanBetHandler =
        PlanBetHandler { _, _, _, _ -> }

    /**
     * Launches a job on scope, tied to the lifecycle owner found from parent, that sets the
     * enabled state and alpha of all four bet buttons from the time left before betEndTime.
     */
    fun startCountdown() {
        job = parent.findViewTreeLifecycleOwner()?.let {
            scope?.launch(it) {
                // Skips the update once the holder is no longer attached to an adapter position.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@launch

                val targetTimeMillis = parseTimeMillis(output.betEndTime)
                // Device time shifted by UserDataManager.diffTime. Example: end 1,000,000 ms,
                // device 1,005,000, diffTime 10,000 gives current 995,000 and remaining 5,000, so
                // the buttons stay enabled.
                val currentTimeMillis = System.currentTimeMillis() - UserDataManager.diffTime
                val remainingTimeMillis = targetTimeMillis - currentTimeMillis
                val isEnable = remainingTimeMillis > 0

                binding.content.run {
                    btnBetFollow.isEnabled = isEnable
                    // Disabled buttons are dimmed to 0.2 alpha and restored to full alpha when
                    // enabled again.
                    btnBetFollow.alpha = if (isEnable) 1f else 0.2f

                    btnBetOppositeFollow.isEnabled = isEnable
                    btnBetOppositeFollow.alpha = if (isEnable) 1f else 0.2f

                    btnBetFollowB.isEnabled = isEnable
                    btnBetFollowB.alpha = if (isEnable) 1f else 0.2f

                    btnBetOppositeFollowB.isEnabled = isEnable
                    btnBetOppositeFollowB.alpha = if (isEnable) 1f else 0.2f
                }
            }
        }
    }

    /**
     * Cancels the job saved by startCountdown and clears the field, so a second call does nothing.
     */
    fun cancelCountdown() {
        job?.cancel()
        job = null
    }

    fun applySkin(skin: String) {
        // The title bar drawable name follows skin and current expansion: skin "Red" while
        // expanded gives "bg_red_corner_top", and collapsed gives "bg_red_corner". The list
        // background name keeps the skin's original case.
        binding.content.titleBar.setBackgroundDrawableByName("bg_${skin.lowercase()}_${if (binding.content.expandableLayout.isExpanded) "corner_top" else "corner"}")
        binding.content.rvLotteryProjectsList.setBackgroundColorByName("skinBackground$skin")

        // 修改btnBetFollow的背景（带描边的圆角矩形）
        val btnBetFollow = binding.content.btnBetFollow
        // Each of the four bet buttons receives its own GradientDrawable with identical settings
        // rather than sharing one instance.
        btnBetFollow.setTextColor(getSkinTextColor(skin))
        // 创建背景样式：带描边的圆角矩形
        val drawable1 = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            cornerRadius = 4.dp<Float>()
            // 设置渐变背景
            setColors(getSkinGradientColors(skin))
            // 设置边框（0.6dp宽，颜色为文字颜色）
            setStroke(0.6.dp<Int>(), getSkinTextColor(skin))
        }
        btnBetFollow.background = drawable1

        // 修改btnBetOppositeFollow的背景（带描边的圆角矩形）
        val btnBetOppositeFollow = binding.content.btnBetOppositeFollow
        btnBetOppositeFollow.setTextColor(getSkinTextColor(skin))
        // 创建背景样式：带描边的圆角矩形
        val drawable2 = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            cornerRadius = 4.dp<Float>()
            // 设置渐变背景
            setColors(getSkinGradientColors(skin))
            // 设置边框（0.6dp宽，颜色为文字颜色）
            setStroke(0.6.dp<Int>(), getSkinTextColor(skin))
        }
        btnBetOppositeFollow.background = drawable2

        // 修改btnBetFollowB的背景（带描边的圆角矩形）
        val btnBetFollowB = binding.content.btnBetFollowB
        btnBetFollowB.setTextColor(getSkinTextColor(skin))
        val drawable3 = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            cornerRadius = 4.dp<Float>()
            // 设置渐变背景
            setColors(getSkinGradientColors(skin))
            // 设置边框（0.6dp宽，颜色为文字颜色）
            setStroke(0.6.dp<Int>(), getSkinTextColor(skin))
        }
        btnBetFollowB.background = drawable3

        // 修改btnBetOppositeFollowB的背景（带描边的圆角矩形）
        val btnBetOppositeFollowB = binding.content.btnBetOppositeFollowB
        btnBetOppositeFollowB.setTextColor(getSkinTextColor(skin))
        val drawable4 = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            cornerRadius = 4.dp<Float>()
            // 设置渐变背景
            setColors(getSkinGradientColors(skin))
            // 设置边框（0.6dp宽，颜色为文字颜色）
            setStroke(0.6.dp<Int>(), getSkinTextColor(skin))
        }
        btnBetOppositeFollowB.background = drawable4

        // 动态以皮肤来定
        val tvPlayCate = binding.content.tvPlayCate
        // Play category labels use the skin text colour over a flat rounded fill from
        // getSkinBackgroundColor.
        tvPlayCate.setTextColor(getSkinTextColor(skin))
        val tvPlayCateDr = GradientDrawable()
        tvPlayCateDr.shape = GradientDrawable.RECTANGLE
        tvPlayCateDr.cornerRadius = 4.dp<Float>()
        tvPlayCateDr.setColor(getSkinBackgroundColor(skin))
        tvPlayCate.background = tvPlayCateDr

        val tvPlayCateB = binding.content.tvPlayCateB
        tvPlayCateB.setTextColor(getSkinTextColor(skin))
        val tvPlayCateBDr = GradientDrawable()
        tvPlayCateBDr.shape = GradientDrawable.RECTANGLE
        tvPlayCateBDr.cornerRadius = 4.dp<Float>()
        tvPlayCateBDr.setColor(getSkinBackgroundColor(skin))
        tvPlayCateB.background = tvPlayCateBDr

        // Passes the colour strings of tint_base and of the resource named "skinAccent<skin>" to
        // ColorDrawableTinter; getResourceId resolves that name at run time, so each skin needs a
        // matching colour resource.
        binding.skinBackground.background = binding.skinBackground.context.run {
            ColorDrawableTinter.createSingleTintDrawable(
                this,
                resources.getString(ColorRes.tint_base),
                resources.getString(
                    getResourceId(
                        "color",
                        "skinAccent$skin"
                    )
                )
            )
        }
    }

    /**
     * Matches the skin name ignoring case, and an unrecognised name gets the same pair as "blue";
     * the two colours are the gradient's start and end.
     */
    private fun getSkinGradientColors(skin: String): IntArray {
        return when (skin.lowercase()) {
            "red" -> intArrayOf(
                Color.parseColor("#FFF7F7"),
                Color.parseColor("#FFF1F0")
            )

            "orange" -> intArrayOf(
                Color.parseColor("#FFFBF4"),
                Color.parseColor("#FFF3DD")
            )

            "blue" -> intArrayOf(
                Color.parseColor("#F3F7FD"),
                Color.parseColor("#E8EFFB")
            )

            "purple" -> intArrayOf(
                Color.parseColor("#F7F7FF"),
                Color.parseColor("#EEF0FF")
            )

            "green" -> intArrayOf(
                Color.parseColor("#f3fff7"),
                Color.parseColor("#eeffF4")
            )

            "dark" -> intArrayOf(
                Color.parseColor("#fffaf2"),
                Color.parseColor("#fff7E9")
            )

            else -> intArrayOf(
                Color.parseColor("#F3F7FD"),
                Color.parseColor("#E8EFFB")
            )
        }
    }

    /**
     * Matches ignoring case, with unknown skins falling back to the "blue" colour; used for button
     * text, button strokes and play category text.
     */
    private fun getSkinTextColor(skin: String): Int {
        return when (skin.lowercase()) {
            "red" -> Color.parseColor("#ED5E59")
            "orange" -> Color.parseColor("#FFA929")
            "blue" -> Color.parseColor("#3A81E5")
            "green" -> Color.parseColor("#4FB56F")
            "dark" -> Color.parseColor("#CAAA79")
            "purple" -> Color.parseColor("#6B6FF2")
            else -> Color.parseColor("#3A81E5")
        }
    }

    /**
     * Each value is the matching getSkinTextColor value with an alpha byte in front, giving a
     * translucent fill; unknown skins fall back to the blue one.
     */
    private fun getSkinBackgroundColor(skin: String): Int {
        return when (skin.lowercase()) {
            "red" -> Color.parseColor("#1AED5E59")
            "orange" -> Color.parseColor("#1AFFA929")
            "blue" -> Color.parseColor("#1A3A81E5")
            "green" -> Color.parseColor("#1A4FB56F")
            "dark" -> Color.parseColor("#1ACAAA79")
            "purple" -> Color.parseColor("#1A6B6FF2")
            else -> Color.parseColor("#1A3A81E5")
        }
    }

    /**
     * Checked at click time; reaching the end time exactly still counts as open here, while
     * startCountdown enables the buttons only when strictly positive time remains.
     */
    private fun isBetTimeOpen(): Boolean {
        val endTimeMillis = parseTimeMillis(output.betEndTime)
        // This compares against the device clock shifted by UserDataManager.diffTime, the same
        // clock that startCountdown uses for the enabled look of the buttons.
        return endTimeMillis >= System.currentTimeMillis() - UserDataManager.diffTime
    }

    /**
     * Stores the flag on the bound message, disables btnBetFollow when out of date, and returns
     * the stored flag, or false when no message is bound.
     */
    private fun setOutOfDate(isOutOfDate: Boolean): Boolean {
        chatMessage?.isOutOfDate = isOutOfDate
        binding.content.run {
            btnBetFollow.isEnabled = !isOutOfDate
        }
        return chatMessage?.isOutOfDate ?: false
    }

    /**
     * Order matters: chatMessage, output, tabEntries and ballType must all be set before
     * bindContent, since tab setup and the number rows read them.
     */
    fun bindMessage(message: ChatMessage?, collapseList: MutableList<String>) {
        chatMessage = message
        output = message?.content.run {
            // A null message, null or blank content, or a null result from fromJson all yield the
            // default ChatPlanPushCnOutput.
            if (message == null || this == null || this.isBlank()) null
            else fromJson(this, AppClassRegistry.moshi, ChatPlanPushCnOutput::class.java)
        } ?: run { ChatPlanPushCnOutput() }

        tabEntries.clear()
        // groupBy keeps the order in which each planNumberType first appears, so types X, Y, X
        // give tabs X then Y, with X holding two projects in response order.
        tabEntries.addAll(
            output.lotteryProjects
            .groupBy { it.planNumberType }
            .entries)
        // Only "ssc" switches to the 0–9 range; every other code uses 1–10.
        ballType = when (output.gameCateCode) {
            "ssc" -> GameBallType.ZERO_TO_NINE
            else -> GameBallType.ONE_TO_TEN
        }
        // The key joins gameId and turnNum with a comma and a space, the same key sent through
        // expandChange; the card starts expanded unless that key is in collapseList.
        val newItem = collapseList.find { it == "${output.gameId}, ${output.turnNum}" }
        bindContent(binding, newItem == null)
        bindClickListeners(binding)
    }

    private fun bindContent(binding: ChatPlanPushCnBinding, isExpanded: Boolean) {
        binding.content.run {
            tvLotteryName.text = output.gameName
            tvTermNumber.text = output.turnNum
            // Row labels are fixed letters A and B, both sized at 12dp converted to pixels,
            // because the size unit is COMPLEX_UNIT_PX.
            binding.content.tvOneToTenLabel.run {
                text = context.getString(StringRes.plan_label_format, "Ａ")
                setTextColor("#333333".toColorInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            }
            binding.content.tvOneToTenLabelB.run {
                text = context.getString(StringRes.plan_label_format, "B")
                setTextColor("#333333".toColorInt())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            }

            // Resets the tabs and, when any exist, selects the first, which fills both number rows
            // before the skin and buttons are set.
            rvLotteryProjectsList.setupTabList()

            binding.content.tvPlayCate.setPadding(4.dp<Int>())
            binding.content.tvPlayCateB.setPadding(4.dp<Int>())

            // The skin is read once here and also captured by the expansion listener below for the
            // title bar drawable.
            val skin = SystemSettingsManager.getSkinStyle()
            applySkin(skin)

            // With features hidden, btnBetFollow is hidden and the login branch below leaves it
            // that way; a logged-out user sees none of the four bet buttons.
            if (AppConfigManager.isFeaturesHiding) {
                binding.content.btnBetFollow.hideView()
            }
            // 如果未登录
            if (!LoginManager.isLogin()) {
                binding.content.btnBetFollow.setVisibility(View.GONE)
                binding.content.btnBetOppositeFollow.setVisibility(View.GONE)
                binding.content.btnBetFollowB.setVisibility(View.GONE)
                binding.content.btnBetOppositeFollowB.setVisibility(View.GONE)
            } else {
                if (!AppConfigManager.isFeaturesHiding) {
                    binding.content.btnBetFollow.setVisibility(View.VISIBLE)
                }
                binding.content.btnBetOppositeFollow.setVisibility(View.VISIBLE)
                binding.content.btnBetFollowB.setVisibility(View.VISIBLE)
                binding.content.btnBetOppositeFollowB.setVisibility(View.VISIBLE)
            }
            // Applies the start state without animation, with the arrow at 0° when expanded and
            // 180° when collapsed.
            expandableLayout.setExpanded(isExpanded, false)
            arrowIcon.rotation =  if (isExpanded) 0F else 180F
            titleBar.setOnClickListener {
                it.trackClick()
                binding.content.expandableLayout.run {
                    setExpanded(!this.isExpanded)
                }
            }
            // Reports the key and collapsed flag to expandChange, which is how collapse state
            // leaves the holder, then redraws the arrow and the title bar corners to match.
            expandableLayout.setOnExpansionUpdateListener { _, expansionState ->
                val isCollapsed = expansionState == ExpandableLayout.State.COLLAPSED
                expandChange.invoke("${output.gameId}, ${output.turnNum}", isCollapsed)
                arrowIcon.rotation = if (isCollapsed) 180F else 0F
                titleBar.setBackgroundDrawableByName("bg_${skin.lowercase()}_${if (isCollapsed) "corner" else "corner_top"}")
            }
        }
    }

    /**
     * setData resets the selection to index 0; the default selection is dispatched only when there
     * is at least one tab, because dispatchDefaultSelection reads the first entry.
     */
    private fun RecyclerView.setupTabList() {
        adapter = tabAdapter
        layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        tabAdapter.setData(tabEntries)
        tabAdapter.setOnTabSelected {
            updateBetResults(it)
        }
        if (tabEntries.isNotEmpty()) {
            tabAdapter.dispatchDefaultSelection()
        }
    }

    /**
     * Rebuilds both number rows and both play category labels from one tab's projects: index 0
     * feeds row A and index 1 feeds row B.
     */
    private fun updateBetResults(
        list: List<LotteryCnProject>
    ) {
        // planNumber is split on commas as is, so "3,7,10" gives balls "3", "7" and "10"; a tab
        // with no projects gives an empty row A.
        val numbers = list.firstOrNull()?.planNumber?.split(",")
        val firstItems = mutableListOf<BetResultViewHolder.BetResultNumberItem>()
        numbers?.forEach { number ->
            val item = BetResultViewHolder.BetResultNumberItem()
            item.content = number
            // In 1–10 games each number gets its own background from the PK10 rule; in 0–9 games
            // all balls share the skin-suffixed ic_bet_ball drawable.
            item.drawable = when (ballType) {
                GameBallType.ONE_TO_TEN -> LotteryZhBetResultStyleRule().parseBetResultToPk10Bg(number)
                else -> binding.root.context
                    .getResourceId("drawable", "ic_bet_ball".addSkinColorSuffixWithNoFilter())
            }
            item.itemType = BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10
            firstItems.add(item)
        }
        binding.content.rvFirstNumbers.run {
            // A new LinearLayoutManager is set on every tab change; the adapter instance stays the
            // same and only its data is replaced.
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = firstNumberAdapter
            firstNumberAdapter.setData(firstItems)
        }

        // The B row reads the second project of the selected tab. A tab with fewer than two
        // entries gives an empty row.
        val secondNumbers = list.getOrNull(1)?.planNumber?.split(",")
        val secondItems = mutableListOf<BetResultViewHolder.BetResultNumberItem>()
        secondNumbers?.forEach { number ->
            val item = BetResultViewHolder.BetResultNumberItem()
            item.content = number
            item.drawable = when (ballType) {
                GameBallType.ONE_TO_TEN -> LotteryZhBetResultStyleRule().parseBetResultToPk10Bg(number)
                else -> binding.root.context
                    .getResourceId("drawable", "ic_bet_ball".addSkinColorSuffixWithNoFilter())
            }
            item.itemType = BetResultViewHolder.BetResultItemType.ITEM_TYPE_BET_RESULT_LOTTERY_ZH_PK10
            secondItems.add(item)
        }
        binding.content.rvSecondNumbers.run {
            layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = secondNumberAdapter
            secondNumberAdapter.setData(secondItems)
        }
        // The label key is "<cate>_<playCateCode with - as _>" in lower case, so cate "ssc" and
        // code "AB-C" give "ssc_ab_c"; with no project the null code becomes the text "null" in
        // the key.
        val cate = output.gameCateCode
        binding.content.tvPlayCate.run {
            text = list.firstOrNull()?.playCateCode
                .run {
                    context.getResIdString("${cate}_${this?.replace("-", "_")}".lowercase())
                }
        }
        binding.content.tvPlayCateB.run {
            text = list.getOrNull(1)?.playCateCode
                .run {
                    context.getResIdString("${cate}_${this?.replace("-", "_")}".lowercase())
                }
        }
    }

    /**
     * Each button follows the same path: with no bound message nothing happens, while
     * isBetTimeOpen holds the bet goes to betHandler, and otherwise the message is marked out of
     * date and the expiry dialog shows.
     */
    private fun bindClickListeners(binding: ChatPlanPushCnBinding) {
        binding.content.run {
            btnBetFollow.setOnClickListener {
                chatMessage?.let {
                    if (isBetTimeOpen()) {
                        // A follow bet passes the selected tab's first project unchanged.
                        betHandler.onBet(
                            it, btnBetFollow, output,
                            tabAdapter.getSelectedEntry().value.first()
                        )
                    } else {
                        setOutOfDate(!isBetTimeOpen())
                        showOutOfDateDialog()
                    }
                }
            }

            btnBetOppositeFollow.setOnClickListener {
                chatMessage?.let { message ->
                    if (isBetTimeOpen()) {
                        // An opposite bet copies the project's fields but replaces the plan number
                        // with the numbers missing from row A, built by buildNumberText.
                        val first = tabAdapter.getSelectedEntry().value.first()
                        betHandler.onBet(
                            message, btnBetOppositeFollow, output,
                            LotteryCnProject(
                                first.planNumberType, first.playCateCode,
                                buildNumberText(firstNumberAdapter), first.minMoney, first.maxNum
                            )
                        )
                    } else {
                        setOutOfDate(!isBetTimeOpen())
                        showOutOfDateDialog()
                    }
                }
            }

            btnBetFollowB.setOnClickListener {
                chatMessage?.let {
                    if (isBetTimeOpen()) {
                        // Row B needs a second project in the selected tab; without one the click
                        // leaves the let block and no bet is sent.
                        betHandler.onBet(
                            it, btnBetFollowB, output,
                            tabAdapter.getSelectedEntry().value.getOrNull(1) ?: return@let
                        )
                    } else {
                        setOutOfDate(!isBetTimeOpen())
                        showOutOfDateDialog()
                    }
                }
            }

            btnBetOppositeFollowB.setOnClickListener {
                chatMessage?.let { message ->
                    if (isBetTimeOpen()) {
                        // This reads the selected tab's second project; a tab with one does nothing.
                        val first = tabAdapter.getSelectedEntry().value.getOrNull(1) ?: return@let
                        // The numbers come from secondNumberAdapter, the complement of row B.
                        betHandler.onBet(
                            message, btnBetOppositeFollowB, output,
                            LotteryCnProject(
                                first.planNumberType, first.playCateCode,
                                buildNumberText(secondNumberAdapter), first.minMoney, first.maxNum
                            )
                        )
                    } else {
                        setOutOfDate(!isBetTimeOpen())
                        showOutOfDateDialog()
                    }
                }
            }
        }
    }

    // 反向号码：全部号码中去掉方案号码
    private fun buildNumberText(adapter: BetResultAdapter): String {
        // Example: ONE_TO_TEN with row items "3" and "7" gives "1,2,4,5,6,8,9,10". Subtracting a
        // set keeps the ascending order of the full range, and item contents outside the range
        // change nothing.
        return (when (ballType) {
            GameBallType.ONE_TO_TEN -> (1..10).map { it.toString() }
            else -> (0..9).map { it.toString() }
        } - adapter.getItems().map { it.content }.toSet()).joinToString(",")
    }

    /**
     * A new dialog is built on every call; its only action is a positive click that dismisses it.
     */
    private fun showOutOfDateDialog() {
        val context = itemView.context ?: return
        val dialog = RichMessageDialog(context).apply {
            setTitleText(null)
            setMessage(context.getString(StringRes.bet_time_expired))
            setPositiveClickListener { dismiss() }
            setNegativeText(null)
        }
        dialog.show()
    }

    /**
     * Number range of a game; drives the ball drawables and the full set in buildNumberText.
     */
    enum class GameBallType {
        ONE_TO_TEN, ZERO_TO_NINE
    }

    /**
     * Holds the tab entries and the selected index that the bet buttons read through
     * getSelectedEntry.
     */
    inner class TabAdapter(
        private val mData: MutableList<Map.Entry<String, List<LotteryCnProject>>> = mutableListOf()
    ) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

        private var onTabSelected: (tabList: List<LotteryCnProject>) -> Unit = {}
        /**
         * Index into mData; reset to 0 by setData and moved by tab clicks.
         */
        private var selectedPosition = 0

        /**
         * Precondition: at least one tab exists and selectedPosition is within mData.
         */
        fun getSelectedEntry(): Map.Entry<String, List<LotteryCnProject>> {
            return mData[selectedPosition]
        }

        /**
         * Copies the entries into its own list, so the holder's later clear of tabEntries does not
         * reach here until setData runs again.
         */
        fun setData(data: List<Map.Entry<String, List<LotteryCnProject>>>) {
            selectedPosition = 0
            this.mData.clear()
            this.mData.addAll(data)
            notifyDataSetChanged()
        }

        /**
         * Sends the first tab's projects to the callback without touching selectedPosition;
         * callers check for an empty list first.
         */
        fun dispatchDefaultSelection() {
            onTabSelected.invoke(mData.first().value)
        }

        fun setOnTabSelected(callback: (tabList: List<LotteryCnProject>) -> Unit) {
            onTabSelected = callback
        }

        /**
         * The tab text is plan_tab_format filled with the group key, and only selectedPosition
         * decides the highlight.
         */
        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            holder.label.text =
                holder.itemView.context.getString(StringRes.plan_tab_format, mData[position].key)
            if (selectedPosition == position) {
                holder.highlightSelected()
            } else {
                holder.clearHighlight()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TabViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_plan_tab, parent, false)
            return TabViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Inner so that clicks can change the adapter's selectedPosition and trigger a redraw.
         */
        inner class TabViewHolder(view: View) : RecyclerView.ViewHolder(view),
            View.OnClickListener {
            private val container: RelativeLayout = view.findViewById(ViewIds.item_container)
            val label : TextView = view.findViewById(ViewIds.tv_tab_name)

            init {
                container.applyDefaults()
                // The whole container takes the click, handled by onClick below.
                container.setOnClickListener(this)
                label.setPadding(8.dp<Int>(), 0, 8.dp<Int>(), 0)
            }

            /**
             * Redraws every tab so the old highlight clears and the new one shows.
             */
            fun selectPosition(position: Int) {
                selectedPosition = position
                notifyDataSetChanged()
            }

            fun highlightSelected() {
                // The background drawable name follows the current skin, for example
                // "btn_skin_tab_red".
                container.setBackgroundDrawableByName("btn_skin_tab_${SystemSettingsManager.getSkinStyle().lowercase()}")
                label.setTextColor(Color.WHITE)
            }

            fun clearHighlight() {
                // Resource 0 removes the background.
                container.setBackgroundResource(0)
                label.setTextColor(container.context.resources.getColor(ColorRes.tab_text_normal))
            }

            /**
             * The callback fills the number rows before selectedPosition moves, but both happen
             * within one click, so afterwards getSelectedEntry and the displayed rows agree.
             */
            override fun onClick(v: View?) {
                if (v?.id == container.id) {
                    onTabSelected.invoke(mData[absoluteAdapterPosition].value)
                    selectPosition(absoluteAdapterPosition)
                }
            }
        }
    }
}
