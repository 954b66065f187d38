/*
 * Shows a commission check screen: the activity reads commission rows and two total strings from
 * its launch intent, then fills a themed header, a list and a summary block. onCreate runs a fixed
 * order: it attaches the notice fragment, then applies brand colours and installs the list adapter
 * and spacing, then scales sizes, wires the hint icon, and finally fills text and hands rows to
 * the adapter. populateData depends on setupViews having installed the CommissionAdapter first.
 * The notice fragment's confirm action opens or closes a drawer that holds the toolbar panel.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.get.commission_new

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialog.NoticeDialogFragment
import app.panel.ToolbarPanel
import app.util.display.TypefaceUtils
import androidx.activity.ComponentActivity
import app.registry.AppClassRegistry
import app.registry.ThemeManager
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.R
import androidx.core.content.ContextCompat
import app.coroutines.commitWithBlock
import app.coroutines.getColorOrNull
import app.coroutines.getResourceId
import app.coroutines.setBackgroundColorByName
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setMargin
import app.coroutines.setSize
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserCommissionListOutput
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.GameMenuRefreshEvent
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import delegate.ViewBindingLazy
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import org.greenrobot.eventbus.EventBus
import app.binding.ActivityMoneyGetCommissionNewBinding
import androidx.core.view.WindowInsetsControllerCompat
import app.util.ScreenUtil
import app.util.parseAndFormat
import kotlin.math.roundToInt

// Scales a size by the screen factor; positive results below one pixel become one pixel.
private fun scaledPx(value: Float): Int {
    // Example: with a scale of 0.5, a value of 1 becomes 0.5, which is raised to 1 px. A value of
    // 0 stays 0, so zero margins are not inflated.
    val scaled = value * TypefaceUtils.getScale()
    return (if (scaled > 0f && scaled < 1f) 1f else scaled).roundToInt()
}

// Scales a text size by the screen factor.
private fun scaledTextPx(value: Float): Float = value * TypefaceUtils.getScale()

/**
 * The intent extras read below are written only by start in the companion object. A launch from
 * elsewhere must use the same keys, or the fields come back null.
 */
class MoneyGetCommissionNewActivity : BaseActivity() {

    // Inflated on first access, which is the setContentView call in onCreate, so the views exist
    // before any later step touches them.
    val binding: ActivityMoneyGetCommissionNewBinding by ViewBindingLazy { _: ComponentActivity ->
        BindingFactory.createBinding(this, ActivityMoneyGetCommissionNewBinding::class.java, ViewBindingMode.INFLATE)
    }

    @Suppress("UNCHECKED_CAST")
    val commissionList by lazy {
        // Yields null if the extra is missing or not a List; populateData then shows an empty
        // list. The element type is not checked at this point.
        intent.getSerializableExtra(KEY_COMMISSION_LIST) as? List<UserCommissionListOutput.CheckList>
    }

    val totalCoding by lazy {
        // Null when the extra is absent or start was given a null totalCoding.
        intent.getStringExtra(KEY_COMMISSION_TOTAL_CODING)
    }

    val totalDeduct by lazy {
        intent.getStringExtra(KEY_COMMISSION_TOTAL_DEDUCT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede the fragment commits, because they add into containers inside this layout.
        setContentView(binding.root)
        applyStatusBarStyle()

        val viewBinding = binding
        showConfirmFragment(viewBinding)
        viewBinding.setupViews()
        viewBinding.scaleLayoutSizes()
        bindClickListeners(viewBinding)
        // Runs last because it fetches the adapter that setupViews installed.
        populateData(viewBinding)
    }

    override fun onSkinStyleChanged(skinStyle: String) {
        super.onSkinStyleChanged(skinStyle)
        // Only non-"ph" brands are recoloured here; "ph" tints the icon once in setupViews. The
        // tint falls back to 0 when no colour is found under "skinAccent" plus the style.
        if (ThemeManager.getThemeBrand() != "ph") {
            binding.ivCheckTimeHint.setColorFilter(getColorOrNull("skinAccent$skinStyle") ?: 0)
        }
    }

    override fun applyStatusBarStyle() {
        // Lets content draw under a transparent status bar. Day mode turns on light-status-bar
        // icon styling so the icons stay visible on light backgrounds.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        val isDayMode = ThemeManager.getAppearanceStyle() == AppearanceStyle.DAY
        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(isDayMode)
    }

    // Only the "ph" brand gets code-set colours; other brands keep the layout's styling. Colour
    // names are built by appending the appearance and skin suffixes to a base name.
    fun ActivityMoneyGetCommissionNewBinding.setupViews() {
        if (ThemeManager.getThemeBrand() == "ph") {
            root.setBackgroundColorByName("ph_theme_skin_design_2".addAppearanceSuffix().addSkinColorSuffix())

            tvCheckTimeTitle.setTextColorByName("ph_primary_text".addAppearanceSuffix())
            tvCheckTime.setTextColorByName("ph_primary_text".addAppearanceSuffix())
            // Resolves a colour id by name. The "_day" base name is used whatever the current
            // appearance is.
            ivCheckTimeHint.setColorFilter(
                ContextCompat.getColor(
                    this@MoneyGetCommissionNewActivity,
                    this@MoneyGetCommissionNewActivity.getResourceId(
                        "color",
                        "ph_main_tab_text_selected_day".addSkinColorSuffix()
                    )
                )
            )
            tvTotalRemainingCodingTitle.setTextColorByName("ph_primary_text".addAppearanceSuffix())
            tvTotalDeductionTitle.setTextColorByName("ph_primary_text".addAppearanceSuffix())

            // The divider and summary background are restyled only at night; in day mode they keep
            // their layout defaults.
            if (ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) {
                dividerTitle.setBackgroundColorByName(
                    "ph_theme_skin_design_2".addAppearanceSuffix().addSkinColorSuffix()
                )
                viewSummationBg.setBackgroundDrawableByName("bg_12_radius_ph_deposit_submit_layout".addSkinColorSuffix())
            }

            tvTotalRemainingCodingCurrency.setTextColorByName(
                "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
            )
            tvTotalRemainingCoding.setTextColorByName(
                "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
            )
            tvTotalDeductionCurrency.setTextColorByName(
                "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
            )
            tvTotalDeduction.setTextColorByName(
                "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
            )
        }
        showTipFragment(this)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = CommissionAdapter()
        // 添加 ItemDecoration
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SpacingItemDecoration()
            )
        }
    }

    // Every size is a design unit times TypefaceUtils.getScale(). For example, at scale 2 the
    // 44-unit title height becomes 88 px.
    fun ActivityMoneyGetCommissionNewBinding.scaleLayoutSizes() {
        tvCheckTimeTitle.setSize(height = scaledPx(44f))
        tvCheckTimeTitle.setMargin(start = scaledPx(16f))
        tvCheckTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextPx(12f))
        // The divider is 0.8 units wide. At scale 1 that gives 0.8, which is raised to 1 px; at
        // scale 3 it gives 2.4, which rounds to 2 px.
        val dividerWidth = TypefaceUtils.getScale() * 0.8
        divider.setSize(
            (if (dividerWidth > 0.0 && dividerWidth < 1.0) 1.0 else dividerWidth).roundToInt(),
            scaledPx(20f)
        )
        divider.setMargin(start = scaledPx(120f))
        tvCheckTime.setMargin(start = scaledPx(133f))
        tvCheckTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextPx(12f))
        val hintPadding = scaledPx(16f)
        ivCheckTimeHint.setPadding(hintPadding, hintPadding, hintPadding, hintPadding)
        // Leaves 76 scaled units of empty space after the last row.
        recyclerView.setPadding(0, 0, 0, scaledPx(76f))

        tvTotalRemainingCodingTitle.setMargin(
            start = scaledPx(16f),
            bottom = scaledPx(43f)
        )
        tvTotalRemainingCodingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextPx(14f))
        tvTotalRemainingCodingCurrency.setMargin(end = scaledPx(4f))
        tvTotalRemainingCodingCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextPx(14f))
        tvTotalRemainingCoding.setMargin(end = scaledPx(16f))
        tvTotalRemainingCoding.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextPx(14f))
        tvTotalDeductionTitle.setMargin(
            start = scaledPx(16f),
            bottom = scaledPx(11f)
        )
        tvTotalDeductionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextPx(14f))
        tvTotalDeductionCurrency.setMargin(end = scaledPx(4f))
        tvTotalDeductionCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextPx(14f))
        tvTotalDeduction.setMargin(end = scaledPx(16f))
        tvTotalDeduction.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextPx(14f))
    }

    fun bindClickListeners(binding: ActivityMoneyGetCommissionNewBinding) {
        binding.ivCheckTimeHint.setOnClickListener {
            showTipDialog(it)
        }
    }

    fun populateData(binding: ActivityMoneyGetCommissionNewBinding) {
        // 设置时间
        binding.tvCheckTime.text = TimeUtil.getFormattedTime()
        binding.tvTotalRemainingCodingCurrency.text = AppConfigManager.getCurrencySign()
        // totalCoding may be null, and the null is passed on to parseAndFormat as is.
        binding.tvTotalRemainingCoding.text = parseAndFormat(totalCoding)
        binding.tvTotalDeductionCurrency.text = AppConfigManager.getCurrencySign()
        val deduct = totalDeduct
        // A minus sign is added unless the value is null or parses to zero. "12.5" shows "-" plus
        // its formatted form, "0.00" shows no sign, and a non-numeric string such as "abc" parses
        // to null, so it still gets the sign.
        binding.tvTotalDeduction.text =
            if (deduct != null && deduct.toDoubleOrNull() != 0.0) {
                "-" + parseAndFormat(deduct)
            } else {
                parseAndFormat(deduct)
            }
        // type=2 优先显示
        val ybList = commissionList?.filter { it.type == 2 }.orEmpty()
        // Flags the first row of each group so the adapter can mark where the group starts. An
        // empty group flags nothing. This changes the row objects deserialized from the intent.
        ybList.firstOrNull()?.isShowHeader = true

        // type=1 次显示
        val elbList = commissionList?.filter { it.type == 1 }.orEmpty()
        elbList.firstOrNull()?.isShowHeader = true
        // Null if setupViews has not installed the adapter yet, in which case no rows are shown.
        val adapter = binding.recyclerView.adapter as? CommissionAdapter
        adapter?.setData(ybList + elbList)
    }

    private fun showTipDialog(anchor: View) {
        // Builds the dialog reflectively from the class registered in AppClassRegistry. The class
        // needs a (Boolean, Context) constructor and must be a Dialog; otherwise the lookup or the
        // cast throws.
        val dialog = AppClassRegistry.getCommissionInfoDialogClass()
            .getConstructor(Boolean::class.java, Context::class.java)
            .newInstance(true, anchor.context) as Dialog
        dialog.show()
    }

    fun showTipFragment(binding: ActivityMoneyGetCommissionNewBinding) {
        val containerId = R.id.flMenuContainer
        val tag = ToolbarPanel::class.java.simpleName
        val fragmentManager = supportFragmentManager
        // An existing panel with the same tag, such as one restored after recreation, is shown
        // again instead of being added a second time.
        val existing = fragmentManager.findFragmentByTag(tag) as? ToolbarPanel
        val panel: ToolbarPanel
        if (existing != null) {
            panel = existing
            fragmentManager.commitWithBlock(panel, tag, false, null) { show(panel) }
        } else {
            panel = ToolbarPanel.createInstance()
            fragmentManager.commitWithBlock(panel, tag, false, null) { add(containerId, panel, tag) }
        }
        // Set on every call, so a reused panel closes the drawer of this activity's binding rather
        // than a stale one.
        panel.setOnBarClickListener {
            binding.panelHelper.closeDrawers()
        }
        // Makes the drawer content span the full screen width.
        binding.panelContainer.layoutParams.width = ScreenUtil.getWidth()
    }

    fun showConfirmFragment(binding: ActivityMoneyGetCommissionNewBinding) {
        val containerId = binding.dialogContainer.id
        val tag = NoticeDialogFragment::class.java.simpleName
        val fragmentManager = supportFragmentManager
        val existing = fragmentManager.findFragmentByTag(tag) as? NoticeDialogFragment
        // Reused by tag in the same way as the toolbar panel. The callbacks below are attached to
        // both new and reused fragments so they act on the current activity.
        val dialog = existing ?: NoticeDialogFragment.build(
            message = getString(R.string.commission_notice_message),
            showMessage = false
        )
        dialog.onCancel {
            // Cancelling the notice closes the whole screen.
            finish()
        }
        dialog.onConfirm {
            hideSoftInput(this@MoneyGetCommissionNewActivity)
            // Confirm toggles the drawer. When opening it, GameMenuRefreshEvent is posted first so
            // subscribers can refresh the menu before it appears.
            if (binding.panelHelper.isDrawerOpen(binding.panelContainer)) {
                binding.panelHelper.closeDrawers()
            } else {
                EventBus.getDefault().post(GameMenuRefreshEvent())
                binding.panelHelper.openDrawer(binding.panelContainer)
            }
        }
        if (existing != null) {
            fragmentManager.commitWithBlock(existing, tag, false, null) { show(existing) }
        } else {
            fragmentManager.commitWithBlock(dialog, tag, false, null) { add(containerId, dialog, tag) }
        }
    }

    // Adds a 12-unit scaled bottom gap under every row, the last row included.
    class SpacingItemDecoration() : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = scaledPx(12f)
        }
    }

    companion object {
        private const val KEY_COMMISSION_LIST = "key_commission_list"
        private const val KEY_COMMISSION_TOTAL_CODING = "key_commission_total_coding"
        private const val KEY_COMMISSION_TOTAL_DEDUCT = "key_commission_total_deduct"

        /** Opens the check page with the check's rows and totals (the withdraw page's check link). */
        fun start(context: Context, check: UserCommissionListOutput.Data) {
            // The rows are copied into an ArrayList because a serializable extra needs a
            // Serializable type. A null checkList becomes an empty list.
            context.startActivity(
                Intent(context, MoneyGetCommissionNewActivity::class.java)
                    .putExtra(KEY_COMMISSION_LIST, ArrayList(check.checkList.orEmpty()))
                    .putExtra(KEY_COMMISSION_TOTAL_CODING, check.totalCoding)
                    .putExtra(KEY_COMMISSION_TOTAL_DEDUCT, check.totalDeduct)
            )
        }
    }
}
