package app.recharge.onlinepay

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.base.BaseFragment
import app.util.formatAmount
import deposit.promotion.SpecifiedGameDialog
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MoneyManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.DepositActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.view.DepositDiscountComponent
import org.sytavik.wbpalmstar.uex11818.base.view.custom.InfoHintView
import org.sytavik.wbpalmstar.uex11818.base.view.custom.PaymentInputView

/**
 * A deposit page of DepositActivity, one per pay type (argument "type"): the channel configs of
 * the chosen channel, the one selected, and the checks and messages of its amount. The activity
 * tells it the channel chosen ([onPayTypeChanged]) and the pay button ([onPayClicked]).
 */
abstract class DepositBaseFragment : BaseFragment() {

    /** The amount limits of the selected config and the message shown outside them. */
    class AmountLimits(val minMoney: Double, val maxMoney: Double, val errorMsg: String)

    protected val paymentService = DepositPaymentService()

    /** This page's pay type, from the arguments. */
    val currentPayType: DepositActivity.PayType?
        get() = arguments?.getSerializable("type") as? DepositActivity.PayType

    /** The configs of the chosen channel; the selected one is [currentConfig]. */
    val rechConfigs: MutableList<RechargeConfigOutput.RechConfig> = mutableListOf()

    var currentConfig: RechargeConfigOutput.RechConfig? = null
        private set

    /** The selected config's rebate (positive) or fee (negative) rate. */
    var currentRebateFee: Double = 0.0
        private set

    /** The deposit promotions of the loaded configuration. */
    val rechActs: List<RechargeConfigOutput.RechAct>
        get() = MoneyManager.rechargeConfig?.rechActList.orEmpty()

    val checkAmount: AmountLimits
        get() {
            val min = MoneyManager.getMinMoney(currentConfig)
            val max = MoneyManager.getMaxMoney(currentConfig)
            return AmountLimits(min, max, getString(R.string.r7_deposit_amount_range, min.formatAmount(), max.formatAmount()))
        }

    fun selectConfig(config: RechargeConfigOutput.RechConfig) {
        currentConfig = config
        currentRebateFee = paymentService.rebateFee(config)
    }

    /** The promotions' detail dialog. */
    fun setupDiscount(component: DepositDiscountComponent) {
        component.onShowDialog = { rechAct, subTitle ->
            SpecifiedGameDialog(rechAct, subTitle).show(childFragmentManager, "SpecifiedGameDialog")
        }
    }

    fun showError(message: String?) {
        val ctx = context ?: return
        if (!message.isNullOrEmpty()) Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
    }

    /** A message with an OK button; [onConfirm] runs on OK. */
    fun showDialog(title: String, message: String?, onConfirm: (() -> Unit)?) {
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke() }
            .show()
    }

    /** Asks before a deposit that misses the chosen promotion's amount; [block] runs on OK. */
    fun runWhenReady(block: () -> Unit) {
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setMessage(R.string.match_amount_rules)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> block() }
            .show()
    }

    fun showInputError(input: PaymentInputView, errorView: InfoHintView, message: String?) {
        input.isActivated = true
        errorView.setMessage(message)
        errorView.visibility = View.VISIBLE
    }

    fun clearError(input: PaymentInputView, errorView: InfoHintView) {
        input.isActivated = false
        errorView.setMessage(null)
        errorView.visibility = View.GONE
    }

    open fun onSkinChanged(skinStyle: String) {}

    /** The configuration came; no channel is chosen yet. */
    abstract fun onDefaultSelected()

    abstract fun onPayTypeChanged(payType: DepositActivity.PayType, rechConfig: RechargeConfigOutput.RechConfig)

    abstract fun onPayClicked(payType: DepositActivity.PayType)
}
