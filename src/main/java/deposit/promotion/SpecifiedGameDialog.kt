package deposit.promotion

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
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

class SpecifiedGameDialog(private val rechAct: RechargeConfigOutput.RechAct, private val realSubTitle: String) :
    BaseBindingDialogFragment<DialogDepositPromotionSpecifiedGameBinding>() {

    private sealed class TabState {
        object TopRewardTab : TabState()
        object CategoryAndGamesTab : TabState()
    }

    override fun DialogDepositPromotionSpecifiedGameBinding.bindBinding() {
        // All setup runs through applyAppearance, which finishes by calling setupViews, so theme
        // colours are applied before data is bound.
        applyAppearance(this)
    }

    private val prizeAdapter: PrizeAdapter by lazy {
        PrizeAdapter()
    }

    // Sizes, margins, paddings and text sizes are scaled to the current screen.
    private fun applyLayoutDimensions(it: DialogDepositPromotionSpecifiedGameBinding) {
        // Card o is fixed at 334 × 462 scaled units, while the window itself fills the screen in
        // onStart.
        it.o.setLayoutSize(334.scaled<Int>(), 462.scaled<Int>())

        it.g.setLayoutSize(100.scaled<Int>(), 100.scaled<Int>())
        it.g.setLayoutMargins(left = 12.scaled<Int>(), top = 16.scaled<Int>())
        it.g.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, 6.scaled<Float>())
            .build()

        it.H.setLayoutMargins(left = 12.scaled<Int>(), right = 12.scaled<Int>())
        it.H.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())
        it.H.applyTypefaceWeight(510)

        it.A.setLayoutMargins(top = 6.scaled<Int>())
        it.A.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.A.applyTypefaceWeight(400)

        it.B.setLayoutMargins(right = 12.scaled<Int>())
        it.B.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.B.applyTypefaceWeight(510)

        it.v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.v.applyTypefaceWeight(400)

        it.w.setLayoutMargins(right = 12.scaled<Int>())
        it.w.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.w.applyTypefaceWeight(510)

        it.z.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.z.applyTypefaceWeight(400)

        it.y.setLayoutMargins(right = 12.scaled<Int>())
        it.y.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.y.applyTypefaceWeight(510)

        it.E.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.E.applyTypefaceWeight(400)

        it.D.setLayoutMargins(right = 12.scaled<Int>())
        it.D.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.D.applyTypefaceWeight(510)

        // Divider h is 1 scaled unit high.
        it.h.setLayoutSize(height = 1.scaled<Int>())
        it.h.setLayoutMargins(top = 12.scaled<Int>())

        it.p.setLayoutMargins(left = 12.scaled<Int>(), top = 8.scaled<Int>(), right = 12.scaled<Int>())
        it.p.setPadding(0, 0, 0, 14.scaled<Int>())

        it.n.setLayoutMargins(left = 12.scaled<Int>(), top = 8.scaled<Int>(), right = 12.scaled<Int>())
        it.n.setPadding(0, 0, 0, 14.scaled<Int>())

        it.I.setLayoutSize(height = 25.scaled<Int>())
        it.I.setLayoutMargins(left = 12.scaled<Int>(), top = 12.scaled<Int>())
        it.I.setPadding(16.scaled<Int>(), 0, 16.scaled<Int>(), 0)
        it.I.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())

        it.C.setLayoutSize(height = 25.scaled<Int>())
        it.C.setLayoutMargins(left = 8.scaled<Int>())
        it.C.setPadding(16.scaled<Int>(), 0, 16.scaled<Int>(), 0)
        it.C.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.scaled<Float>())

        it.F.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.F.applyTypefaceWeight(400)

        it.u.setLayoutMargins(top = 12.scaled<Int>(), bottom = 6.scaled<Int>())

        it.G.setLayoutMargins(top = 8.scaled<Int>(), bottom = 8.scaled<Int>())
        it.G.setPadding(6.scaled<Int>(), 0, 6.scaled<Int>(), 0)
        it.G.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.G.applyTypefaceWeight(400)

        it.s.setLayoutMargins(8.scaled<Int>(), 8.scaled<Int>(), 8.scaled<Int>(), 8.scaled<Int>())

        it.i.setLayoutMargins(top = 6.scaled<Int>(), bottom = 6.scaled<Int>())

        it.x.setLayoutMargins(top = 8.scaled<Int>(), bottom = 8.scaled<Int>())
        it.x.setPadding(6.scaled<Int>(), 0, 6.scaled<Int>(), 0)
        it.x.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.scaled<Float>())
        it.x.applyTypefaceWeight(400)

        it.m.setLayoutMargins(8.scaled<Int>(), 8.scaled<Int>(), 8.scaled<Int>(), 8.scaled<Int>())

        it.c.setLayoutSize(28.scaled<Int>(), 28.scaled<Int>())
        it.c.setLayoutMargins(top = 20.scaled<Int>())
    }

    override val binding: DialogDepositPromotionSpecifiedGameBinding by viewBindingRuntime(ViewBindingMode.INFLATE)

    private fun bindPromotionInfo(it: DialogDepositPromotionSpecifiedGameBinding, act: RechargeConfigOutput.RechAct) {

        // The host and the image path are joined with no separator, so one of them must supply the
        // slash.
        it.g.load(AppConfigManager.getAppConfig().resServerHost + act.h5Image, DrawableRes.promotionPlaceholder)

        // 优惠标题
        it.H.text = act.activityName + realSubTitle
        // Labels are in the layout, so each value here starts with ": " to follow its label. The
        // fee value also gets a "%" suffix.
        it.B.text = ": ${act.validCheckPercentage()}"
        it.w.text = ": ${act.feePercentage()}%"
        // With no context, row e keeps its layout visibility and y is not filled.
        context?.let { ctx ->
            val cycle = act.getCycle(ctx)
            // An empty cycle hides row e completely rather than showing a bare ": ".
            if (cycle.isEmpty()) {
                it.e.hide()
            } else {
                it.e.show()
                it.y.text = ": $cycle"
            }
        }
    }

    private fun bindCloseListener(it: DialogDepositPromotionSpecifiedGameBinding) {
        it.c.setOnClickListener {
            dismiss()
        }
    }

    private fun bindLotteryGames() {
        // Lottery entries have settingType "1". A null auditGameId is looked up as "". Ids with no
        // matching game are dropped, and so are blank names.
        val bigCategory_1_Names = rechAct.betMoneySettings?.filter { it.settingType == "1" }?.mapNotNull { result ->
            GameConfigManager.getPlayDataGameByGameId(result.auditGameId ?: "")?.name
        }?.filter { it.isNotEmpty() } ?: listOf()
        // With no lottery names, only container j is hidden. setTags still runs with the empty
        // list.
        if (bigCategory_1_Names.isEmpty()) binding.j.hide()
        binding.m.setTags(
            bigCategory_1_Names,
            object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int) {
                }
            }
        )
    }

    private fun bindTabListeners(it: DialogDepositPromotionSpecifiedGameBinding) {
        // The first tab is selected before any click, so p starts visible and n starts gone.
        selectTab(TabState.TopRewardTab)
        it.I.setOnClickListener { view ->
            trackClick(view)
            selectTab(TabState.TopRewardTab)
        }
        it.C.setOnClickListener { view ->
            trackClick(view)
            selectTab(TabState.CategoryAndGamesTab)
        }
    }


    private fun bindThirdGames() {
        // Category entries have settingType "2". Each one takes the first gameCatList entry whose
        // code equals auditGameCategory. Unmatched categories are dropped.
        val bigCategory_2_Names = rechAct.betMoneySettings
            ?.filter { it.settingType == "2" }?.mapNotNull { result ->
                val find = GameConfigManager.getZenvoDexData()?.gameCatList?.firstOrNull { gc ->
                    gc.code == result.auditGameCategory
                }
                find?.typeName
            }?.filter { it.isNotEmpty() }
            ?: listOf()

        // Firm entries have settingType "3". A firmCode missing from gameFirmMap maps to "" and is
        // then filtered out.
        val bigCategory_3_Names = rechAct.betMoneySettings
            ?.filter { it.settingType == "3" }
            ?.map { result ->
                GameConfigManager.getZenvoDexData()?.gameFirmMap?.get(result.firmCode)?.firmName ?: ""
            }?.filter { it.isNotEmpty() }
            ?: listOf()

        // Category names come before firm names, and duplicates are kept. For example, 2
        // categories and 1 firm give 3 tags in that order.
        val finalList = bigCategory_2_Names + bigCategory_3_Names
        // Container q is hidden only when both lists are empty.
        if (finalList.isEmpty()) {
            binding.q.hide()
        }
        binding.s.setTags(
            finalList,
            object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int) {
                }
            }
        )
    }

    private fun setupPrizeList(it: DialogDepositPromotionSpecifiedGameBinding) {
        it.p.layoutManager = LinearLayoutManager(it.p.context, LinearLayoutManager.VERTICAL, false)
        it.p.adapter = prizeAdapter
        // A null prizeList leaves the adapter with no data.
        rechAct.prizeList?.let { list ->
            prizeAdapter.setData(list)
        }
    }

    protected open fun applyAppearance(it: DialogDepositPromotionSpecifiedGameBinding) {
        when (ThemeManager.themeType) {
            "ph" -> {
                it.H.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                it.A.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.B.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.v.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.w.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.z.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.y.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.F.setTextColorByName("ph_secondary_text".addAppearanceSuffix())
                it.G.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                it.x.setTextColorByName("ph_primary_text".addAppearanceSuffix())
                it.h.setBackgroundColorByName("ph_divider".addAppearanceSuffix())
                // Background names get both the appearance and skin suffixes. The tag-view tables
                // K and J get only the appearance suffix.
                it.t.setBackgroundDrawableByName("bg_deposit_promotion_table_title".addAppearanceSuffix().addSkinColorSuffix())
                it.l.setBackgroundDrawableByName("bg_deposit_promotion_table_title".addAppearanceSuffix().addSkinColorSuffix())
                it.o.setBackgroundDrawableByName("bg_agent_info_rule".addAppearanceSuffix().addSkinColorSuffix())
                it.K.setBackgroundDrawableByName("bg_deposit_promotion_tagview_table".addAppearanceSuffix())
                it.J.setBackgroundDrawableByName("bg_deposit_promotion_tagview_table".addAppearanceSuffix())
                // Only the night appearance recolours r and k. In other appearances they keep
                // their layout background.
                if (ThemeManager.appearance == AppearanceStyle.NIGHT) {
                    it.r.setBackgroundColorByName("ph_theme_skin_design_2_night".addSkinColorSuffix())
                    it.k.setBackgroundColorByName("ph_theme_skin_design_2_night".addSkinColorSuffix())
                }
            }
            else -> {

            }
        }
        // This runs for every theme. Non-"ph" themes get no colours here but still need their
        // layout, data and listeners.
        setupViews(it)
    }

    private fun setupViews(it: DialogDepositPromotionSpecifiedGameBinding) {
        applyLayoutDimensions(it)
        bindPromotionInfo(it, rechAct)
        bindTabListeners(it)
        setupPrizeList(it)
        bindThirdGames()
        bindLotteryGames()
        bindCloseListener(it)
    }

    private fun selectTab(tab: TabState) {
        // Takes one local reference so the delegated property is read only once per call.
        val binding = binding
        when (tab) {
            is TabState.TopRewardTab -> {
                styleSelectedTab(binding.I)
                styleUnselectedTab(binding.C)
                binding.p.visibility = View.VISIBLE
                binding.n.visibility = View.GONE
            }

            is TabState.CategoryAndGamesTab -> {
                styleSelectedTab(binding.C)
                styleUnselectedTab(binding.I)
                binding.p.visibility = View.GONE
                binding.n.visibility = View.VISIBLE
            }
        }
    }

    private fun styleSelectedTab(textView: TextView) {
        // The weight is applied first. setTypeface then adds BOLD on top of the typeface that
        // results.
        textView.applyTypefaceWeight(590)
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        val drawable = GradientDrawable()
        drawable.cornerRadius = 18.scaled<Float>()
        val color = textView.context?.getColorOrNull(
            if (ThemeManager.themeType == "ph")
                "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
            else
                "skinPrimary".addSkinColorSuffix())
            ?: 0
        drawable.setColor(color)

        textView.background = drawable
        textView.setTextColor(
            textView.context?.getColorOrNull(if (ThemeManager.themeType == "ph") "ph_button_text" else "white") ?: 0
        )
    }

    private fun styleUnselectedTab(textView: TextView) {
        textView.applyTypefaceWeight(400)
        // NORMAL is set explicitly so a tab that was styled as selected earlier loses its bold.
        textView.setTypeface(textView.typeface, Typeface.NORMAL)
        val drawable = GradientDrawable()
        drawable.cornerRadius = 18.scaled<Float>()
        // The unselected tab gets a 1-unit scaled outline. The selected tab has a solid fill
        // instead.
        drawable.setStroke(1.scaled<Int>(), textView.context?.getColorOrNull(
            if (ThemeManager.themeType == "ph")
                "ph_all_item_divider".addAppearanceSuffix()
            else
                "vn_divider")
            ?: 0
        )
        val color = textView.context?.getColorOrNull(
            if (ThemeManager.themeType == "ph")
                "ph_theme_skin_design_2".addAppearanceSuffix().addSkinColorSuffix()
            else
                "white")
            ?: 0
        drawable.setColor(color)
        textView.background = drawable
        textView.setTextColor(
            textView.context?.getColorOrNull(
                if (ThemeManager.themeType == "ph") "ph_primary_text".addAppearanceSuffix() else "deposit_promotion_tab_default"
            )
                ?: 0
        )
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so size, dim and input mode are set here. Setting
        // them earlier would find no window.
        dialog?.apply {
            // At 0.7 the content behind the dialog is dimmed to 70%.
            window?.setDimAmount(0.7f)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Touches outside the card do not close the dialog. The back key and close button c
            // still do.
            setCanceledOnTouchOutside(false)
            // The window takes the full screen so the fixed-size card o lays out inside it.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }
}
