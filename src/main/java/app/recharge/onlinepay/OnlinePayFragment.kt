/*
 * Runs an online deposit screen with a paged, horizontal list of payment channels, a page
 * indicator, an optional bank spinner, quick-amount buttons, an amount field and a discount
 * component. The host calls onPayTypeChanged, which rebuilds rechConfigs and the channel pages for
 * the matching pay type and then selects the first config. A channel tap goes through
 * paymentService.selectEntities and selects the config at the tapped position, which refreshes the
 * remark, the bank spinner and the amount hint. Each amount edit recomputes a fee or rebate line
 * from currentRebateFee. onPayClicked checks the amount against checkAmount before submitPayment
 * opens the built URL, either embedded or external.
 */
package app.recharge.onlinepay

import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import app.binding.FragmentPhOnlinePayBinding
import app.coroutines.setBackgroundColorByName
import app.coroutines.setHeight
import app.coroutines.setMargins
import app.coroutines.setPaddings
import app.coroutines.setTextColorByName
import app.recharge.ChannelBankEntity
import app.recharge.ChannelBankPageEntity
import app.recharge.QuickRechargeEntity
import app.registry.ThemeManager
import app.util.NumberUtils
import app.util.ThousandsSeparatorFormatter
import app.util.ToastUtils
import app.util.UrlOpener
import app.util.display.dpPx
import app.util.formatAmount
import app.util.formatDecimal
import delegate.ViewBindingProperty
import deposit.bank.list.ChannelAdapter
import deposit.bank.list.IndicatorAdapter
import deposit.bank.list.QuickRechargeAdapter
import listener.CancelListener
import lottery.category.CategorySnapHelper
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MoneyManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.recyclerview.SnapOnScrollListener
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.DepositActivity
import snap.SnapHelperAttacher
import snap.SnapPositionListener
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/**
 * Relies on state inherited from DepositBaseFragment (currentConfig, currentPayType, rechConfigs,
 * rechActs, currentRebateFee, checkAmount, paymentService). The methods here read it and change it
 * through rechConfigs and selectConfig.
 */
class OnlinePayFragment : DepositBaseFragment() {
    companion object {
        fun create(
            type: DepositActivity.PayType
        ): OnlinePayFragment = OnlinePayFragment().apply {
            // The pay type is stored under the "type" argument key.
            arguments = bundleOf("type" to type)
        }
    }

    /**
     * Inflated without a parent, so onCreateView can return the root directly.
     */
    private val binding: FragmentPhOnlinePayBinding by ViewBindingProperty {
        BindingFactory.create(this, FragmentPhOnlinePayBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }
    /**
     * Set only by the bank spinner. It stays null when no bank was chosen, and submitPayment then
     * passes a null bank code.
     */
    private var selectedBank: RechargeConfigOutput.RechBank? = null
    /**
     * Replaced on every loadChannels call. The channel select listener reads it to map the
     * selected item back to an index in rechConfigs.
     */
    private var pages: List<ChannelBankPageEntity> = mutableListOf()
    private val bankAdapter = QuickRechargeAdapter()
    private val indicatorAdapter = IndicatorAdapter()
    private val channelAdapter = ChannelAdapter()
    private val snapHelper = CategorySnapHelper()
    /**
     * Built on first access, which happens in bindListeners when the scroll listener is created.
     * Building it attaches to rvPaymentMethods, so the binding must already exist.
     */
    private val scrollHelper: SnapHelperAttacher by lazy { createScrollHelper() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        // inflater and container go unused because the binding inflates itself.
        return binding.root
    }

    private fun applyStyles(binding: FragmentPhOnlinePayBinding) {
        // Colors are replaced only under the "ph" theme. Other themes keep the layout's own
        // colors.
        if (ThemeManager.currentTheme == "ph") {
            binding.root.setBackgroundColorByName(addSkinColorSuffix(addAppearanceSuffix("ph_theme_skin_design_2")))
            binding.tvChannelTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            binding.tvAmountTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            binding.spRlPaymentIndicatorTemp.setBackgroundColorByName(addAppearanceSuffix("ph_all_area_divider"))
            binding.vPaymentHintDivider.setBackgroundColorByName(addAppearanceSuffix("ph_all_area_divider"))
        }
        // Starts with a zero commission message before any amount is typed. updateAmountInfo
        // replaces or hides it later.
        binding.amountInfoView.setMessage(
            requireContext().getString(
                R.string.i18n_recharge_msg_commission,
                formatDecimal("0"),
                AppConfigManager.currencySign
            )
        )
        binding.amountErrorInfoView.setMargins(top = 12.dpPx())
        binding.amountInfoView.setMargins(top = 12.dpPx())
        binding.vPaymentHintDivider.setPaddings(0, 12.dpPx(), 0, 0)
        binding.vPaymentHintDivider.setHeight(4.dpPx<Int>())
        binding.tvAmountTitle.setPaddings(16.dpPx(), 16.dpPx(), 0, 8.dpPx())
        binding.amountInfoView.setPaddings(0, 12.dpPx(), 0, 12.dpPx())

        binding.paymentInput.setTitle(AppConfigManager.currencySign)
        val title = binding.root.context.getString(R.string.i18n_amount_menber)
        binding.bankSpinner.setTitle(title)
        // Adapters and layout managers are set here, before bindListeners runs in onViewCreated
        // and attaches listeners to them.
        setupChannelList(binding)
        setupIndicatorList(binding)
        setupBankList(binding)
        setupDiscount(binding.depositDiscountComponent)

    }

    private fun setupIndicatorList(binding: FragmentPhOnlinePayBinding) {
        binding.rvPaymentIndicator.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            adapter = indicatorAdapter
        }
    }

    override fun onSkinChanged(skinStyle: String) {
        super.onSkinChanged(skinStyle)
        // Only the indicator list is rebound on a skin change.
        indicatorAdapter.notifyDataSetChanged()
    }

    private fun submitPayment(binding: FragmentPhOnlinePayBinding) {
        try {
            // Commas are stripped, so "1,500" is passed on as "1500".
            val amount = getAmountText(binding.paymentInput.editText)
            // With no current config, this yields the text "null".
            val configId = currentConfig?.id.toString()
            val bankCode = selectedBank?.value
            // An empty id is sent when no discount activity is selected.
            val activityId = binding.depositDiscountComponent.selectedRechAct?.id ?: ""

            val targetUrl = paymentService.buildUrl(amount, configId, bankCode, activityId)
            // A flag of "1" opens in-app with the online_pay title. Any other value, including a
            // missing config, opens in an external browser.
            if (currentConfig?.embeddedFlag == "1") {
                UrlOpener.openEmbedded(
                    activity,
                    targetUrl,
                    getString(R.string.online_pay)
                )
            } else {
                UrlOpener.openExternal(requireContext(), targetUrl)
            }
            // Reached only if building and opening the URL did not throw. A thrown exception skips
            // the reset and shows its message instead.
            paymentService.reset()
        } catch (error: Exception) {
            error.printStackTrace()
            showError(error.message)
        }
    }

    private fun loadChannels(config: RechargeConfigOutput.RechConfig) {
        // Orders configs by sort, ascending. The sort is skipped for zero or one item.
        if (rechConfigs.size > 1) {
            rechConfigs.sortWith { item1, item2 -> compareValues(item1.sort, item2.sort) }
        }
        val filtered = paymentService.filterConfigs(rechConfigs, config)
        AppConfigManager.isRandomOnlinePay()

        // The channel pages come from the filtered configs, not from the full rechConfigs list.
        pages = paymentService.groupPages(filtered)
        updatePages(binding, pages)
    }

    private fun updatePages(binding: FragmentPhOnlinePayBinding, pages: List<ChannelBankPageEntity>) {
        updateIndicator(binding, pages)
        // Enabled only for a single page with fewer than 4 items. One page of 3 gives true; one
        // page of 5, or two pages, gives false.
        snapHelper.updateEnabled(
            binding.rvPaymentMethods,
            pages.size == 1 && pages[0].itemList.size < 4
        )
        channelAdapter.setData(pages)
    }

    private fun bindListeners(b: FragmentPhOnlinePayBinding) {
        b.paymentInput.editText.apply {
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Checks the amount without a dialog when the field loses focus, so only the
                    // inline error is shown.
                    validateAmount(b, false)
                    // 每次失去焦点，检查金额是否达标
                    if (!binding.depositDiscountComponent.isAmountEligible()) {
                        ToastUtils.showCenteredLongToast(
                            requireContext(),
                            requireContext().getString(R.string.match_amount_rules)
                        )
                    }
                }
            }
        }
        // Watches the amount field. Its listener receives the text after formatting, and minus
        // input is allowed.
        val volatilityWatcher = ThousandsSeparatorFormatter(b.paymentInput.editText, 15, 0)
        volatilityWatcher.isSupportMinus = true
        volatilityWatcher.setListener { amount ->
            bankAdapter.clearSelection()
            try {
                // A negative rate means a commission is shown; zero or positive means a rebate.
                // Both use the comma-stripped amount, so "1,000" is passed as "1000".
                if (currentRebateFee < 0) {
                    val feeValue =
                        paymentService.calcFee(NumberUtils.stripCommas(amount?.toString()), currentConfig)
                    updateAmountInfo(b, currentRebateFee, fee = feeValue)
                } else {
                    val rebateValue =
                        paymentService.calcRebate(NumberUtils.stripCommas(amount?.toString()), currentConfig)
                    updateAmountInfo(b, currentRebateFee, rebateFee = rebateValue)
                }

                // The discount component gets the text with its commas still in place.
                b.depositDiscountComponent.updateDepositAmount(amount.toString())
            } catch (error: Exception) {
                // A failed fee or rebate calculation is only printed, so typing goes on.
                error.printStackTrace()
            }
        }
        bankAdapter.setSelectListener(object : CancelListener<QuickRechargeEntity> {
            override fun onSelect(select: QuickRechargeEntity) {
                // setText triggers the watcher, which clears the selection. selectItem must come
                // after it, or the tapped button would end up deselected.
                binding.paymentInput.setText(select.money?.let { formatAmount(it) })
                bankAdapter.selectItem(select)

                // 点击快充按钮之后，检查金额是否达标
                if (!binding.depositDiscountComponent.isAmountEligible()) {
                    ToastUtils.showCenteredLongToast(
                        context,
                        context?.getString(R.string.match_amount_rules)
                    )
                }
            }
        })
        b.rvPaymentMethods.addOnScrollListener(
            SnapOnScrollListener(
                scrollHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : SnapPositionListener {
                    override fun onPositionChanged(position: Int) {
                        // The indicator follows the snapped page only once scrolling goes idle.
                        indicatorAdapter.setCurrentPage(position)
                    }
                })
        )
        b.bankSpinner.setOnItemSelectorListener { position ->
            selectedBank = currentConfig?.banks?.get(position)
            // A new bank empties the amount field and clears any shown error.
            b.paymentInput.editText.editableText.clear()
            clearError(b.paymentInput, b.amountErrorInfoView)
        }
        channelAdapter.setSelectListener(object : ChannelAdapter.OnChannelSelectListener {
            override fun onChannelSelected(entity: ChannelBankEntity) {
                // Returns the page whose items lose selection and the page that gains it. Both are
                // notified with payloads so only those pages redraw.
                val changeInfo = paymentService.selectEntities(pages, entity)
                notifyPageItemChanged(changeInfo.resetPage, changeInfo.resetEntities)
                notifyPageItemChanged(changeInfo.selectPage, changeInfo.selectEntities)

                // Scans every page. Each selected item selects the config at page times 6 plus its
                // index; for example page 1, item 2 selects rechConfigs[8]. selectConfig runs once
                // per selected item, in page order.
                pages.forEachIndexed { indexPage, page ->
                    page.itemList.forEachIndexed { itemPage, item ->
                        if (item.isSelected) {
                            // 每页6个渠道，按页码和页内位置换算配置下标
                            selectConfig(rechConfigs[indexPage.times(6).plus(itemPage)])
                        }
                    }
                }
                // Refreshes the remark, spinner and errors for the newly selected config.
                updateRemarkView(b)
            }
        })
    }


    private fun setupBankSpinner(binding: FragmentPhOnlinePayBinding) {
        val banks = currentConfig?.banks ?: arrayListOf()
        // With no banks, the quick-amount buttons are filled from paymentService.buildBanks and
        // the min-max hint is shown. The spinner then gets empty lists and is hidden below.
        if (banks.isEmpty()) {
            val banks = paymentService.buildBanks(currentConfig)
            bankAdapter.setData(banks)
            showAmountHint(binding)
        }
        val bankNames = mutableListOf<String>()
        val bankIcons = mutableListOf<Int>()
        banks.forEach {
            bankNames.add(it.bankName.toString())
            // Turns the bank's ico text into an icon resource id.
            bankIcons.add(MoneyManager.getBankIcon(it.ico.toString()))
        }
        binding.bankSpinner.apply {
            setBankData(banks)
            setBankList(bankNames, bankIcons)
            visibility = if (banks.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun updateIndicator(binding: FragmentPhOnlinePayBinding, pages: List<ChannelBankPageEntity>) {
        // The indicator is hidden only when there is exactly one page, so zero pages still show
        // it.
        binding.rvPaymentIndicator.visibility = if (pages.size == 1) View.GONE else View.VISIBLE
        indicatorAdapter.setCount(pages.size)
    }

    private fun showAmountHint(binding: FragmentPhOnlinePayBinding) {
        // Any old amount is cleared before the new limits are shown.
        binding.paymentInput.editText.editableText.clear()
        val maxAmount = formatMoney(MoneyManager.getMaxMoney(currentConfig))
        val minAmount = formatMoney(MoneyManager.getMinMoney(currentConfig))

        // Decimal input is enabled only when the currency has decimals. Otherwise the layout's
        // input type stays.
        if (AppConfigManager.currencyDecimals > 0) {
            binding.paymentInput.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        val text = "$minAmount - $maxAmount"
        val spannable = SpannableString(text)
        // The whole "min - max" hint is drawn at 90% size.
        spannable.setSpan(RelativeSizeSpan(0.9f), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.paymentInput.setHint(spannable)
        currentRebateFee.let {
            // Resets the fee or rebate line to zero for the current rate.
            updateAmountInfo(binding, it)
        }
    }

    private fun updateRemarkView(binding: FragmentPhOnlinePayBinding) {
        binding.channelInfoHintView.setMessage(currentConfig?.remark)
        // Shown only when the remark is non-empty.
        binding.channelInfoHintView.visibility =
            if (!currentConfig?.remark.isNullOrEmpty()) View.VISIBLE else View.GONE

        // The spinner and hint are rebuilt on every config change.
        setupBankSpinner(binding)
        clearError(binding.paymentInput, binding.amountErrorInfoView)
    }

    private fun notifyPageItemChanged(page: Int, entity: List<ChannelBankEntity>) {
        // The payload is a page entity holding only the changed items, with the page number.
        channelAdapter.notifyItemChanged(
            page,
            ChannelBankPageEntity(
                entity,
                page
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styles, which set up the lists, must run before listeners are bound to those lists.
        applyStyles(binding)
        bindListeners(binding)
    }

    /**
     * 按支付渠道筛选充值活动
     * @param target 渠道标识，默认为空字符串
     */
    private fun scrollToTarget(target: String = "") {
        // An empty target is passed when no channel code applies.
        binding.depositDiscountComponent.filterRechActsByChannel(rechActs, currentPayType?.value, target)
    }

    override fun onDefaultSelected() {
        scrollToTarget()
    }

    override fun onPayTypeChanged(payType: DepositActivity.PayType, rechConfig: RechargeConfigOutput.RechConfig) {
        // Only the fragment whose pay type matches rebuilds its channels. The activity filtering
        // below runs for every fragment.
        if (currentPayType == payType) {
            rechConfigs.clear()
            rechConfigs.addAll(paymentService.buildChannelEntities(rechConfig))
            loadChannels(rechConfig)

            // With no configs, no selection is made and the remark is left as it was.
            if (rechConfigs.isNotEmpty()) {
                selectConfig(rechConfigs.first())
                updateRemarkView(binding)
            }
        }
        // Missing values become empty strings before they are compared.
        val type = rechConfig.rechType ?: ""
        val code = rechConfig.onlineType ?: ""
        // Only onlinePayment configs change the activity filter. A listed code gives a target such
        // as "onlinePayment_101"; any other code gives an empty target.
        if (type == "onlinePayment") {
            if (code == 101
                || code == 102
                || code == 103
                || code == 104
                || code == 107
                || code == 210
            ) {
                scrollToTarget("${type}_${code}")
            } else if (code == 201
                || code == 203
                || code == 204
                || code == 205
                || code == 206
                || code == 210
                || code == 211
                || code == 212
            ) {
                scrollToTarget("${type}_${code}")
            } else {
                scrollToTarget()
            }
        }
    }

    override fun onPayClicked(payType: DepositActivity.PayType) {
        // Goes ahead only for this fragment's pay type and a valid amount. A failed check shows a
        // dialog.
        if (currentPayType == payType && validateAmount(binding)) {
            // If the amount is not eligible for the discount, the submit is wrapped in
            // runWhenReady. Otherwise it runs at once.
            if (!binding.depositDiscountComponent.isAmountEligible()) {
                runWhenReady {
                    submitPayment(binding)
                }
            } else {
                submitPayment(binding)
            }
        }
    }

    private fun updateAmountInfo(
        binding: FragmentPhOnlinePayBinding,
        configRebateFee: Double,
        fee: String = formatDecimal("0"),
        rebateFee: String = formatDecimal("0")

    ) {
        // The sign of the rate picks the message: below zero a commission with fee, above zero a
        // rebate, and zero hides the view with an empty message.
        val message = when {
            configRebateFee < 0 -> {
                binding.amountInfoView.visibility = View.VISIBLE
                requireContext().getString(
                    R.string.i18n_recharge_msg_commission,
                    fee,
                    AppConfigManager.currencySign
                )
            }

            configRebateFee > 0 -> {
                binding.amountInfoView.visibility = View.VISIBLE
                requireContext().getString(
                    R.string.i18n_recharge_msg_rebate,
                    rebateFee,
                    AppConfigManager.currencySign
                )
            }

            else -> {
                binding.amountInfoView.visibility = View.GONE
                ""
            }
        }
        binding.amountInfoView.setMessage(message)
    }

    private fun setupBankList(b: FragmentPhOnlinePayBinding) {
        b.rvBankList.apply {
            // No layout manager is set here. snapHelper attaches to the bank list.
            adapter = bankAdapter
        }.also { snapHelper.attach(it) }
    }

    private fun setupChannelList(binding: FragmentPhOnlinePayBinding) {
        binding.rvPaymentMethods.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            adapter = channelAdapter
        }
    }

    private fun createScrollHelper(): SnapHelperAttacher {
        return SnapHelperAttacher().apply {
            // Attaches to the channel list on first access of scrollHelper.
            attachTo(binding.rvPaymentMethods)
        }
    }

    private fun validateAmount(binding: FragmentPhOnlinePayBinding, isShowDialog: Boolean = true): Boolean {
        // Holds the min, the max and the error message.
        val limits = checkAmount
        val amount = getAmountText(binding.paymentInput.editText)
        try {
            // Both bounds are inclusive. With min 100 and max 5000, "100" and "5000" pass but
            // "99.5" fails. An empty field always fails.
            if (amount.isEmpty() || amount.toDouble() > limits.maxMoney || amount.toDouble() < limits.minMoney) {
                if (isShowDialog) {
                    showDialog(
                        getString(R.string.ph_warn_title),
                        limits.errorMsg,
                        null
                    )
                }
                showInputError(
                    binding.paymentInput,
                    binding.amountErrorInfoView,
                    limits.errorMsg
                )
                return false
            }
        } catch (e: NumberFormatException) {
            // Text such as a lone "-" cannot be parsed. It returns false without a dialog or
            // inline error.
            e.printStackTrace()
            return false
        }
        clearError(binding.paymentInput, binding.amountErrorInfoView)
        return true
    }

    private fun getAmountText(editText: EditText): String =
        editText.text.toString().trim().filter { it != ',' }

    private fun formatMoney(amount: Double): String {
        // Converts the number to money text first, then applies the display formatting.
        val money = NumberUtils.toMoneyFormat(amount)
        return formatAmount(money)
    }
}
