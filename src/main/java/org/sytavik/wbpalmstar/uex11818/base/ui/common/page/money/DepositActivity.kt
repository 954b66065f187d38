/*
 * Runs the deposit page. onCreate reuses or adds the single pay page (OnlinePayFragment) in
 * flContent, files it under ONLINE_PAYMENT, then loadConfig collects the recharge configuration.
 * Each successful result is stored in MoneyManager and turned into tabs by showMethods. Selecting
 * a tab marks it, sets selectedType and tells every page the new type and config. The pay button
 * forwards to the page of selectedType, and skin changes reach every page.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.deposit.DepositUtils
import app.lottery.AppViewModelFactory
import app.lottery.FinanceViewModel
import app.recharge.onlinepay.DepositBaseFragment
import app.recharge.onlinepay.OnlinePayFragment
import app.util.display.dp
import base.ui.activity.BaseActivity
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.MoneyManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityDepositBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult

/**
 * The deposit page (AppClassRegistry.moneyAddActivityClass): loads the deposit configuration
 * (kept in MoneyManager.rechargeConfig), shows one tab per payment method of each pay type and
 * the pay type's page below; the pay button hands the deposit to that page.
 */
class DepositActivity : BaseActivity() {

    /** The pay types that have a page; value is the configs' rechType. */
    enum class PayType(val value: String) {
        ONLINE_PAYMENT("onlinePayment")
    }

    private lateinit var binding: ActivityDepositBinding
    private val pages = LinkedHashMap<PayType, DepositBaseFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDepositBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finishPage() }

        // After recreation the fragment manager already holds the page, so it is reused rather
        // than added twice. commitNow adds it synchronously, before pages and the first config use
        // it.
        val onlinePay = supportFragmentManager.findFragmentById(R.id.flContent) as? DepositBaseFragment
            ?: OnlinePayFragment.create(PayType.ONLINE_PAYMENT).also {
                supportFragmentManager.beginTransaction().replace(R.id.flContent, it).commitNow()
            }
        pages[PayType.ONLINE_PAYMENT] = onlinePay
        // Does nothing until a tab has been selected, that is, before a config with at least one
        // method arrives.
        binding.tvPay.setOnClickListener { selectedType?.let { type -> pages[type]?.onPayClicked(type) } }
        loadConfig()
    }

    private var selectedType: PayType? = null

    private fun loadConfig() {
        // The collect runs as long as lifecycleScope does, so every emission of
        // rechargeConfigResult, later ones included, rebuilds the tabs.
        val viewModel = ViewModelProvider(this, AppViewModelFactory.instance)[FinanceViewModel::class.java]
        lifecycleScope.launch {
            viewModel.rechargeConfigResult().collect { result ->
                when (result) {
                    RepoApiResult.Loading -> setLoading(true)
                    is RepoApiResult.Success -> {
                        setLoading(false)
                        MoneyManager.rechargeConfig = result.data.t
                        showMethods(result.data.t)
                    }
                    is RepoApiResult.Error -> {
                        setLoading(false)
                        showError(result.error)
                    }
                }
            }
        }
    }

    /** One tab per payment method (configs of one rechType and onlineType, or one wallet) of the pay types with a page. */
    private fun showMethods(data: RechargeConfigOutput.Data?) {
        // The pages are reset to their defaults before the tabs are rebuilt, also when no method
        // is left.
        pages.values.forEach { it.onDefaultSelected() }
        // Keeps configs whose rechType has a page and whose pcMobile is not 1, and orders them by
        // sort with unsorted ones last. It then keeps the first config for each key: the
        // walletType when set, else rechType_onlineType. For example, two onlinePayment configs
        // with onlineType 3 and sort 2 and 5 give one tab, taken from the sort-2 config.
        val methods = data?.rechCfgs.orEmpty()
            .filter { config -> pages.keys.any { it.value == config.rechType } && config.pcMobile != 1 }
            .sortedBy { it.sort ?: Int.MAX_VALUE }
            .distinctBy { if (it.walletType.isNullOrEmpty()) "${it.rechType}_${it.onlineType}" else it.walletType }
        binding.llPayTypes.removeAllViews()
        if (methods.isEmpty()) {
            showToast(getString(R.string.r7_deposit_no_channel))
            return
        }
        methods.forEach { config ->
            val tab = TextView(this).apply {
                text = DepositUtils.getPaymentTitleResId(config.rechType, config.onlineType)?.let { getString(it) }
                    ?: config.frontendDisplayName ?: config.rechName ?: config.rechType
                gravity = Gravity.CENTER
                setPadding(16.dp<Int>(), 12.dp<Int>(), 16.dp<Int>(), 12.dp<Int>())
                setOnClickListener { selectMethod(this, config) }
            }
            binding.llPayTypes.addView(tab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        // The first tab is selected at once, so after a non-empty load selectedType and the pages
        // match a tab.
        selectMethod(binding.llPayTypes.getChildAt(0) as TextView, methods.first())
    }

    private fun selectMethod(tab: TextView, config: RechargeConfigOutput.RechConfig) {
        for (i in 0 until binding.llPayTypes.childCount) {
            binding.llPayTypes.getChildAt(i).isSelected = binding.llPayTypes.getChildAt(i) == tab
        }
        // first() finds a match here because showMethods kept only configs whose rechType is the
        // value of a PayType in pages.
        val type = PayType.values().first { it.value == config.rechType }
        selectedType = type
        pages.values.forEach { it.onPayTypeChanged(type, config) }
    }

    override fun onSkinChanged(skinStyle: String) {
        super.onSkinChanged(skinStyle)
        pages.values.forEach { it.onSkinChanged(skinStyle) }
    }
}
