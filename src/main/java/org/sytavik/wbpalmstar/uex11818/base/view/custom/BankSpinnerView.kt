/*
 * Turns the layout's spinner into a bank picker with a title and an arrow icon. Construction
 * inflates the layout, applies ph-skin night styling, sizes the dropdown and registers listeners.
 * Callers then set the list with setBankList, cap the popup height with setBankData and receive
 * chosen positions through onItemSelectorListener. Each selection is copied into _bankAdapter
 * before the callback runs.
 */
package org.sytavik.wbpalmstar.uex11818.base.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Spinner

import androidx.constraintlayout.widget.ConstraintLayout

import animation.ArrowAnimator

import app.binding.BankSpinnerViewBinding

import display.sdp

import app.coroutines.getResourceId
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setTextColorByName

import app.registry.ThemeManager

import bank.selector.BankListAdapter

import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.LimitPopupHeightSpinner

/**
 * 自定义银行选择器视图组件
 * 封装了银行列表选择功能的独立控件
 */
class BankSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: BankSpinnerViewBinding =
        BankSpinnerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both conditions must hold; any other skin or appearance keeps the layout's own title colour,
     * spinner background and popup background.
     */
    init {
        // ph 皮肤的 Night 主题时应用专用样式
        if (ThemeManager.getSkinName() == "ph" && ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) {
            binding.tvPaymentInfoTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            binding.spinner.setBackgroundDrawableByName(addSkinColorSuffix("bg_8_radius_spinner_layout_night"))
            binding.spinner.setPopupBackgroundResource(
                context.getResourceId("drawable", addSkinColorSuffix("bg_8_radius_spinner_layout_border_night"))
            )
        }
        // 设置下拉列表宽度和垂直偏移
        binding.spinner.setDropDownWidth(259.sdp())
        binding.spinner.setDropDownVerticalOffset(32.sdp())
        // The listeners read _bankAdapter and onItemSelectorListener only when a selection
        // happens, so it does not matter that those fields are declared after this block.
        setupSpinnerListeners()
    }

    /**
     * 设置选择器事件监听
     */
    fun setupSpinnerListeners() {
        // Spinner事件监听器 - 处理展开和收起时的箭头动画
        binding.spinner.setSpinnerEventsListener(SpinnerEventsListener(binding))

        // 设置Spinner选择监听
        binding.spinner.onItemSelectedListener = object :
            android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                // 更新适配器中的选中状态
                _bankAdapter?.setSelectedPosition(position)
                // The adapter is updated before the caller is told, so its selected row is current
                // inside the callback; with no adapter set, only the callback runs.
                onItemSelectorListener.invoke(position)
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {

            }
        }
    }

    // 银行列表适配器
    private var _bankAdapter: BankListAdapter? = null

    // item高度
    private val itemHeight = 32

    // 下拉列表最大展示项数量
    private var maximumDisplay = 7

    /**
     * The default does nothing, so selections go unnoticed until a listener is assigned here or
     * through setOnItemSelectorListener.
     */
    var onItemSelectorListener: (Int) -> Unit = {}

    /**
     * 设置银行列表和图标
     * @param banks 银行名称列表
     * @param bankIconResource 银行图标列表
     */
    fun setBankList(banks: List<String>, bankIconResource: List<String>) {
        // Icon names are resolved to drawable ids in list order, and each call replaces the
        // previous adapter in both _bankAdapter and the spinner.
        val adapter = BankListAdapter(context, bankIconResource.map { context.getResourceId("drawable", it) }, banks)
        _bankAdapter = adapter
        binding.spinner.adapter = adapter
    }



    /** The same list with the icons given as drawable ids. */
    @JvmName("setBankListIcons")
    fun setBankList(banks: List<String>, bankIcons: List<Int>) {
        // JvmName is required because List<Int> and List<String> erase to the same JVM signature
        // as the other setBankList.
        val adapter = BankListAdapter(context, bankIcons, banks)
        _bankAdapter = adapter
        binding.spinner.adapter = adapter
    }

    /**
     * Renamed on the JVM because the onItemSelectorListener var already generates a setter with
     * this name and signature.
     */
    @JvmName("listenItemSelector")
    fun setOnItemSelectorListener(listener: (Int) -> Unit) {
        onItemSelectorListener = listener
    }

    /**
     * 设置银行列表数据
     * @param banks 银行列表数据
     */
    fun setBankData(banks: List<RechargeConfigOutput.RechBank>?) {
        // Only the bank count is used, with null counting as zero. The cap is itemHeight times
        // maximumDisplay, e.g. 32 * 7 = 224 before sdp scaling, so call setMaximumDisplay before
        // this.
        binding.spinner.limitPopupHeight(
            banks?.size ?: 0,
            itemHeight.sdp(),
            (itemHeight * maximumDisplay).sdp()
        )
    }

    /**
     * 设置下拉列表最大展示项数量
     * @param size 最大展示项数量
     */
    fun setMaximumDisplay(size: Int) {
        maximumDisplay = size
    }

    /**
     * Spinner事件监听器
     */
    class SpinnerEventsListener(private val binding: BankSpinnerViewBinding) :
        LimitPopupHeightSpinner.SpinnerEvents {
        /**
         * Opening passes false and closing passes true, so the arrow turns one way and back.
         */
        override fun onSpinnerOpened(spinner: Spinner) {
            ArrowAnimator.rotateArrow(binding.ivPaymentInfoRight, false)
        }

        override fun onSpinnerClosed(spinner: Spinner) {
            ArrowAnimator.rotateArrow(binding.ivPaymentInfoRight, true)
        }
    }



    /**
     * 设置标题
     * @param title 标题文本
     */
    fun setTitle(title: String) {
        binding.tvPaymentInfoTitle.setText(title)
    }

}
