/*
 * Shows quest entries in a RecyclerView using four row layouts: category headers, cards drawn by
 * QuestCardController, compact cards with a reward list, and wide mission cards. getItemViewType
 * picks the layout from each entry's categoryHead, the size of extParams.firstRech and its overall
 * status. onCreateViewHolder builds the matching holder, whose init styles its views once, and
 * bind then fills them for each entry. The entries' isExpand flags are the shared state: the
 * companion click handlers clear every flag, set at most one, report it through listener and
 * refresh the list. Content cards also collect countDownFlow while attached and rebind
 * limited-time entries on each emission.
 */
package app.pelsara.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import app.binding.ItemQuestCategoryHeaderBinding
import app.binding.ItemQuestCompactBinding
import app.binding.ItemQuestWideBinding
import app.coroutines.DispatcherHolder
import app.coroutines.collectWithLifecycle
import app.coroutines.getColorOrNull
import app.util.loadImage
import app.coroutines.setLayoutHeight
import app.coroutines.setLayoutSize
import app.coroutines.setMargins
import app.coroutines.setPaddings
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import app.mission.card.MissionCardStyler
import app.mission.ui.QuestCardController
import app.registry.ThemeManager
import app.util.ClickTracker
import app.util.display.TypefaceUtils
import app.util.display.dp
import app.util.formatAmount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.QuestInfoDetailData
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskOverallStatus
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import kotlinx.coroutines.flow.SharedFlow

/**
 * countDownFlow serves only as a tick signal, since its emitted values are never read, and each
 * emission can trigger a rebind. outerRecyclerView is passed to every QuestCardController when its
 * holder is created.
 */
class QuestListAdapter(
    private val countDownFlow: SharedFlow<*>,
    private val outerRecyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position. Only setData replaces its contents, while the click
     * handlers change isExpand on its elements in place.
     */
    private val items = mutableListOf<QuestInfoDetailData>()

    // 卡片样式辅助工具
    private val helper = MissionCardStyler()

    /**
     * Returns the backing list itself rather than a copy, so callers see later setData changes;
     * the List type only hides the mutating methods.
     */
    val data: List<QuestInfoDetailData>
        get() = items

    override fun getItemCount(): Int = items.size

    /**
     * A set categoryHead gives a header. Otherwise a one-element firstRech gives the wide mission
     * card. Two or more elements give the wide card only while the status is IN_PROGRESS,
     * CLAIMABLE or COMPLETED, and the compact card in any other status. A null or empty firstRech
     * gives the QuestCardController card. Example: three tiers in any other status yields
     * TYPE_COMPACT, and the same entry yields TYPE_MISSION once it turns IN_PROGRESS.
     */
    override fun getItemViewType(position: Int): Int {
        // Position -1 is mapped to a header before items is indexed, so it never reads the list.
        if (position == -1) return TYPE_CATEGORY_HEADER
        // A non-null categoryHead wins over any firstRech data.
        if (items[position].categoryHead != null) return TYPE_CATEGORY_HEADER
        val firstRech = items[position].extParams?.firstRech
        if (firstRech != null && firstRech.isNotEmpty()) {
            return if (firstRech.size == 1) {
                TYPE_MISSION
            } else {
                // MissionViewHolder.bind checks this same status set to choose between
                // firstRechTier and the first firstRech element for its amounts.
                when (items[position].taskOverallStatusType) {
                    TaskOverallStatus.IN_PROGRESS, TaskOverallStatus.CLAIMABLE, TaskOverallStatus.COMPLETED -> TYPE_MISSION
                    else -> TYPE_COMPACT
                }
            }
        }
        return TYPE_CONTENT
    }

    /**
     * Dispatches on the holder's runtime class, so each holder gets the entry at its position
     * through its own bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryHeaderViewHolder -> holder.bind(items[position])
            is ContentViewHolder -> holder.bind(items[position])
            is CompactViewHolder -> holder.bind(items[position])
            is MissionViewHolder -> holder.bind(items[position])
        }
    }

    /**
     * Each view type has its own holder, and any unknown viewType falls back to a content card,
     * the same as TYPE_CONTENT.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CATEGORY_HEADER -> {
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = ItemQuestCategoryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryHeaderViewHolder(binding)
            }
            // QuestCardController inflates its own view inside the holder constructor, so no
            // binding is created here.
            TYPE_CONTENT -> ContentViewHolder(QuestCardController(), parent)
            TYPE_COMPACT -> {
                val binding = ItemQuestCompactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CompactViewHolder(binding)
            }
            TYPE_MISSION -> {
                val binding = ItemQuestWideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MissionViewHolder(binding)
            }
            else -> ContentViewHolder(QuestCardController(), parent)
        }
    }

    /**
     * Countdown collection runs only while a content card is attached, so holders that are
     * scrolled away or waiting in the pool do not collect the flow.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ContentViewHolder) holder.startCountdown()
    }

    /**
     * Pairs with startCountdown. Without this call, the next attach would overwrite job and leave
     * the earlier collector running.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ContentViewHolder) holder.cancelCountdown()
    }

    /**
     * Copies the given entries into the backing list, so later changes to the caller's list are
     * not seen here. notifyDataSetChanged rebinds every visible row because no diff is computed.
     */
    fun setData(data: List<QuestInfoDetailData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    //region MissionViewHolder
    inner class MissionViewHolder(private val binding: ItemQuestWideBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Styling that does not depend on the entry is applied once per holder here. Holders
         * created before ThemeManager.skin or appearanceStyle changes keep the old look until they
         * are recreated.
         */
        init {

            // With the ph skin at night, the stroke and fill come from named theme colors, and
            // each falls back to 0 when the name does not resolve. Every other combination gets a
            // white fill with a fixed stroke color.
            binding.root.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6f * TypefaceUtils.scale

                val isPh = ThemeManager.skin == "ph"
                if (isPh && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    // 為了防止 scale 非常小的時候變成 0，如果 > 0 則至少給 1px
                    val strokeWidth = 0.6.dp<Int>()
                    setStroke(strokeWidth, binding.root.context.getColorOrNull("ph_divider".addAppearanceSuffix()) ?: 0)
                    if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                        setColor(binding.root.context.getColorOrNull("ph_blue_tab_bg_night".addSkinColorSuffix()) ?: 0)
                    }
                } else {
                    setColor(Color.WHITE)
                    val strokeWidth = 0.6.dp<Int>()
                    setStroke(strokeWidth, "#D9DDE4".toColorInt())
                }
            }


            // 【核心调用点】初始化辅助工具类
            with(helper) {
                // 初始化通用控制柄 (传入 UI 组件)
                setupHandles(binding.ivTopTitleBg, binding.tvMissionName, binding.infoClickView, binding.ivInfo) {
                    // 空回调
                }
                // 统一缩放图标
                binding.ivBanner.setSize(60.dp<Int>(), 24.dp<Int>())
                // The negative right margin moves the banner 3dp past its right constraint.
                binding.ivBanner.setMargins(
                    top = 20.dp<Int>(),
                    right = (-3).dp<Int>()
                )

                // 【仅覆盖差异化属性】
                binding.tvBannerTag.apply {
                    setLayoutSize(height = 14.dp<Int>())
                    // Sizes in raw pixels are multiplied by TypefaceUtils.scale, so 10f at a scale
                    // of 1.5 becomes 15px.
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (10f * TypefaceUtils.scale)
                    )
                    setMargins(
                        top = 1.dp<Int>()
                    )
                }
                // 底部标题
                binding.tvRechargeLabel.setMargins(left = 12.dp<Int>())
                // The ph-at-night check is repeated for each themed text view below, and fixed
                // colors are used outside that case.
                val isPh = ThemeManager.skin == "ph"
                if (isPh && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    binding.tvRechargeLabel.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                } else {
                    binding.tvRechargeLabel.setTextColor("#0D2245".toColorInt())
                }
                binding.tvRechargeLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TypefaceUtils.scale * 12f
                )

                // 前往按鈕與底部按鈕配置
                helper.setupActionListener(binding.ivExecute, binding.tvExecute) { onExecuteStatic(this@QuestListAdapter, this@MissionViewHolder) }
                binding.ivAnimation.setSize(24.dp<Int>(), 24.dp<Int>())
                binding.ivAnimation.setMargins(left = 12.dp<Int>(), top = 12.dp<Int>())

                // 底部次级标题
                binding.tvRewardLabel.setMargins(left = 8.dp<Int>())
                if (isPh && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    binding.tvRewardLabel.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                } else {
                    binding.tvRewardLabel.setTextColor("#6D7693".toColorInt())
                }
                binding.tvRewardLabel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TypefaceUtils.scale * 12f
                )

                // 儲值與獎勵數字
                binding.tvRechargeAmount.setMargins(left = 6.dp<Int>())
                if (isPh && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    binding.tvRechargeAmount.setTextColor("#FF4444".toColorInt())
                } else {
                    binding.tvRechargeAmount.setTextColor("#0D2245".toColorInt())
                }
                binding.tvRechargeAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceUtils.scale * 12f)

                binding.tvRewardAmount.setMargins(left = 8.dp<Int>(), right = 8.dp<Int>())
                // 獎勵數字的字重與顏色
                if (isPh && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    // From API 28, Typeface.create takes a numeric weight, here 500. Older
                    // versions accept only style flags, so BOLD is used instead.
                    val customTypeface =
                        ResourcesCompat.getFont(binding.tvRewardAmount.context, R.font.title_font)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        binding.tvRewardAmount.typeface = Typeface.create(customTypeface, 500, false)
                    } else {
                        binding.tvRewardAmount.setTypeface(customTypeface, Typeface.BOLD)
                    }
                    binding.tvRewardAmount.setTextColor("#FFD574".toColorInt())
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // This branch applies the weight to the view's current typeface instead of
                        // title_font.
                        binding.tvRewardAmount.typeface = Typeface.create(binding.tvRewardAmount.typeface, 500, false)
                    } else {
                        binding.tvRewardAmount.setTypeface(null, Typeface.BOLD)
                    }

                    binding.tvRewardAmount.setTextColor("#FF6600".toColorInt())
                }
                binding.tvRewardAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f * TypefaceUtils.scale)

                // -------------------------------------------------------------------------
                // 首次儲值標籤背景
                binding.rewardBackground.setLayoutSize(height = 20.dp<Int>())
                binding.rewardBackground.setMargins(top = 14.dp<Int>(), right = 12.dp<Int>())

                // Both branches share the radius and stroke and differ only in fill color.
                if (isPh && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    binding.rewardBackground.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 20f * TypefaceUtils.scale
                        setStroke(
                            0.6.dp<Int>(),
                            "#FFD574".toColorInt()
                        )
                        setColor("#33FFD574".toColorInt())
                    }
                } else {
                    binding.rewardBackground.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 20f * TypefaceUtils.scale

                        setStroke(
                            0.6.dp<Int>(),
                            "#FFD574".toColorInt()
                        )
                        setColor("#FFF3D7".toColorInt())
                    }
                }

                // 展開後關閉按鈕
                binding.ivClose.loadImage(
                    OnlineResourceManager.staticTaskCenter("ic_close".addAppearanceSuffix())
                )
                binding.ivClose.setSize(12.dp<Int>(), 12.dp<Int>())
                binding.ivClose.setMargins(top = 9.dp<Int>(), right = 8.dp<Int>())

                // 任務介紹區域
                binding.missionIntroductionLayout.setPaddings(6.dp<Int>(), 12.dp<Int>(), 6.dp<Int>(), 8.dp<Int>())
                // The fill of the introduction panel depends on the skin alone, not on night mode,
                // unlike the card background.
                binding.missionIntroductionLayout.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 6f * TypefaceUtils.scale
                    if (isPh) {
                        setColor(binding.root.context.getColorOrNull("ph_menu_bottom_bg".addAppearanceSuffix()) ?: 0)
                    } else {
                        setColor("#F4F4F4".toColorInt())
                    }
                }

                // The inner introduction list has a fixed height of 56dp, so its content scrolls
                // inside it. MissionTouchListener stops the outer list from taking over that
                // scroll.
                binding.rvIntroduction.setLayoutHeight(56.dp<Int>())
                binding.rvIntroduction.setPaddings(8.dp<Int>(), 5.dp<Int>(), 8.dp<Int>(), 8.dp<Int>())
                binding.rvIntroduction.addOnItemTouchListener(MissionTouchListener())

            }
        }

        /**
         * Runs each time the holder is reused for an entry. The banner, the amounts and the
         * expanded layout are set on every branch, so no values from the previous entry remain.
         */
        fun bind(entity: QuestInfoDetailData) = with(binding) {
            // 通过 Helper 统一处理逻辑颜色与渲染

            helper.bindExecuteText(tvExecute, entity)
            helper.bindExecuteIcon(ivExecute, entity)

            // 业务独有字段填充
            tvMissionName.text = entity.questName
            ivAnimation.background = entity.animationDrawable

            // 调用 Helper 的通用标签接口
            entity.questLabel?.let {
                // With a null questLabel the banner is hidden using INVISIBLE, which keeps its
                // layout space, and the tag text left from a recycled entry is cleared.
                helper.bindBanner(ivBanner, tvBannerTag, it)
            } ?: run {
                ivBanner.visibility = View.INVISIBLE
                tvBannerTag.text = ""
            }

            // 💰 动态计算并刷新充值与奖励文本
            when (entity.taskOverallStatusType) {
                // For these states the amounts come from firstRechTier, and otherwise from the
                // first firstRech element. A missing tier or an empty list passes null into
                // formatAmount. The reward text always starts with AppConfigManager.currencySign.
                TaskOverallStatus.IN_PROGRESS, TaskOverallStatus.CLAIMABLE, TaskOverallStatus.COMPLETED -> {
                    // 进行中/可领取/已完成：使用 firstRechTier 字段
                    tvRechargeAmount.text = entity.firstRechTier?.amount.formatAmount(trimZeros = false)
                    tvRewardAmount.text = AppConfigManager.currencySign + entity.firstRechTier?.reward.formatAmount(trimZeros = false)
                }
                else -> {
                    // 其他状态：使用 extParams.firstRech 的第一项
                    tvRechargeAmount.text = entity.extParams?.firstRech?.firstOrNull()?.amount.formatAmount(trimZeros = false)
                    tvRewardAmount.text = AppConfigManager.currencySign + entity.extParams?.firstRech?.firstOrNull()?.reward.formatAmount(trimZeros = false)
                }
            }

            // 任务介绍列表
            rvIntroduction.adapter = SubTaskAdapter().apply {
                // A new SubTaskAdapter is created on every bind, so the introduction list never
                // shows the previous entry's text; a null name or introduction becomes an empty
                // string.
                setContent(
                    questName = entity.questName ?: "",
                    introduction = entity.introduction ?: ""
                )
            }

            // 信息区域点击：展开/折叠
            infoClickView.setOnClickListener { onContentClickStatic(entity, this@QuestListAdapter, this@MissionViewHolder, it) }

            // When expanded, ivExecute's bottom constraint is cleared so the button is no longer
            // pinned to the card bottom. When collapsed, it is connected to the parent bottom with
            // a 12dp margin. Both branches run on every bind because a recycled holder keeps the
            // constraints of its last entry.
            if (entity.isExpand) {
                missionIntroductionLayout.visibility = View.VISIBLE
                ConstraintSet().apply {
                    clone(root)
                    clear(binding.ivExecute.id, ConstraintSet.BOTTOM)
                    applyTo(root)
                }
            } else {
                missionIntroductionLayout.visibility = View.GONE
                ConstraintSet().apply {
                    clone(root)
                    connect(binding.ivExecute.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 12.dp<Int>())
                    applyTo(root)
                }
            }

            // The listeners capture this entry. ivClose only collapses it, while ivInfo and
            // infoClickView run the accordion toggle.
            ivInfo.setOnClickListener { onInfoClickStatic(entity, this@QuestListAdapter, this@MissionViewHolder, it) }
            ivClose.setOnClickListener { onCloseClickStatic(entity, this@QuestListAdapter, this@MissionViewHolder, it) }
            // Ends the expression body with Unit, so bind's inferred return type is Unit.
            Unit
        }
    }
    //endregion

    //region CompactViewHolder Compact
    inner class CompactViewHolder(private val binding: ItemQuestCompactBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Same one-time styling as the wide card, plus margins for rvRewards. No amount text views
         * are styled in this layout.
         */
        init {

            binding.root.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 6f * TypefaceUtils.scale

                val isPh = ThemeManager.skin == "ph"
                if (isPh && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    // 為了防止 scale 非常小的時候變成 0，如果 > 0 則至少給 1px
                    val strokeWidth = 0.6.dp<Int>()
                    setStroke(strokeWidth, binding.root.context.getColorOrNull("ph_divider".addAppearanceSuffix()) ?: 0)
                    if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                        setColor(binding.root.context.getColorOrNull("ph_blue_tab_bg_night".addSkinColorSuffix()) ?: 0)
                    }
                } else {
                    setColor(Color.WHITE)
                    val strokeWidth = 0.6.dp<Int>()
                    setStroke(strokeWidth, "#D9DDE4".toColorInt())
                }
            }

            // 【核心调用点】初始化辅助工具类
            with(helper) {
                // 初始化通用控制柄 (传入 UI 组件)
                helper.setupHandles(binding.ivTopTitleBg, binding.tvMissionName, binding.infoClickView, binding.ivInfo) {
                    // 空回调
                }

                // 统一缩放图标
                binding.ivBanner.setSize(60.dp<Int>(), 24.dp<Int>())
                binding.ivBanner.setMargins(top = 20.dp<Int>(), right = (-3).dp<Int>())

                // 差异：顶部标签调整
                binding.tvBannerTag.setLayoutSize(height = 14.dp<Int>())


                binding.tvBannerTag.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (10f * TypefaceUtils.scale)
                )
                binding.tvBannerTag.setMargins(top = 1.dp<Int>())

                // 奖励列表上间距
                binding.rvRewards.setMargins(top = 4.dp<Int>())


                // 底部标题
                binding.tvRechargeLabel.setMargins(left = 12.dp<Int>())
                val isPh = ThemeManager.skin == "ph"
                if (isPh && ThemeManager.appearanceStyle == AppearanceStyle.NIGHT) {
                    binding.tvRechargeLabel.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                } else {
                    binding.tvRechargeLabel.setTextColor("#0D2245".toColorInt())
                }
                binding.tvRechargeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceUtils.scale * 12f)

                // 3. 初始化监听器
                helper.setupActionListener(binding.ivExecute, binding.tvExecute) { onExecuteStatic(this@QuestListAdapter, this@CompactViewHolder) }

                binding.rvRewards.setMargins(left = 12.dp<Int>(), top = 6.dp<Int>(), right = 12.dp<Int>())
                binding.ivClose.loadImage(OnlineResourceManager.staticTaskCenter("ic_close".addAppearanceSuffix()))
                binding.ivClose.setSize(12.dp<Int>(), 12.dp<Int>())
                binding.ivClose.setMargins(top = 9.dp<Int>(), right = 8.dp<Int>())
                binding.missionIntroductionLayout.setPaddings(6.dp<Int>(), 12.dp<Int>(), 6.dp<Int>(), 8.dp<Int>())

                // 任务介绍区域背景
                binding.missionIntroductionLayout.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 6f * TypefaceUtils.scale
                    if (isPh) {
                        setColor(binding.root.context.getColorOrNull("ph_menu_bottom_bg".addAppearanceSuffix()) ?: 0)
                    } else {
                        setColor("#F4F4F4".toColorInt())
                    }
                }

                binding.rvIntroduction.setLayoutHeight(56.dp<Int>())
                binding.rvIntroduction.setPaddings(8.dp<Int>(), 5.dp<Int>(), 8.dp<Int>(), 8.dp<Int>())
                binding.rvIntroduction.addOnItemTouchListener(MissionTouchListener())


            }
        }
        /**
         * Unlike the wide card, no amounts are shown here. The whole firstRech list feeds
         * RewardAdapter, and a null list gives an empty adapter instead of keeping the previous
         * entry's rewards.
         */
        fun bind(entity: QuestInfoDetailData) = with(binding) {
            // 执行按钮状态
            helper.bindExecuteText(tvExecute, entity)
            helper.bindExecuteIcon(ivExecute, entity)

            // 业务字段独占
            tvMissionName.text = entity.questName

            // 调用 Helper 的通用标签接口
            entity.questLabel?.let {
                helper.bindBanner(ivBanner, tvBannerTag, it)
            } ?: run {
                ivBanner.visibility = View.INVISIBLE
                tvBannerTag.text = ""
            }
            // 奖励列表（可空时使用空列表）
            rvRewards.adapter = RewardAdapter(entity.extParams?.firstRech ?: emptyList())

            infoClickView.setOnClickListener { onContentClickStatic(entity, this@QuestListAdapter, this@CompactViewHolder, it) }

            rvIntroduction.adapter = SubTaskAdapter().apply {
                setContent(
                    entity.questName ?: "",
                    entity.introduction ?: ""
                )
            }

            // Same panel visibility and ivExecute constraint switch as in MissionViewHolder.bind.
            if (entity.isExpand) {
                missionIntroductionLayout.visibility = View.VISIBLE
                ConstraintSet().apply {
                    clone(root)
                    clear(binding.ivExecute.id, ConstraintSet.BOTTOM)
                    applyTo(root)
                }
            } else {
                missionIntroductionLayout.visibility = View.GONE
                ConstraintSet().apply {
                    clone(root)
                    connect(binding.ivExecute.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 12.dp<Int>())
                    applyTo(root)
                }
            }

            ivInfo.setOnClickListener { onInfoClickStatic(entity, this@QuestListAdapter, this@CompactViewHolder, it) }
            ivClose.setOnClickListener { onCloseClickStatic(entity, this@QuestListAdapter, this@CompactViewHolder, it) }
            Unit
        }
    }
    //endregion

    inner class ContentViewHolder (
        val contentView: QuestCardController,
        val parent: ViewGroup
    ) : RecyclerView.ViewHolder(contentView.inflate(parent, false)) {
        // 构造时注册执行按钮监听
        init {
            // The outer list is handed over once per holder. The secondary click reaches
            // onExecuteStatic, which finds the entry from the holder's current position rather
            // than from a captured entry.
            contentView.setOuterRecyclerView(outerRecyclerView) // 传入外层的滚动主控组件
            contentView.setOnSecondaryClick {
                // 👈 设置执行按钮监听器
                onExecuteStatic(this@QuestListAdapter, this@ContentViewHolder)
            }
        }

        /**
         * The expand and close callbacks capture the entry and are set again on every bind, so a
         * reused holder acts on its new entry. Expand runs the accordion toggle, and close
         * collapses only this entry.
         */
        fun bind(entity: QuestInfoDetailData) {
            // 3. 纯动态数据 setter（适合列表复用）
            contentView.bindQuest(entity)

            // 4. 展开/折叠交由外层列表处理（手风琴效果）
            contentView.setOnExpandClick {
                onContentExpand(entity, this@QuestListAdapter, this@ContentViewHolder)
            }
            contentView.setOnCloseClick {
                onCloseStatic(entity, this@QuestListAdapter, this@ContentViewHolder)
            }
            contentView.setOnSecondaryClick {
                onExecuteStatic(this@QuestListAdapter, this@ContentViewHolder)
            }
        }

        /**
         * Collector job for countDownFlow. It is null when nothing is collecting or when no
         * lifecycle owner was found.
         */
        private var job: Job? = null

        /**
         * The lifecycle owner is found through the parent's view tree; if there is none, job stays
         * null and no ticks arrive. On each emission, the current entry is rebound only if it has
         * an endDate and is TaskType.LIMITED_TIME, so other entries are not redrawn on every tick.
         */
        fun startCountdown() {
            job = parent.findViewTreeLifecycleOwner()?.let { owner ->
                countDownFlow.collectWithLifecycle(owner) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION &&
                        items[bindingAdapterPosition].endDate != null &&
                        items[bindingAdapterPosition].taskType == TaskType.LIMITED_TIME
                    ) {
                        // The rebind runs on the main dispatcher with DispatcherHolder's error
                        // handler. The position is read again inside because the holder may be
                        // unbound or moved before the launched block runs, and NO_POSITION must
                        // not index items.
                        owner.lifecycleScope.launch(Dispatchers.Main + DispatcherHolder.errorHandler()) {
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
         * Calling this twice, or before startCountdown, does nothing because job is then null.
         */
        fun cancelCountdown() {
            job?.cancel(null)
            job = null
        }

    }

    inner class CategoryHeaderViewHolder(private val binding: ItemQuestCategoryHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Styles the bar and title once per holder. Only the bar's gradient changes per entry.
         */
        init {
            // 色块尺寸与间距
            binding.ivCategoryBar.setSize(2.dp<Int>(), 10.dp<Int>())
            binding.ivCategoryBar.setMargins(left = 6.dp<Int>())

            // 分类标题
            binding.tvCategoryHead.setMargins(left = 4.dp<Int>())

            // 应用主题色与 Bold 样式
            binding.tvCategoryHead.setTextColorByName("ph_primary_text".addAppearanceSuffix())
            val customTypeface =
                ResourcesCompat.getFont(binding.tvCategoryHead.context, R.font.title_font)
            // Same API split as for the reward amount, using weight 700 from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.tvCategoryHead.typeface = Typeface.create(customTypeface, 700, false)
            } else {
                binding.tvCategoryHead.setTypeface(customTypeface, Typeface.BOLD)
            }
            binding.tvCategoryHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * TypefaceUtils.scale)

        }

        /**
         * The bar's gradient is chosen by comparing categoryHead with three localized strings, so
         * a header matches only if its text equals the current locale's resource exactly. A value
         * that matches none leaves the bar's background unchanged, so a recycled holder keeps its
         * previous header's gradient.
         */
        fun bind(entity: QuestInfoDetailData) {

            val categoryHead = entity.categoryHead
            val context = binding.root.context

            // 根据分类头文字动态切换标签背景渐层色
            when (categoryHead) {
                context.getString(R.string.quest_category_gold) -> {
                    // 淡黄~深黄
                    binding.ivCategoryBar.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 2f * TypefaceUtils.scale
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        colors = intArrayOf("#FFC800".toColorInt(), "#FFA100".toColorInt())
                    }
                }
                context.getString(R.string.quest_category_green) -> {
                    // 淡绿色~深绿
                    binding.ivCategoryBar.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 2f * TypefaceUtils.scale
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        colors = intArrayOf("#00DE73".toColorInt(), "#00BE63".toColorInt())
                    }
                }
                context.getString(R.string.quest_category_red) -> {
                    // 淡橘~深橘红
                    binding.ivCategoryBar.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 2f * TypefaceUtils.scale
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        colors = intArrayOf("#FF795B".toColorInt(), "#FF4940".toColorInt())
                    }
                }
            }

            // The title shows categoryHead as given, even when it matched no gradient.
            binding.tvCategoryHead.text = entity.categoryHead
        }
    }


    // -------------------------------------------------------------------------
    // 点击处理器 (共用)
    // -------------------------------------------------------------------------
    data class OnListener(
        val onSubmit: (QuestInfoDetailData) -> Unit,
        val onRemoveItem: () -> Unit,
        val onScrollPosition: (Int) -> Unit
    )

    /**
     * Receives submit and scroll requests from the click handlers. While it is null, clicks still
     * change isExpand and refresh rows but report nothing.
     */
    var listener: OnListener? = null


    //region 点击处理器

    companion object {
        /**
         * These ids only need to be distinct, and onCreateViewHolder treats any other value as
         * TYPE_CONTENT.
         */
        private const val TYPE_CATEGORY_HEADER = 0 // 分类头 ViewType
        private const val TYPE_CONTENT = 1
        private const val TYPE_COMPACT = 2          // 简洁列表
        private const val TYPE_MISSION = 3


        /**
         * Collapses only this entry and refreshes only its row. The other entries are left as they
         * are.
         */
        private fun onCloseClickStatic(
            entity: QuestInfoDetailData,
            adapter: QuestListAdapter,
            holder: RecyclerView.ViewHolder,
            view: View
        ) {
            entity.isExpand = false
            adapter.notifyItemChanged(holder.absoluteAdapterPosition)
        }

        /**
         * Same as onCloseClickStatic, for QuestCardController cards, which pass no view.
         */
        private fun onCloseStatic(
            entity: QuestInfoDetailData,
            adapter: QuestListAdapter,
            holder: RecyclerView.ViewHolder
        ) {
            entity.isExpand = false
            adapter.notifyItemChanged(holder.absoluteAdapterPosition)
        }


        /**
         * A function value that the holders invoke as their execute callback. It looks up the
         * entry by bindingAdapterPosition at click time, so after setData it submits whatever
         * entry is now in that row. A holder at NO_POSITION submits nothing.
         */
        private val onExecuteStatic = { adapter: QuestListAdapter, holder: RecyclerView.ViewHolder ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                adapter.listener?.onSubmit?.invoke(adapter.items[position])
            }
            Unit
        }

        // 展开/折叠（无点击上报）
        private fun onContentExpand(
            entity: QuestInfoDetailData,
            adapter: QuestListAdapter,
            holder: RecyclerView.ViewHolder
        ) {
            // Accordion toggle: the old state is read before every flag is cleared. Example: with
            // rows A and B and A expanded, tapping B clears A, sets B and asks the listener to
            // scroll to B's position. Tapping A again only clears it, leaving every row collapsed
            // with no scroll request.
            val wasExpanded = entity.isExpand
            // 折叠其他项目（手风琴效果）
            adapter.items.forEach { it.isExpand = false }
            if (!wasExpanded) {
                entity.isExpand = true
                adapter.listener?.onScrollPosition?.invoke(holder.bindingAdapterPosition)
            }
            // A full refresh is needed because the row that collapsed can be anywhere in the list.
            adapter.notifyDataSetChanged()
        }

        // 点击内容框展开/折叠

        private fun onContentClickStatic(
            entity: QuestInfoDetailData,
            adapter: QuestListAdapter,
            holder: RecyclerView.ViewHolder,
            view: View
        ) {
            // Records the tap with ClickTracker, then runs the same toggle as onContentExpand.
            ClickTracker.trackClick(view)
            val wasExpanded = entity.isExpand
            // 折叠其他项目（手风琴效果）
            adapter.items.forEach { it.isExpand = false }
            if (!wasExpanded) {
                entity.isExpand = true
                adapter.listener?.onScrollPosition?.invoke(holder.bindingAdapterPosition)
            }
            adapter.notifyDataSetChanged()
        }

        private fun onInfoClickStatic(
            entity: QuestInfoDetailData,
            adapter: QuestListAdapter,
            holder: RecyclerView.ViewHolder,
            view: View
        ) {
            // Same as onContentClickStatic, so the info icon and the title area behave alike.
            ClickTracker.trackClick(view)
            val wasExpanded = entity.isExpand
            // 折叠其他项目（手风琴效果）
            adapter.items.forEach { it.isExpand = false }
            if (!wasExpanded) {
                entity.isExpand = true
                adapter.listener?.onScrollPosition?.invoke(holder.bindingAdapterPosition)
            }
            adapter.notifyDataSetChanged()
        }


    }

    //endregion

    private inner class MissionTouchListener : RecyclerView.OnItemTouchListener {
        /**
         * On ACTION_DOWN the inner list asks its parent chain not to intercept the rest of the
         * gesture, so drags scroll the introduction text instead of the outer list. Returning
         * false leaves the events to rv's own handling.
         */
        override fun onInterceptTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            return false
        }
        /**
         * Left empty because onInterceptTouchEvent never returns true, so RecyclerView does not
         * route the gesture here.
         */
        override fun onTouchEvent(rv: androidx.recyclerview.widget.RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
