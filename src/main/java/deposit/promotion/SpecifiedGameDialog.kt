/*
 * Shows one deposit promotion in a dialog: its image, title, valid-bet and fee figures, cycle, a
 * prize list, and tags for the lottery games, game categories and firms named by the promotion's
 * bet settings. The promotion and a subtitle travel in the fragment arguments and are read back
 * from there. Once the binding exists, bindBinding calls applyAppearance, which recolors views for
 * the ph theme and then calls setupViews. setupViews scales the layout, fills the data, sets up
 * the tabs and wires the close button, in that order. Two tabs share the card, and selectTab keeps
 * exactly one of the prize list and the games panel visible.
 */
package deposit.promotion

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.setBackgroundColorByName
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setLayoutMargins
import app.coroutines.setLayoutSize
import app.coroutines.setTextColorByName
import app.registry.ThemeManager
import app.util.display.applyTypefaceWeight
import app.util.display.scaled
import util.hide
import util.show
import app.util.trackClick
import base.BaseBindingDialogFragment
import viewbinding.ViewBindingMode
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import delegate.viewBindingRuntime
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.GameConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.databinding.DialogDepositPromotionSpecifiedGameBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.tagview.TagView
import recharge.prize.PrizeAdapter
import res.DrawableRes

/**
 * The no-argument constructor is the one the fragment framework uses to recreate the dialog, so
 * all input must come from arguments rather than constructor fields.
 */
class SpecifiedGameDialog() :
    BaseBindingDialogFragment<DialogDepositPromotionSpecifiedGameBinding>() {

    /**
     * Packs both values into the arguments Bundle so they survive recreation; RechAct is read back
     * with getSerializable, so it has to be stored as a Serializable.
     */
    constructor(rechAct: RechargeConfigOutput.RechAct, realSubTitle: String) : this() {
        arguments = bundleOf("rech_act" to rechAct, "real_sub_title" to realSubTitle)
    }

    @Suppress("DEPRECATION")
    private val rechAct by lazy { requireArguments().getSerializable("rech_act") as RechargeConfigOutput.RechAct }
    /**
     * Re-read from the arguments on every access; the !! throws if the "real_sub_title" key is
     * absent.
     */
    private val realSubTitle get() = requireArguments().getString("real_sub_title")!!

    /**
     * A closed set of two tabs, so the when in selectTab needs no else branch.
     */
    private sealed class TabState {
        object TopRewardTab : TabState()
        object CategoryAndGamesTab : TabState()
    }

    /**
     * The single setup entry point; every view change below starts from this call.
     */
    override fun DialogDepositPromotionSpecifiedGameBinding.bindBinding() {
        applyAppearance(this)
    }

    /**
     * Created once per dialog instance and reused by setupPrizeList.
     */
    private val prizeAdapter: PrizeAdapter by lazy {
        PrizeAdapter()
    }

    // Sizes, margins, paddings and text sizes are scaled to the current screen.
    private fun applyLayoutDimensions(it: DialogDepositPromotionSpecifiedGameBinding) {
        // Card llCard is fixed at 334 × 462 scaled units, while the window itself fills the screen in
        // onStart.
        it.llCard.setLayoutSize(334.scaled<Int>(), 462.scaled<Int>())

        it.ivPromotion.setLayoutSize(100.scaled<Int>(), 100.scaled<Int>())
        it.ivPromotion.setLayoutMargins(left = 12.scaled<Int>(), top = 16.scaled<Int>())
        it.ivPromotion.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, 6.scaled<Float>())
            .build()

        it.tvTitle.setLayoutMargins(left = 12.scaled<Int>(), right = 12.scaled<Int>())
        it.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
        it.tvTitle.applyTypefaceWeight(510)

        it.tvValidBetLabel.setLayoutMargins(top = 6.scaled<Int>())
        it.tvValidBetLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvValidBetLabel.applyTypefaceWeight(400)

        it.tvValidBet.setLayoutMargins(right = 12.scaled<Int>())
        it.tvValidBet.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvValidBet.applyTypefaceWeight(510)

        it.tvFeeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvFeeLabel.applyTypefaceWeight(400)

        it.tvFee.setLayoutMargins(right = 12.scaled<Int>())
        it.tvFee.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvFee.applyTypefaceWeight(510)

        it.tvCycleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvCycleLabel.applyTypefaceWeight(400)

        it.tvCycle.setLayoutMargins(right = 12.scaled<Int>())
        it.tvCycle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvCycle.applyTypefaceWeight(510)

        it.E.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.E.applyTypefaceWeight(400)

        it.D.setLayoutMargins(right = 12.scaled<Int>())
        it.D.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.D.applyTypefaceWeight(510)

        // Divider vDivider is 1 scaled unit high.
        it.vDivider.setLayoutSize(height = 1.scaled<Int>())
        it.vDivider.setLayoutMargins(top = 12.scaled<Int>())

        it.rvPrizes.setLayoutMargins(left = 12.scaled<Int>(), top = 8.scaled<Int>(), right = 12.scaled<Int>())
        it.rvPrizes.setPadding(0, 0, 0, 14.scaled<Int>())

        it.llGamesPanel.setLayoutMargins(left = 12.scaled<Int>(), top = 8.scaled<Int>(), right = 12.scaled<Int>())
        it.llGamesPanel.setPadding(0, 0, 0, 14.scaled<Int>())

        it.tvTabRewards.setLayoutSize(height = 25.scaled<Int>())
        it.tvTabRewards.setLayoutMargins(left = 12.scaled<Int>(), top = 12.scaled<Int>())
        it.tvTabRewards.setPadding(16.scaled<Int>(), 0, 16.scaled<Int>(), 0)
        it.tvTabRewards.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())

        it.tvTabGames.setLayoutSize(height = 25.scaled<Int>())
        it.tvTabGames.setLayoutMargins(left = 8.scaled<Int>())
        it.tvTabGames.setPadding(16.scaled<Int>(), 0, 16.scaled<Int>(), 0)
        it.tvTabGames.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())

        it.tvLotteryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvLotteryLabel.applyTypefaceWeight(400)

        it.tvGamesTitle.setLayoutMargins(top = 12.scaled<Int>(), bottom = 6.scaled<Int>())

        it.tvCategoriesLabel.setLayoutMargins(top = 8.scaled<Int>(), bottom = 8.scaled<Int>())
        it.tvCategoriesLabel.setPadding(6.scaled<Int>(), 0, 6.scaled<Int>(), 0)
        it.tvCategoriesLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvCategoriesLabel.applyTypefaceWeight(400)

        it.tagThirdGames.setLayoutMargins(8.scaled<Int>(), 8.scaled<Int>(), 8.scaled<Int>(), 8.scaled<Int>())

        it.vGamesDivider.setLayoutMargins(top = 6.scaled<Int>(), bottom = 6.scaled<Int>())

        it.tvFirmsLabel.setLayoutMargins(top = 8.scaled<Int>(), bottom = 8.scaled<Int>())
        it.tvFirmsLabel.setPadding(6.scaled<Int>(), 0, 6.scaled<Int>(), 0)
        it.tvFirmsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.tvFirmsLabel.applyTypefaceWeight(400)

        it.tagLottery.setLayoutMargins(8.scaled<Int>(), 8.scaled<Int>(), 8.scaled<Int>(), 8.scaled<Int>())

        it.ivClose.setLayoutSize(28.scaled<Int>(), 28.scaled<Int>())
        it.ivClose.setLayoutMargins(top = 20.scaled<Int>())
    }

    override val binding: DialogDepositPromotionSpecifiedGameBinding by viewBindingRuntime(ViewBindingMode.INFLATE)

    private fun bindPromotionInfo(it: DialogDepositPromotionSpecifiedGameBinding, act: RechargeConfigOutput.RechAct) {

        // The image URL is resServerHost and h5Image joined as-is, with no separator added here;
        // the promotion placeholder drawable is passed to load along with it.
        it.ivPromotion.load(AppConfigManager.getAppConfig().resServerHost + act.h5Image, DrawableRes.promotionPlaceholder)

        // 优惠标题
        it.tvTitle.text = act.activityName + realSubTitle
        // The valid-bet value is shown exactly as validCheckPercentage returns it, while the fee
        // on the next line gets a literal "%" appended here.
        it.tvValidBet.text = ": ${act.validCheckPercentage()}"
        it.tvFee.text = ": ${act.feePercentage()}%"
        // With no context, row llCycle keeps its layout visibility and tvCycle is not filled.
        context?.let { ctx ->
            val cycle = act.getCycle(ctx)
            // An empty cycle hides row llCycle completely rather than showing a bare ": ".
            if (cycle.isEmpty()) {
                it.llCycle.hide()
            } else {
                it.llCycle.show()
                it.tvCycle.text = ": $cycle"
            }
        }
    }

    /**
     * Dismissing is the only action on ivClose; outside touches are blocked in onStart.
     */
    private fun bindCloseListener(it: DialogDepositPromotionSpecifiedGameBinding) {
        it.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun bindLotteryGames() {
        // Keeps settings of type "1" and maps each auditGameId (null becomes "") to a game name.
        // Unknown ids are dropped by mapNotNull, and blank names by the filter. For example, three
        // type-1 entries, one with an unknown id and one whose game name is empty, give one tag. A
        // null betMoneySettings gives an empty list.
        val bigCategory_1_Names = rechAct.betMoneySettings?.filter { it.settingType == "1" }?.mapNotNull { result ->
            GameConfigManager.getPlayDataGameByGameId(result.auditGameId ?: "")?.name
        }?.filter { it.isNotEmpty() } ?: listOf()
        // With no lottery names, only container llLottery is hidden. setTags still runs with the empty
        // list.
        if (bigCategory_1_Names.isEmpty()) binding.llLottery.hide()
        binding.tagLottery.setTags(
            bigCategory_1_Names,
            object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int) {
                }
            }
        )
    }

    /**
     * Must run after the binding views exist, because selectTab restyles both tab views and
     * toggles the two content views.
     */
    private fun bindTabListeners(it: DialogDepositPromotionSpecifiedGameBinding) {
        // The first tab is selected before any click, so rvPrizes starts visible and llGamesPanel starts gone.
        selectTab(TabState.TopRewardTab)
        it.tvTabRewards.setOnClickListener { view ->
            trackClick(view)
            selectTab(TabState.TopRewardTab)
        }
        it.tvTabGames.setOnClickListener { view ->
            trackClick(view)
            selectTab(TabState.CategoryAndGamesTab)
        }
    }


    private fun bindThirdGames() {
        // Type-"2" settings: each auditGameCategory is matched against gameCatList by code, and
        // firstOrNull takes the first category when codes repeat. A null Zenvo data set or a
        // missing match drops the entry.
        val bigCategory_2_Names = rechAct.betMoneySettings
            ?.filter { it.settingType == "2" }?.mapNotNull { result ->
                val find = GameConfigManager.getZenvoDexData()?.gameCatList?.firstOrNull { gc ->
                    gc.code == result.auditGameCategory
                }
                find?.typeName
            }?.filter { it.isNotEmpty() }
            ?: listOf()

        // Type-"3" settings: each firmCode is looked up in gameFirmMap. A missing firm becomes ""
        // and is then removed by the filter, so it never shows as a blank tag.
        val bigCategory_3_Names = rechAct.betMoneySettings
            ?.filter { it.settingType == "3" }
            ?.map { result ->
                GameConfigManager.getZenvoDexData()?.gameFirmMap?.get(result.firmCode)?.firmName ?: ""
            }?.filter { it.isNotEmpty() }
            ?: listOf()

        // Categories come before firms in the tag order. For example, two matched categories and
        // one firm give three tags, with the firm last.
        val finalList = bigCategory_2_Names + bigCategory_3_Names
        // Container llThirdGames is hidden only when both lists are empty.
        if (finalList.isEmpty()) {
            binding.llThirdGames.hide()
        }
        binding.tagThirdGames.setTags(
            finalList,
            object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int) {
                }
            }
        )
    }

    private fun setupPrizeList(it: DialogDepositPromotionSpecifiedGameBinding) {
        // Vertical, non-reversed list, built from the RecyclerView's own context.
        it.rvPrizes.layoutManager = LinearLayoutManager(it.rvPrizes.context, LinearLayoutManager.VERTICAL, false)
        it.rvPrizes.adapter = prizeAdapter
        // A null prizeList leaves the adapter without data, so the prize tab shows an empty list.
        rechAct.prizeList?.let { list ->
            prizeAdapter.setData(list)
        }
    }

    protected open fun applyAppearance(it: DialogDepositPromotionSpecifiedGameBinding) {
        // Only the ph theme recolors anything here; every other theme keeps the colors from the
        // layout. Both paths still reach setupViews below.
        when (ThemeManager.themeType) {
            "ph" -> {
                // Text color names get the appearance suffix, so one resource name resolves to a
                // per-appearance color.
                it.tvTitle.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                it.tvValidBetLabel.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.tvValidBet.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.tvFeeLabel.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.tvFee.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.tvCycleLabel.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.tvCycle.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.tvLotteryLabel.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.tvCategoriesLabel.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                it.tvFirmsLabel.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                it.vDivider.setBackgroundColorByName("ph_divider".addAppearanceSuffix())
                // Background names get both the appearance and skin suffixes. The tag-view tables
                // llLotteryTags and llThirdGameTags get only the appearance suffix.
                it.llPrizeTitle.setBackgroundDrawableByName("bg_deposit_promotion_table_title".addAppearanceSuffix().addSkinColorSuffix())
                it.llGamesTitle.setBackgroundDrawableByName("bg_deposit_promotion_table_title".addAppearanceSuffix().addSkinColorSuffix())
                it.llCard.setBackgroundDrawableByName("bg_agent_info_rule".addAppearanceSuffix().addSkinColorSuffix())
                it.llLotteryTags.setBackgroundDrawableByName("bg_deposit_promotion_tagview_table".addAppearanceSuffix())
                it.llThirdGameTags.setBackgroundDrawableByName("bg_deposit_promotion_tagview_table".addAppearanceSuffix())
                // Under the ph theme, the night appearance adds two extra skin-suffixed night
                // backgrounds; the day appearance leaves those two views as laid out.
                if (ThemeManager.appearance == AppearanceStyle.NIGHT) {
                    it.r.setBackgroundColorByName("ph_theme_skin_design_2_night".addSkinColorSuffix())
                    it.k.setBackgroundColorByName("ph_theme_skin_design_2_night".addSkinColorSuffix())
                }
            }
            else -> {

            }
        }
        // Layout and data setup runs after the theme colors, so tab styling in selectTab is
        // applied on top of them.
        setupViews(it)
    }

    private fun setupViews(it: DialogDepositPromotionSpecifiedGameBinding) {
        // Dimensions go first so that the tab heights are set before the tabs get their rounded
        // backgrounds.
        applyLayoutDimensions(it)
        bindPromotionInfo(it, rechAct)
        bindTabListeners(it)
        setupPrizeList(it)
        // The third-game tags are bound before the lottery tags; each block hides only its own
        // container.
        bindThirdGames()
        bindLotteryGames()
        bindCloseListener(it)
    }

    private fun selectTab(tab: TabState) {
        // Reads the dialog's binding property instead of taking a parameter, so it works from both
        // setup and click listeners.
        val binding = binding
        // Either branch restyles both tabs and sets both views, so clicking the already selected
        // tab re-applies the same state with fresh drawables.
        when (tab) {
            is TabState.TopRewardTab -> {
                styleSelectedTab(binding.tvTabRewards)
                styleUnselectedTab(binding.tvTabGames)
                binding.rvPrizes.visibility = View.VISIBLE
                binding.llGamesPanel.visibility = View.GONE
            }

            is TabState.CategoryAndGamesTab -> {
                styleSelectedTab(binding.tvTabGames)
                styleUnselectedTab(binding.tvTabRewards)
                binding.rvPrizes.visibility = View.GONE
                binding.llGamesPanel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The 590 weight goes on first, and setTypeface then starts from the typeface that call left
     * on the view and adds BOLD.
     */
    private fun styleSelectedTab(textView: TextView) {
        textView.applyTypefaceWeight(590)
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        val drawable = GradientDrawable()
        // A radius of 18 scaled units is more than half the 25-unit tab height, so the tab ends
        // draw as full half-circles.
        drawable.cornerRadius = 18.scaled<Float>()
        // Under ph, the fill uses the skin design 3 color with both suffixes, and other themes use
        // skinPrimary. A color that can't be resolved becomes 0, which draws transparent.
        val color = textView.context?.getColorOrNull(
            if (ThemeManager.themeType == "ph")
                "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
            else
                "skinPrimary".addSkinColorSuffix())
            ?: 0
        drawable.setColor(color)

        textView.background = drawable
        // The selected text color is ph_button_text under ph and white otherwise; neither name
        // gets a suffix.
        textView.setTextColor(
            textView.context?.getColorOrNull(if (ThemeManager.themeType == "ph") "ph_button_text" else "white") ?: 0
        )
    }

    /**
     * The unselected style mirrors the selected one: 400 weight, NORMAL style, and the same
     * 18-unit radius, plus a 1-unit outline.
     */
    private fun styleUnselectedTab(textView: TextView) {
        textView.applyTypefaceWeight(400)
        textView.setTypeface(textView.typeface, Typeface.NORMAL)
        val drawable = GradientDrawable()
        drawable.cornerRadius = 18.scaled<Float>()
        // The outline color is the ph item divider with the appearance suffix, or vn_divider
        // otherwise; if it can't be resolved, 0 gives an invisible stroke.
        drawable.setStroke(1.scaled<Int>(), textView.context?.getColorOrNull(
            if (ThemeManager.themeType == "ph")
                "ph_all_item_divider".addAppearanceSuffix()
            else
                "vn_divider")
            ?: 0
        )
        // The fill uses the skin design 2 color with both suffixes under ph, and white otherwise.
        val color = textView.context?.getColorOrNull(
            if (ThemeManager.themeType == "ph")
                "ph_theme_skin_design_2".addAppearanceSuffix().addSkinColorSuffix()
            else
                "white")
            ?: 0
        drawable.setColor(color)
        textView.background = drawable
        // The unselected text uses the primary text color with the appearance suffix under ph, and
        // deposit_promotion_tab_default otherwise.
        textView.setTextColor(
            textView.context?.getColorOrNull(
                if (ThemeManager.themeType == "ph") "ph_primary_text".addAppearanceSuffix() else "deposit_promotion_tab_default"
            )
                ?: 0
        )
    }

    /**
     * Runs on every start, after super.onStart(), so the window settings are applied again each
     * time the dialog becomes visible.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Dims whatever is behind the window at 0.7, where 0 is no dimming and 1 is fully
            // dark.
            window?.setDimAmount(0.7f)
            // Keeps the soft keyboard hidden when the dialog window gets focus.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Touches outside the card do not close the dialog. The back key and close button ivClose
            // still do.
            setCanceledOnTouchOutside(false)
            // The window takes the full screen so the fixed-size card llCard lays out inside it.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }
}
