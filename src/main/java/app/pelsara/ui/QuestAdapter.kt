/*
 * Shows a list of quests in a RecyclerView using three card kinds, chosen for each item from the
 * size of its firstRech list and its overall status. setItems replaces the backing list,
 * getItemViewType picks the card kind, onCreateViewHolder builds a compact, wide or
 * controller-based holder, and onBindViewHolder fills it from that same list. Every holder sends
 * its taps through onExecuteClick and onInfoClick, which find the item by the holder's current
 * adapter position and pass it to the optional listener. Controller-based holders also collect the
 * shared countDownFlow while attached to the window, and they re-bind limited-time quests on each
 * emission.
 */
package app.pelsara.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemQuestCompactBinding
import app.binding.ItemQuestWideBinding
import app.coroutines.DispatcherHolder
import app.coroutines.getColorOrNull
import app.coroutines.launchCollecting
import app.coroutines.setMargins
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.res.FontResources
import app.mission.card.MissionCardStyler
import app.mission.ui.QuestCardController
import app.registry.ThemeManager
import app.util.display.dpfToPx
import app.util.parseAndFormat
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskOverallStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Every attached ComposeViewHolder collects countDownFlow on its own. The emitted values are never
 * read, so each emission only triggers a refresh.
 */
class QuestAdapter(private val countDownFlow: Flow<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these values and onCreateViewHolder matches on them. Any other value
     * falls back to the controller-based card.
     */
    companion object {
        private const val ITEM_TYPE_COMPOSE = 0
        private const val ITEM_TYPE_SINGLE_REWARD = 1
        private const val ITEM_TYPE_MULTI_REWARD = 2
    }

    /**
     * Binding, tap handling and the countdown refresh all read this list by adapter position. It
     * changes only as a whole, through setItems.
     */
    private val items = arrayListOf<QuestInfoDetailData>()
    /**
     * When the listener is null, taps are dropped, because every call to it goes through a safe
     * call.
     */
    var listener: OnListener? = null

    /**
     * One styler instance is shared by every holder this adapter creates.
     */
    private val binder = MissionCardStyler()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null firstRech gives the compose card. Exactly one tier gives the wide card, whatever the
     * status. More than one tier gives the wide card for COMPLETED, CLAIMABLE or IN_PROGRESS and
     * the compact card for any other status. The only case left, an empty list, falls to compose.
     * For example, three tiers with status COMPLETED gives ITEM_TYPE_MULTI_REWARD, and three tiers
     * with any other status gives ITEM_TYPE_SINGLE_REWARD.
     */
    override fun getItemViewType(position: Int): Int {
        // 根据 firstRech 数组大小判断布局类型
        val extParams = items[position].extParams
        val firstRechData = extParams?.firstRech
        return when {
            firstRechData == null -> {
                ITEM_TYPE_COMPOSE
            }

            firstRechData.size == 1 -> {
                ITEM_TYPE_MULTI_REWARD
            }

            firstRechData.size > 1 -> {
                when (items[position].taskOverallStatusType) {
                    TaskOverallStatus.COMPLETED,
                    TaskOverallStatus.CLAIMABLE,
                    TaskOverallStatus.IN_PROGRESS
                    -> {
                        ITEM_TYPE_MULTI_REWARD
                    }

                    else -> {
                        ITEM_TYPE_SINGLE_REWARD
                    }
                }
            }

            else -> {
                ITEM_TYPE_COMPOSE
            }
        }
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list are not seen until
     * setItems is called again. The full refresh also recomputes the view type of every row.
     */
    fun setItems(data: List<QuestInfoDetailData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The compose holder receives a position and reads items itself. The other two holders receive
     * the entity directly.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SingleRewardViewHolder -> {
                holder.bind(items[position])
            }

            is MultiRewardViewHolder -> {
                holder.bind(items[position])
            }

            is ComposeViewHolder -> {
                holder.bind(position)
            }
        }
    }

    /**
     * Each compose holder gets its own controller, because the holder inflates its row view from
     * it and later binds and wires clicks on that same instance.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_COMPOSE -> {
                val contentView = QuestCardController()
                ComposeViewHolder(contentView, parent)
            }

            ITEM_TYPE_SINGLE_REWARD -> {
                val binding = ItemQuestCompactBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SingleRewardViewHolder(binding)
            }

            ITEM_TYPE_MULTI_REWARD -> {
                val binding = ItemQuestWideBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                MultiRewardViewHolder(binding)
            }

            else -> {
                val contentView = QuestCardController()
                ComposeViewHolder(contentView, parent)
            }
        }
    }


    /**
     * Only the compose holder has per-attach work. Its countdown starts here each time the row
     * enters the window.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is ComposeViewHolder -> {
                holder.startCountDown()
            }

            is SingleRewardViewHolder -> {

            }

            is MultiRewardViewHolder -> {

            }
        }

    }

    /**
     * This cancels the collection started on attach, so rows that have scrolled off or been
     * recycled stop refreshing.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is ComposeViewHolder -> {
                holder.stopCountDown()
            }

            is SingleRewardViewHolder -> {

            }

            is MultiRewardViewHolder -> {

            }
        }
    }

    /**
     * 奖励列表布局
     */
    inner class SingleRewardViewHolder(val binding: ItemQuestCompactBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The styling below runs once per holder, not on every bind. ThemeManager is therefore
         * read when the holder is created, and a holder keeps that look for as long as it is
         * reused.
         */
        init {
            // Only when skinName is "ph" and the style is night do the stroke and fill come from
            // named colour resources built with the suffix helpers. A failed lookup falls back to
            // 0. Every other theme gets a white fill and a fixed stroke.
            binding.root.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6.dpfToPx<Float>()
                if (ThemeManager.skinName == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    setStroke(
                        0.6.dpfToPx<Int>(),
                        binding.root.context.getColorOrNull("ph_divider".addAppearanceSuffix())
                            ?: 0
                    )
                    if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                        setColor(
                            binding.root.context.getColorOrNull("ph_blue_tab_bg_night".addSkinColorSuffix())
                                ?: 0
                        )
                    }

                } else {
                    setColor(Color.WHITE)
                    setStroke(0.6.dpfToPx<Int>(), Color.parseColor("#D9DDE4"))
                }
            }
            // The info tap passes the holder itself, not a position, so the item is resolved when
            // the tap happens and still matches after the list changes.
            binder.bindTopTitle(
                leftBtn = binding.ivTopTitleBg,
                title = binding.tvMissionName,
                icon = binding.infoClickView,
                cardBg = binding.ivInfo,
                onInfoClick = { onInfoClick(this@SingleRewardViewHolder) }
            )

            // The banner's size and margins are fixed here. bind only decides whether the banner
            // is shown and what it says.
            binding.ivBanner.apply {
                setSize(60.dpfToPx<Int>(), 24.dpfToPx<Int>())
                setMargins(
                    top = 20.dpfToPx<Int>(),
                    end = (-3).dpfToPx<Int>()
                )
            }
            binding.tvBannerTag.apply {
                // 标签文本
                setSize(height = 14.dpfToPx<Int>())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dpfToPx<Float>())
                setMargins(top = 1.dpfToPx<Int>())
            }

            // The label colour follows the same "ph" night test as the card background. Any other
            // theme gets a fixed colour.
            binding.tvLabel.apply {
                setMargins(start = 12.dpfToPx<Int>())
                if (ThemeManager.skinName == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    setTextColorByName("ph_primary_text".addAppearanceSuffix())
                } else {
                    setTextColor(Color.parseColor("#0D2245"))
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpfToPx<Float>())
            }
            binding.rvRewards.apply {

                setMargins(
                    start = 12.dpfToPx<Int>(),
                    end = 12.dpfToPx<Int>(),
                    top = 4.dpfToPx<Int>()
                )
            }

            // 注册按钮点击监听
            binder.bindSubmitButton(
                btn = binding.ivExecute,
                status = binding.tvExecute,
                onExecuteClick = { onExecuteClick(this@SingleRewardViewHolder) }
            )

        }

        /**
         * The status text and the button background come from the entity on every bind, because
         * recycled holders may show a different quest.
         */
        fun bind(entity: QuestInfoDetailData) {
            binder.setStatusText(binding.tvExecute, entity)
            binder.applyCardBackground(btn = binding.ivExecute, entity = entity
            )
            binding.tvMissionName.text = entity.questName
            // A missing label hides the banner with INVISIBLE, so it keeps its space, and clears
            // the tag text. Without this, a recycled holder would still show the previous quest's
            // banner.
            entity.questLabel?.let {
                binder.bindBanner(
                    icon = binding.ivBanner, tv = binding.tvBannerTag, label = it
                )
            } ?: let {
                binding.ivBanner.visibility = View.INVISIBLE
                binding.tvBannerTag.text = ""
            }
            binding.rvRewards.apply {
                // Each bind creates a new RewardAdapter over the whole tier list. A null firstRech
                // shows as an empty list.
                adapter = RewardAdapter(entity.extParams?.firstRech ?: emptyList())
            }
        }
    }

    /**
     * 单档奖励布局
     */
    inner class MultiRewardViewHolder(val binding: ItemQuestWideBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * This applies the same card background, title, banner and label styling as the compact
         * holder, then styles the status icon, sub-label, amount and reward texts.
         */
        init {
            // 设置布局
            binding.root.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6.dpfToPx<Float>()
                if (ThemeManager.skinName == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    setStroke(
                        0.6.dpfToPx<Int>(),
                        binding.root.context.getColorOrNull("ph_divider".addAppearanceSuffix())
                            ?: 0
                    )
                    if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                        setColor(
                            binding.root.context.getColorOrNull("ph_blue_tab_bg_night".addSkinColorSuffix())
                                ?: 0
                        )
                    }

                } else {
                    setColor(Color.WHITE)
                    setStroke(0.6.dpfToPx<Int>(), Color.parseColor("#D9DDE4"))
                }
            }

            binder.bindTopTitle(
                leftBtn = binding.ivTopTitleBg,
                title = binding.tvMissionName,
                icon = binding.infoClickView,
                cardBg = binding.ivInfo,
                onInfoClick = { onInfoClick(this@MultiRewardViewHolder) }
            )
            binding.ivBanner.apply {
                setSize(60.dpfToPx<Int>(), 24.dpfToPx<Int>())
                setMargins(
                    top = 20.dpfToPx<Int>(),
                    end = (-3).dpfToPx<Int>()
                )
            }
            binding.tvBannerTag.apply {
                // 标签文本
                setSize(height = 14.dpfToPx<Int>())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.dpfToPx<Float>())
                setMargins(top = 1.dpfToPx<Int>())
            }
            binding.tvLabel.apply {
                setMargins(start = 12.dpfToPx<Int>())
                if (ThemeManager.skinName == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    setTextColorByName("ph_primary_text".addAppearanceSuffix())
                } else {
                    setTextColor(Color.parseColor("#0D2245"))
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpfToPx<Float>())
            }

            // The status icon is a fixed 24 dp square. Its drawable is set in bind from the
            // entity's animationDrawable.
            binding.ivStatusAnim.apply {
                setSize(24.dpfToPx<Int>(), 24.dpfToPx<Int>())
                setMargins(
                    start = 12.dpfToPx<Int>(),
                    top = 12.dpfToPx<Int>()
                )
            }

            // In the "ph" night theme the sub-label uses the same named text colour as the main
            // label. Other themes use a separate fixed colour.
            binding.tvSubLabel.apply {
                setMargins(start = 8.dpfToPx<Int>())
                if (ThemeManager.skinName == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    setTextColorByName("ph_primary_text".addAppearanceSuffix())
                } else {
                    setTextColor(Color.parseColor("#6D7693"))
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpfToPx<Float>())
            }
            // 金额值
            binding.tvAmount.apply {
                setMargins(start = 6.dpfToPx<Int>())
                if (ThemeManager.skinName == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    setTextColor(Color.parseColor("#FF4444"))
                } else {
                    setTextColor(Color.parseColor("#0D2245"))
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dpfToPx<Float>())
            }

            // 奖励金额
            binding.tvReward.apply {
                setMargins(8.dpfToPx<Int>(), end = 8.dpfToPx<Int>())
                // On API 28 and later, Typeface.create sets weight 500 with no italic. Older
                // builds fall back to bold. In the "ph" night theme the family is the medium font
                // resource, and in other themes it is the view's current typeface.
                if (ThemeManager.skinName == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    val font =
                        ResourcesCompat.getFont(context, FontResources.medium)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        setTypeface(Typeface.create(font, 500, false))
                    } else {
                        setTypeface(font, Typeface.BOLD)
                    }
                    setTextColor(Color.parseColor("#FFD574"))
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        setTypeface(Typeface.create(typeface, 500, false))
                    } else {
                        setTypeface(null, Typeface.BOLD)
                    }
                    setTextColor(Color.parseColor("#FF6600")) // 亮色模式使用橙色
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 13.dpfToPx<Float>())
            }
            // 奖励背景
            binding.viewRewardBg.apply {
                // The 20 dp corner radius on a 20 dp high view gives both themes fully rounded
                // ends. Only the fill colour differs between the two branches.
                setSize(height = 20.dpfToPx<Int>())
                setMargins(
                    top = 14.dpfToPx<Int>(),
                    end = 12.dpfToPx<Int>()
                )

                if (ThemeManager.skinName == "ph" && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 20.dpfToPx<Float>()
                        setStroke(0.6.dpfToPx<Int>(), Color.parseColor("#FFD574"))
                        setColor(Color.parseColor("#33FFD574"))
                    }
                } else {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 20.dpfToPx<Float>()
                        setStroke(0.6.dpfToPx<Int>(), Color.parseColor("#FFD574"))
                        setColor(Color.parseColor("#FFF3D7"))
                    }
                }
            }

            // 注册按钮点击监听
            binder.bindSubmitButton(
                btn = binding.ivExecute,
                status = binding.tvExecute,
                onExecuteClick = { onExecuteClick(this@MultiRewardViewHolder) }
            )
        }

        /**
         * Unlike the compact card, this card shows a single amount and reward pair, not a reward
         * list.
         */
        fun bind(entity: QuestInfoDetailData) {
            binder.setStatusText(binding.tvExecute, entity)
            binder.applyCardBackground(btn = binding.ivExecute, entity = entity)

            binding.tvMissionName.text = entity.questName
            // The animation drawable is assigned on every bind, so a recycled holder does not keep
            // the previous quest's animation.
            binding.ivStatusAnim.background = entity.animationDrawable
            entity.questLabel?.let {
                binder.bindBanner(
                    icon = binding.ivBanner,
                    tv = binding.tvBannerTag,
                    label = it
                )
            } ?: let {
                binding.ivBanner.visibility = View.INVISIBLE
                binding.tvBannerTag.text = ""
            }

            // For COMPLETED, CLAIMABLE and IN_PROGRESS the pair comes from firstRechTier. For any
            // other status it comes from the first entry of firstRech. This matches
            // getItemViewType, which sends a single tier here whatever the status. The reward
            // always gets AppConfigManager.currencySign in front, and both numbers are formatted
            // without grouping.
            when (entity.taskOverallStatusType) {
                TaskOverallStatus.COMPLETED,
                TaskOverallStatus.CLAIMABLE,
                TaskOverallStatus.IN_PROGRESS,
                    -> {
                    binding.tvAmount.text =
                        (entity.firstRechTier?.amount).parseAndFormat(useGrouping = false)
                    binding.tvReward.text = AppConfigManager.currencySign +
                            (entity.firstRechTier?.reward).parseAndFormat(useGrouping = false)
                }

                else -> {
                    binding.tvAmount.text = (entity.extParams?.firstRech?.firstOrNull()?.amount)
                        .parseAndFormat(useGrouping = false)
                    binding.tvReward.text =
                        AppConfigManager.currencySign + (entity.extParams?.firstRech?.firstOrNull()?.reward)
                            .parseAndFormat(useGrouping = false)
                }
            }
        }
    }

    /**
     * 任务执行事件
     */
    private fun onExecuteClick(holder: RecyclerView.ViewHolder) {
        // The position is read at tap time. RecyclerView gives NO_POSITION while the holder is not
        // bound to this adapter, and the guard stops items from being indexed with it.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        listener?.onSubmit(items[position])
    }

    /**
     * 信息图标点击事件
     */
    private fun onInfoClick(holder: RecyclerView.ViewHolder) {
        // Same position lookup and guard as onExecuteClick.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // The listener gets the introduction first and the quest name second. A null in either is
        // passed on as an empty string.
        listener?.onInfo(
            items[position].introduction ?: "",
            items[position].questName ?: ""
        )
    }

    /**
     * The row view comes from the controller's own inflate call with attachToRoot false. parent is
     * kept so startCountDown can find a lifecycle owner later.
     */
    inner class ComposeViewHolder(private val contentView: QuestCardController, private val parent: ViewGroup) :
        RecyclerView.ViewHolder(contentView.inflate(parent, false)) {


        /**
         * 当前的倒计时
         */
        private var job: Job? = null


        /**
         * The click handlers are registered once per holder. The primary click opens the info and
         * the secondary click runs the quest, both resolved by position at tap time.
         */
        init {
            contentView.updateLayout(showExecuteBtn = true)
            contentView.setOnPrimaryClick { onInfoClick(this@ComposeViewHolder) }
            contentView.setOnSecondaryClick { onExecuteClick(this@ComposeViewHolder) }
        }

        /**
         * This re-reads the item by position. startCountDown calls bindQuest again with the item
         * at the holder's current position.
         */
        fun bind(position: Int) {
            contentView.bindQuest(
                items[position]
            )
        }

        /**
         * If no lifecycle owner is found from parent, job stays null and this row never refreshes.
         * On each emission, an unbound holder (position -1) is skipped. Only items that have an
         * endDate and are LIMITED_TIME are re-bound, and other quests ignore the ticks.
         */
        fun startCountDown() {
            job = parent.findViewTreeLifecycleOwner()?.let { lifecycle ->
                countDownFlow.launchCollecting(lifecycle) {
                    if (bindingAdapterPosition == -1) return@launchCollecting
                    if (items[bindingAdapterPosition].endDate != null && items[bindingAdapterPosition].taskType == TaskType.LIMITED_TIME) {
                        // The position is read again inside the launched coroutine, because it can
                        // change between the emission and the moment the coroutine runs. The
                        // NO_POSITION check stops a stale index from being used.
                        lifecycle.lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.dispatcher) {
                            val position = bindingAdapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                contentView.bindQuest(items[position])
                            }
                        }
                    }
                }
            }
        }

        /**
         * When no job is stored, this does nothing. Clearing the field lets the next attach start
         * a fresh collection.
         */
        fun stopCountDown() {
            job?.cancel()
            job = null
        }
    }

    /**
     * 事件监听器
     */
    data class OnListener(
        var onInfo: (String, String) -> Unit = { _, _ -> },
        var onSubmit: (item: QuestInfoDetailData) -> Unit = {},
        var onCountDownEnd: () -> Unit = {},
    )
}
