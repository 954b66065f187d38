/*
 * Shows the user's VIP page: a header with avatar and level tag, a card with level progress or a
 * max-level badge, a horizontal strip of levels, and the privileges of the selected level.
 * onCreate waits for the VIP info load when the VIP flag is on, then sets up the lists, sizes,
 * clicks and texts in that order. The lazy fields read UserDataManager.vipData once and share the
 * privilege list and the clamped current level with every later step. Level and progress views are
 * filled only after the root has been laid out, because the experience bubble is placed from
 * measured widths. Tapping a level scrolls the strip and refills the privilege list, and tapping
 * the card padding opens a relegation popup that any touch outside it closes.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import base.ui.activity.BaseActivity
import app.lottery.AppViewModelFactory
import app.ui.withdraw.VipViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import viewbinding.ViewBindingMode
import androidx.recyclerview.widget.DividerItemDecoration
import app.coroutines.loadUrl
import app.coroutines.setImageDrawableByName
import app.coroutines.setLayoutSize
import extensions.setMarginsPx
import format.toAmountText
import format.toNumberText
import language.LanguageManager
import app.util.display.dp
import delegate.viewBinding
import ui.vip.GrowthFormatter
import ui.vip.VipDiscountAdapter
import vip.VipLevelAdapter

import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.VipPrivilege
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityVipBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.common.VipDiscountDetailData
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_details.VipDetailActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.vip.vip_receive_rewards.VipReceiveRewardsActivity

class VipActivity : BaseActivity() {

    /**
     * Inflated by the delegate on first access; onCreate passes its root to setContentView before
     * any other view is touched.
     */
    val binding: ActivityVipBinding by viewBinding(ViewBindingMode.INFLATE)

    /**
     * Paints the status bar in the VIP colour and asks for light-bar styling, which gives dark
     * status icons so they stay readable on that colour.
     */
    override fun initStatusBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.vip_status_bar)
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).setAppearanceLightStatusBars(true)
    }

    /**
     * These lazies depend on each other: currentVipLevel reads maxVipLevel, which reads
     * vipPrivileges. Whichever is touched first fixes all three values from the vipData present at
     * that moment, and they are never recomputed for the life of the activity.
     */
    val vipPrivileges: List<VipPrivilege> by lazy(::loadVipPrivileges)
    val maxVipLevel: Long by lazy(::lastVipLevel)
    val levelAdapter: VipLevelAdapter by lazy(::createLevelAdapter)
    val privilegeAdapter: VipDiscountAdapter by lazy(::createPrivilegeAdapter)
    val currentVipLevel: Long by lazy(::computeCurrentLevel)

    /**
     * Drops the entry with vipId "0" and any entry whose status is not "1", then sorts by the
     * numeric id, so "10" follows "9" rather than "1". A null vipData or a null list gives an
     * empty list. An id that is not a number would throw while sorting.
     */
    fun loadVipPrivileges(): List<VipPrivilege> {
        return UserDataManager.vipData?.vipPrivilegeList
            ?.filter { it.vipId != "0" && it.status == "1" }
            ?.sortedWith(compareBy { it.vipId.toLong() })
            ?: emptyList()
    }

    /**
     * The click callback receives an adapter position, which is used as an index into
     * vipPrivileges, so the adapter and showLevelDetail must see the same list.
     */
    fun createLevelAdapter(): VipLevelAdapter {
        return VipLevelAdapter(vipPrivileges) { position ->
            binding.rvVipLevel.scrollToLevel(position, isSmoothSpeed = true)
            showLevelDetail(position)
        }
    }

    fun createPrivilegeAdapter(): VipDiscountAdapter {
        return VipDiscountAdapter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Captured here so the coroutine below works on one binding reference.
        val b = binding
        // The page loads the VIP state it shows; the lazies above and the relegation switch first read it once that load has ended
        val vipViewModel = ViewModelProvider(this, AppViewModelFactory.getInstance())[VipViewModel::class.java]
        vipViewModel.loadVipInfo()
        // The coroutine runs on the activity's lifecycle scope. When the VIP flag is off it
        // continues at once with whatever vipData already holds. first() suspends only until a
        // Success or an Error arrives, so a failed load still builds the page, using default
        // values.
        lifecycleScope.launch {
            if (AppConfigManager.isVipFlag()) vipViewModel.vipInfoFlow.first { it is RepoApiResult.Success || it is RepoApiResult.Error }
            // Runs first so the adapters exist and the layout listener is registered before the
            // size changes below request a new layout.
            initRecyclerViews(b)
            applyDimens(b)
            bindClicks(b)
            bindVipInfo(b)
        }
    }


    /**
     * Every size here is converted from dp to pixels at run time and applied in code, with text
     * sizes given in pixels. Views that are not listed keep their sizes from the layout XML.
     */
    fun applyDimens(b: ActivityVipBinding) {
        // header
        b.tvTitle.setLayoutSize(height = 44.dp<Int>())
        b.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dp<Float>())
        b.headerContent.setPadding(18.dp<Int>(), 0, 18.dp<Int>(), 0)
        b.ivAvatar.setLayoutSize(60.dp<Int>(), 60.dp<Int>())
        b.ivAvatar.setMarginsPx(leftMargin = 28.dp<Int>())
        b.ivVipLevelTag.setLayoutSize(48.dp<Int>(), 16.dp<Int>())
        b.ivVipLevelTag.setMarginsPx(topMargin = 50.dp<Int>())
        b.tvVipCurrentLevel.setMarginsPx(rightMargin = 6.dp<Int>())

        // the "cn" level tag uses a larger level font
        b.tvVipCurrentLevel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (if (LanguageManager.currentLanguage() == "cn") 11 else 7).dp<Float>()
        )

        b.tvNickname.setMarginsPx(leftMargin = 13.dp<Int>())
        b.tvNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.dp<Float>())
        (b.tvNickname.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxWidth = 229.dp<Int>()
        // Assigning the same params back makes the view request a layout, so the max-width change
        // made just above takes effect.
        b.tvNickname.layoutParams = b.tvNickname.layoutParams

        b.viewUserIdentityContainer.setMarginsPx(leftMargin = 4.dp<Int>())

        // vip card
        b.ivVipCardBg.setMarginsPx(
            leftMargin = 12.dp<Int>(),
            topMargin = 13.dp<Int>(),
            rightMargin = 12.dp<Int>()
        )
        b.ivVipCardMedal.setLayoutSize(60.dp<Int>(), 60.dp<Int>())
        // A negative margin lets the medal overlap the card edge by 4dp.
        b.ivVipCardMedal.setMarginsPx(topMargin = (-4).dp<Int>())

        b.tvVipCardLevelTitle.setMarginsPx(
            leftMargin = 4.dp<Int>(),
            topMargin = 16.dp<Int>()
        )
        b.tvVipCardLevelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.dp<Float>())

        b.tvVipCardLevel.setMarginsPx(
            leftMargin = 4.dp<Int>()
        )
        b.tvVipCardLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20.dp<Float>())

        b.ivVipCardCurrentLevel.setLayoutSize(44.dp<Int>(), 44.dp<Int>())
        b.ivVipCardCurrentLevel.setMarginsPx(leftMargin = 8.dp<Int>(), topMargin = 55.dp<Int>())
        b.ivVipCardCurrentLevelIcon.setLayoutSize(16.dp<Int>(), 16.dp<Int>())
        b.ivVipCardCurrentLevelIcon.setMarginsPx(leftMargin = (-2).dp<Int>())
        b.tvVipCardCurrentLevel.setMarginsPx(
            leftMargin = (-2).dp<Int>(),
            bottomMargin = (-1).dp<Int>()
        )
        b.tvVipCardCurrentLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())

        b.ivVipCardNextLevel.setLayoutSize(44.dp<Int>(), 44.dp<Int>())
        b.ivVipCardNextLevel.setMarginsPx(rightMargin = 8.dp<Int>())
        b.ivVipCardNextLevelIcon.setLayoutSize(16.dp<Int>(), 16.dp<Int>())
        b.ivVipCardNextLevelIcon.setMarginsPx(leftMargin = (-2).dp<Int>())
        b.tvVipCardNextLevel.setMarginsPx(
            leftMargin = (-2).dp<Int>(),
            bottomMargin = (-1).dp<Int>()
        )
        b.tvVipCardNextLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())
        b.pbVipCardExperience.setMarginsPx(leftMargin = 2.dp<Int>(), rightMargin = 2.dp<Int>())
        // With a max of 10000 the bar steps in hundredths of a percent; updateExperienceBar scales
        // its 0..1 ratio by this value.
        b.pbVipCardExperience.max = 10000
        b.ivVipCardExperienceBg.setLayoutSize(48.dp<Int>(), 20.dp<Int>())
        b.ivVipCardExperienceBg.setMarginsPx(bottomMargin = 3.dp<Int>())
        b.tvVipCardExperiencePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        b.llVipCardMaxLevel.setMarginsPx(leftMargin = 121.dp<Int>(), topMargin = 30.dp<Int>())
        b.tvVipCardMaxDescription.setMarginsPx(topMargin = 73.dp<Int>())
        b.tvVipCardMaxDescription.letterSpacing = 0.1f
        b.tvVipCardMaxDescription.setShadowLayer(
            0.5.dp<Float>(), 0.5.dp<Float>(), 0.5.dp<Float>(),
            Color.WHITE
        )
        b.tvVipCardMaxDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.5.dp<Float>())
        b.tvVipCardExperienceLabel.setMarginsPx(leftMargin = 16.dp<Int>(), bottomMargin = 36.dp<Int>())
        b.tvVipCardExperienceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        b.tvVipCardExperienceCurrent.setMarginsPx(leftMargin = 3.dp<Int>())
        b.tvVipCardExperienceCurrent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())

        b.tvVipCardExperienceDivider.setMarginsPx(leftMargin = 3.dp<Int>())
        b.tvVipCardExperienceDivider.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        b.tvVipCardExperienceTotal.setMarginsPx(leftMargin = 3.dp<Int>())
        b.tvVipCardExperienceTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        b.vipCardPadding.setLayoutSize(28.dp<Int>(), 28.dp<Int>())
        val infoPadding = 8.dp<Int>()
        b.vipCardPadding.setPadding(infoPadding, infoPadding, infoPadding, infoPadding)

        b.rvVipLevel.setLayoutSize(height = 28.dp<Int>())

        b.rvVipLevel.setMarginsPx(bottomMargin = 14.dp<Int>())
        b.rvVipLevel.setPadding(14.dp<Int>(), 0, 14.dp<Int>(), 0)

        b.ivVipLevelIcon.setLayoutSize(6.dp<Int>(), 6.dp<Int>())
        b.ivVipLevelIcon.setMarginsPx(leftMargin = 4.dp<Int>())

        b.tvVipCardLevelLabel.setPadding(6.dp<Int>(), 0, 0, 0)
        b.tvVipCardLevelLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())

        b.ivVipCardIcon.setLayoutSize(24.dp<Int>(), 24.dp<Int>())
        b.ivVipCardIcon.setMarginsPx(leftMargin = 14.dp<Int>(), topMargin = 18.dp<Int>())

        // vip discount detail
        b.tvVipDiscountDesc.setMarginsPx(leftMargin = 6.dp<Int>())
        b.tvVipDiscountDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.dp<Float>())
        b.ivVipDiscountLevelSatisfy.setLayoutSize(16.dp<Int>(), 16.dp<Int>())
        b.ivVipDiscountLevelSatisfy.setMarginsPx(leftMargin = 4.dp<Int>())

        // vip instruction
        b.llVipInstruction.setMarginsPx(rightMargin = 12.dp<Int>())
        b.tvVipInstruction.setMarginsPx(rightMargin = 6.dp<Int>())
        b.tvVipInstruction.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        b.ivVipInstructionArrow.setLayoutSize(6.dp<Int>(), 6.dp<Int>())
        b.rvVipDiscountDetail.setMarginsPx(12.dp<Int>(), 12.dp<Int>(), 12.dp<Int>(), 0)
        // receive rewards button
        b.btnUpgrade.setLayoutSize(height = 40.dp<Int>())
        b.btnUpgrade.setMarginsPx(12.dp<Int>(), 20.dp<Int>(), 12.dp<Int>(), 20.dp<Int>())
        b.btnUpgrade.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
    }

    /**
     * The span covers the whole new piece of text and uses flags 0, so each appended piece keeps
     * its own colour inside the combined builder.
     */
    fun appendColoredText(
        builder: SpannableStringBuilder,
        text: String,
        colorResId: Int
    ) {
        val spannable = SpannableStringBuilder(text)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, colorResId)),
            0,
            spannable.length,
            0
        )
        builder.append(spannable)
    }

    fun hideGroupCard(b: ActivityVipBinding) {
        b.groupVipCardInfo.visibility = View.GONE
    }

    /**
     * Fills the user header at once. The level views and the progress bar wait for a layout pass:
     * if the root is already laid out and has no pending request, they update immediately;
     * otherwise a one-shot listener does it.
     */
    fun initRecyclerViews(b: ActivityVipBinding) {
        bindUserInfo(b)
        val rootLayout = b.container
        // level views and progress need the measured layout
        if (rootLayout.isLaidOut && !rootLayout.isLayoutRequested) {
            updateLevelViews()
            updateVipProgress()
        } else {
            rootLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first means later layout changes, including those
                    // caused by updateExperienceBar's own ConstraintSet, do not run the updates
                    // again.
                    v.removeOnLayoutChangeListener(this)
                    updateLevelViews()
                    updateVipProgress()
                }
            })
        }
        b.rvVipLevel.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = levelAdapter
            // Without item animations, the selection changes made by the level adapter redraw in
            // place.
            itemAnimator = null
        }
        b.rvVipDiscountDetail.apply {
            adapter = privilegeAdapter
            // This guard keeps a second divider from being added if this method runs again on the
            // same RecyclerView.
            if (itemDecorationCount == 0) {
                val dividerDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
                // The divider is a plain rectangle inset 4dp at the top and bottom.
                val drawable = InsetDrawable(
                    ShapeDrawable(RectShape()),
                    0,
                    4.dp<Int>(),
                    0,
                    4.dp<Int>()
                )
                dividerDecoration.setDrawable(drawable)
                addItemDecoration(dividerDecoration)
            }
        }
    }

    fun bindUserInfo(b: ActivityVipBinding) {
        val userManager = UserDataManager
        with(userManager) {
            b.ivAvatar.loadUserAvatarIcon(isCircle = true)
        }
        b.tvNickname.text = userManager.nickname
        // A null user level parameter falls back to level 0; a value that is not numeric would
        // throw in toInt.
        b.viewUserIdentityContainer.setUserLevel(userManager.userInfo.userLevelParam?.toInt() ?: 0)
    }

    /**
     * Valid bet and growth default to 0 when vipData is missing and are formatted with their
     * trailing zeros kept. The relegation line is shown and styled only when relegation is
     * enabled, and the info popup group always starts hidden.
     */
    fun bindVipInfo(b: ActivityVipBinding) {
        b.tvGrowthInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())
        b.tvGrowthInfo.text = getString(
            R.string.vip_growth_info,
            (UserDataManager.vipData?.validBet ?: 0).toString().toAmountText(stripTrailingZeros = false),
            (UserDataManager.vipData?.growth ?: 0).toString().toAmountText(stripTrailingZeros = false)
        )
        b.tvRelegationText.visibility = if (GrowthFormatter.isRelegationEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (GrowthFormatter.isRelegationEnabled()) {
            b.tvRelegationText.setMarginsPx(topMargin = 2.dp<Int>())
            b.tvRelegationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.dp<Float>())
        }
        b.ivVipCardInfoArrow.setLayoutSize(14.dp<Int>(), 7.dp<Int>())

        val padding = 8.dp<Int>()
        b.vipCardInfoContent.setPadding(padding, padding, padding, padding)

        b.groupVipCardInfo.visibility = View.GONE
    }

    /**
     * While the relegation popup is visible, any touch whose raw screen point falls outside the
     * popup content's visible rectangle hides it. The event is still passed on afterwards, so the
     * same touch also reaches the view underneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (binding.groupVipCardInfo.visibility == View.VISIBLE) {
            val rect = Rect()
            binding.vipCardInfoContent.getGlobalVisibleRect(rect)
            if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                hideGroupCard(binding)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Tapping the header closes the page. The relegation button is shown and given a click
     * listener only when relegation is enabled; otherwise it stays gone with no listener.
     */
    fun bindClicks(b: ActivityVipBinding) {
        b.headerContent.setOnClickListener { finish() }

        b.groupRelegationBtn.visibility = if (GrowthFormatter.isRelegationEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (GrowthFormatter.isRelegationEnabled()) {
            b.btnRelegation.setOnClickListener {
                startActivity(Intent(this, VipRelegationActivity::class.java))
            }
        }

        b.vipCardPadding.setOnClickListener { showRelegationInfo(b) }

        b.llVipInstruction.setOnClickListener {
            startActivity(Intent(this, VipDetailActivity::class.java))
        }

        b.btnUpgrade.setOnClickListener {
            startActivity(Intent(this, VipReceiveRewardsActivity::class.java))
        }
    }

    /**
     * Makes the popup visible every time. Its text is rebuilt only when relegation is enabled,
     * reading relegationRequireValue from the privilege whose vipId equals the current level, or 0
     * when no such entry exists. The result is the label colour for the requirement name, then " =
     * " and the amount in the value colour.
     */
    fun showRelegationInfo(b: ActivityVipBinding) {
        b.groupVipCardInfo.visibility = View.VISIBLE
        if (GrowthFormatter.isRelegationEnabled()) {
            val nextLegation = vipPrivileges.firstOrNull { it.vipId.toLong() == currentVipLevel }

            b.tvRelegationText.text = SpannableStringBuilder("").apply {
                appendColoredText(
                    builder = this,
                    text = getString(R.string.vip_relegation_require),
                    colorResId = R.color.vip_relegation_label
                )
                appendColoredText(
                    builder = this,
                    text = " = ",
                    colorResId = R.color.vip_relegation_value
                )
                appendColoredText(
                    builder = this,
                    text = (nextLegation?.relegationRequireValue ?: 0).toString()
                        .toAmountText(stripTrailingZeros = false),
                    colorResId = R.color.vip_relegation_value
                )
            }
        }
    }

    /**
     * If the RecyclerView has no layout manager the call does nothing. The fast default speed is
     * used when the page aligns the strip on load, and the even speed is used when the user taps a
     * level.
     */
    fun RecyclerView.scrollToLevel(pos: Int, isSmoothSpeed: Boolean = false) {
        val smoothScroller = LevelSmoothScroller(isSmoothSpeed, context)
        smoothScroller.targetPosition = pos
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * The position must be a valid index into vipPrivileges; only an empty list is guarded. The
     * "unsatisfied" icon appears when the viewed level is above the user's clamped current level,
     * so levels up to and including the current one hide it.
     */
    fun showLevelDetail(position: Int) {
        if (vipPrivileges.isEmpty()) return

        val privilege = vipPrivileges[position]
        val b = binding

        b.tvVipDiscountDesc.text = getString(R.string.vip_level_privileges, privilege.vipId)
        val showUnsatisfied = privilege.vipId.toLong() > currentVipLevel
        b.ivVipDiscountLevelSatisfy.visibility =
            if (showUnsatisfied) View.VISIBLE else View.GONE

        // Always builds five rows in a fixed order: level-up prize, weekly salary, monthly salary,
        // private service and fast withdrawal. Each amount row is enabled unless its value is the
        // string "0". The two service rows are enabled only when their field parses to 1, and a
        // non-numeric field would throw.
        val discountDetail = mutableListOf<VipDiscountDetailData>()
        discountDetail.add(
            VipDiscountDetailData(
                title = getString(R.string.vip_level_up_prize),
                tagId = R.drawable.ic_vip_level_up_prize,
                tip = privilege.levelUpPrize.toAmountText()
            ).also { it.isEnable = privilege.levelUpPrize != "0" }
        )

        discountDetail.add(
            VipDiscountDetailData(
                title = getString(R.string.vip_week_salary),
                subTitle = "${getString(R.string.vip_growth_required)} ${privilege.weekSalaryRequireGrowthValue.toAmountText()}",
                tagId = R.drawable.ic_vip_week_salary,
                tip = privilege.weekSalary.toAmountText()
            ).also { it.isEnable = privilege.weekSalary != "0" }
        )

        discountDetail.add(
            VipDiscountDetailData(
                title = getString(R.string.vip_month_salary),
                subTitle = "${getString(R.string.vip_growth_required)} ${privilege.monthSalaryRequireGrowthValue.toAmountText()}",
                tagId = R.drawable.ic_vip_month_salary,
                tip = privilege.monthSalary.toAmountText()
            ).also { it.isEnable = privilege.monthSalary != "0" }
        )

        discountDetail.add(
            VipDiscountDetailData(
                title = getString(R.string.vip_private_service),
                subTitle = getString(R.string.vip_private_service_desc),
                tagId = R.drawable.ic_vip_private_service
            ).also { it.isEnable = privilege.privateCustomerService.toLong() == 1L }
        )

        discountDetail.add(
            VipDiscountDetailData(
                title = getString(R.string.vip_speed_withdraw),
                subTitle = getString(R.string.vip_speed_withdraw_desc),
                tagId = R.drawable.ic_vip_speed_withdraw
            ).also { it.isEnable = privilege.speedWithdraw.toLong() == 1L }
        )

        // Replaces the whole list, so the rows from the previously viewed level do not remain.
        privilegeAdapter.replaceItems(discountDetail)
    }

    /**
     * Computes a 0..1 progress ratio. No experience gives 0, and a zero target with positive
     * experience gives 1 instead of dividing by zero. Otherwise the ratio is capped at 1: 500 of
     * 2000 gives 0.25, a bar value of 2500 and the text "25%", while 3000 of 2000 gives 1. The
     * percentage formatter gets two flags that are true when the ratio is not full and when it is
     * zero.
     */
    fun updateExperienceBar(
        b: ActivityVipBinding,
        currentVipLevel: Long,
        currentExperience: Long,
        nextExperience: Long,
    ) {
        val progress = when {
            currentExperience == 0L -> 0f
            nextExperience == 0L && currentExperience > nextExperience -> 1f
            else -> (currentExperience.toFloat() / nextExperience).coerceAtMost(1f)
        }

        b.tvVipCardCurrentLevel.text = "$currentVipLevel"
        b.tvVipCardNextLevel.text = "${currentVipLevel + 1}"
        b.pbVipCardExperience.progress = (b.pbVipCardExperience.max * progress).toInt()
        b.tvVipCardExperiencePercentage.text =
            (100 * progress).toNumberText(progress != 1f, progress == 0f) + "%"

        // keep the experience bubble inside the bar, otherwise follow the anchor at the progress ratio
        val offsetX = (b.pbVipCardExperience.width * progress).toInt()
        val constraintSet = ConstraintSet().apply {
            // The set is cloned from the container, so every other constraint stays as it is and
            // only the bubble's start and end links are rebuilt.
            clone(b.container)
            clear(b.ivVipCardExperienceBg.id, ConstraintSet.START)
            clear(b.ivVipCardExperienceBg.id, ConstraintSet.END)
            if (offsetX < b.ivVipCardExperienceBg.width / 2) {
                connect(
                    b.ivVipCardExperienceBg.id,
                    ConstraintSet.START,
                    b.pbVipCardExperience.id,
                    ConstraintSet.START
                )
            } else if (offsetX + b.ivVipCardExperienceBg.width / 2 > b.pbVipCardExperience.width) {
                connect(
                    b.ivVipCardExperienceBg.id,
                    ConstraintSet.END,
                    b.pbVipCardExperience.id,
                    ConstraintSet.END
                )
            } else {
                connect(
                    b.ivVipCardExperienceBg.id,
                    ConstraintSet.START,
                    b.viewExperienceAnchor.id,
                    ConstraintSet.START
                )
                connect(
                    b.ivVipCardExperienceBg.id,
                    ConstraintSet.END,
                    b.viewExperienceAnchor.id,
                    ConstraintSet.END
                )
                setHorizontalBias(b.viewExperienceAnchor.id, progress)
            }
        }
        constraintSet.applyTo(b.container)
    }

    /**
     * Turns each decimal digit of the level into one 32dp image named after that digit. Splitting
     * on "" leaves empty edge strings, which the filter drops, so level 12 gives the two images
     * ic_vip_card_level_1 and ic_vip_card_level_2. Each digit after the first overlaps the
     * previous one by 2dp. Old digits are removed first so that repeated calls do not stack up.
     */
    fun showLevelIcons(b: ActivityVipBinding, vipLevel: Long) {
        b.llVipCardMaxLevel.removeAllViews()
        val levelStr = vipLevel.toString().split("").filter { it.isNotBlank() }
        levelStr.forEachIndexed { index, s ->
            val imageView = ImageView(this)
            val layoutParams = LinearLayout.LayoutParams(
                32.dp<Int>(),
                32.dp<Int>(),
            )
            if (index != 0) {
                layoutParams.setMargins((-2).dp<Int>(), 0, 0, 0)
            }
            imageView.layoutParams = layoutParams
            imageView.setImageDrawableByName("ic_vip_card_level_$s")
            b.llVipCardMaxLevel.addView(imageView)
        }
    }

    /**
     * Switches between two mutually exclusive view sets on the card. The max-level layout hides
     * the medal, the level title, the current and next markers and the progress bubble, and shows
     * the digit row and its description.
     */
    fun setMaxLevelLayout(b: ActivityVipBinding, isMaxLevel: Boolean) {
        b.ivVipCardBg.setImageResource(if (isMaxLevel) R.drawable.bg_vip_card_max else R.drawable.bg_vip_card)
        b.ivVipCardMedal.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.tvVipCardLevelTitle.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.tvVipCardLevel.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.ivVipCardCurrentLevel.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.ivVipCardCurrentLevelIcon.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.tvVipCardCurrentLevel.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.ivVipCardNextLevel.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.ivVipCardNextLevelIcon.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.tvVipCardNextLevel.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.pbVipCardExperience.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.ivVipCardExperienceBg.visibility = if (isMaxLevel) View.GONE else View.VISIBLE
        b.tvVipCardExperiencePercentage.visibility = if (isMaxLevel) View.GONE else View.VISIBLE

        b.llVipCardMaxLevel.visibility = if (isMaxLevel) View.VISIBLE else View.GONE
        b.tvVipCardMaxDescription.visibility = if (isMaxLevel) View.VISIBLE else View.GONE
    }

    /**
     * Because vipPrivileges is sorted ascending, the last entry holds the highest level. An empty
     * list gives 0.
     */
    fun lastVipLevel(): Long {
        return vipPrivileges.lastOrNull()?.vipId?.toLong() ?: 0L
    }

    /**
     * Caps the server's level at the highest configured level; for example, a level of 60 with 50
     * as the maximum gives 50. With no privileges the maximum is 0, so the current level also
     * becomes 0. A missing vipData or level counts as 0.
     */
    fun computeCurrentLevel(): Long {
        val originalCurrentVip = UserDataManager.vipData?.vipLevel?.toLong() ?: 0L
        return if (originalCurrentVip > maxVipLevel) maxVipLevel else originalCurrentVip
    }

    fun updateLevelViews() {
        val b = binding

        b.tvVipCurrentLevel.text = currentVipLevel.toString()
        b.tvVipCardLevel.text = currentVipLevel.toString()

        // The rewards button is enabled and drawn as active only from level 1 up; level 0 gets the
        // disabled background and ignores taps.
        b.btnUpgrade.setBackgroundResource(
            if (currentVipLevel > 0) R.drawable.bg_vip_receive_rewards_enabled
            else R.drawable.bg_vip_receive_rewards_disabled
        )
        b.btnUpgrade.isEnabled = currentVipLevel > 0

        GrowthFormatter.applyLevelStyle(currentVipLevel) { bgRes, textColorRes, rootBgRes ->
            bindLevelTag(b, bgRes, textColorRes, rootBgRes)
        }

        // Maps level N to strip index N-1 and level 0 to index 0, so level 5 selects index 4. This
        // assumes the privilege list holds consecutive levels starting at 1.
        val position = (currentVipLevel.toInt() - 1).coerceAtLeast(0)
        levelAdapter.setSelectedPosition(position)
        b.rvVipLevel.scrollToLevel(position)
    }

    /**
     * The card shows the max-level layout when the privilege list has no entry for the level after
     * the current one. Otherwise the bar target is that next level's upgrade requirement plus the
     * accumulated growth, falling back to the current level's requirement and then to 0. For
     * example, a requirement of 1000 with 2000 accumulated gives a total of 3000.
     */
    fun updateVipProgress() {
        val currentVipData = vipPrivileges.find { it.vipId.toLong() == currentVipLevel }
        val nextVipData = vipPrivileges.find { it.vipId.toLong() == currentVipLevel + 1L }

        val currentExperience = UserDataManager.vipData?.vipGrowth?.toLong() ?: 0L
        val accumulativeExperience = UserDataManager.vipData?.accumulativeVipGrowth?.toLong() ?: 0L
        val currentRequireExperience = currentVipData?.levelUpgradeRequireValue?.toLong() ?: 0L
        // the next level's requirement wins when it is present
        val nextExperience =
            nextVipData?.levelUpgradeRequireValue?.toLong() ?: currentRequireExperience

        val b = binding

        if (nextVipData == null) {
            setMaxLevelLayout(b, true)
            showLevelIcons(b, currentVipLevel)
        } else {
            setMaxLevelLayout(b, false)
            updateExperienceBar(
                b,
                currentVipLevel = currentVipLevel,
                currentExperience = currentExperience,
                nextExperience = nextExperience + accumulativeExperience
            )
        }

        // The current and total numbers are written in both layouts, including the max-level one,
        // where the total still falls back to the current level's requirement.
        b.tvVipCardExperienceCurrent.text = GrowthFormatter.formatGrowth(currentExperience)
        b.tvVipCardExperienceTotal.text = GrowthFormatter.formatGrowth(nextExperience + accumulativeExperience)
    }

    /**
     * Receives the resources picked by GrowthFormatter.applyLevelStyle. For "cn" the tag image is
     * loaded online by level band, with levels 0 to 10 using tag 1 and each following band of ten
     * using the next tag up to 50, and the level text turns white. Other languages use the
     * supplied background and text colour resources. The medal background is set in both cases.
     */
    fun bindLevelTag(
        b: ActivityVipBinding,
        bgRes: Int,
        textColorRes: Int,
        rootBgRes: Int,
    ) {
        // "cn" loads the online tag image for the level range
        if (LanguageManager.currentLanguage() == "cn") {
            val lv = currentVipLevel
            val tagIcon = when {
                lv in 0L..10L -> "ic_vip_level_tag_1"
                lv in 11L..20L -> "ic_vip_level_tag_2"
                lv in 21L..30L -> "ic_vip_level_tag_3"
                lv in 31L..40L -> "ic_vip_level_tag_4"
                lv in 41L..50L -> "ic_vip_level_tag_5"
                else -> ""
            }
            b.ivVipLevelTag.loadUrl(OnlineResourceManager.staticNavMine(tagIcon))
            b.tvVipCurrentLevel.setTextColor(Color.WHITE)
        } else {
            b.ivVipLevelTag.setBackgroundResource(bgRes)
            b.tvVipCurrentLevel.setTextColor(ContextCompat.getColor(this, textColorRes))
        }
        b.ivVipCardMedal.setBackgroundResource(rootBgRes)
    }

    /** Scroller for the level list; [isSmoothSpeed] switches to a slower, even speed. */
    class LevelSmoothScroller(
        private val isSmoothSpeed: Boolean,
        context: Context
    ) : LinearSmoothScroller(context) {
        /**
         * In even mode each pixel takes 100 / densityDpi milliseconds, so at 480 dpi a 960px
         * scroll takes about 200ms; otherwise the base scroller's speed applies.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return if (isSmoothSpeed) {
                100f / displayMetrics.densityDpi
            } else {
                super.calculateSpeedPerPixel(displayMetrics)
            }
        }
    }
}
