package org.sytavik.wbpalmstar.uex11818.ui.money.get

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.coroutines.collectIn
import app.game.GameViewModel
import app.lottery.AppViewModelFactory
import app.lottery.FinanceViewModel
import app.lottery.UserViewModel
import app.ui.withdraw.WithdrawPasswordDialog
import app.util.ActivityUtil
import app.util.formatNumber
import base.ui.activity.BaseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UserCommissionListOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.get.commission_new.MoneyGetCommissionNewActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data.SetUserDataFragment
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data.showSetUserData
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityMoneyGetBinding
import viewbinding.ViewBindingMode

/**
 * 提现 (the registry's moneyGetActivityClass): a withdrawal to one of the user's bank cards. A user
 * without real name or withdrawal password gives them first (SetUserDataFragment, FROM_GETTING_PAGE);
 * the add-card page (bindBankCardClass) adds a card, listed again when the page comes back. The amount
 * must be above 0 and within the balance; the withdrawal password (WithdrawPasswordDialog) goes with
 * the withdrawal, and the balance is reloaded once the server took it. The check link opens the
 * withdrawal check (MoneyGetCommissionNewActivity).
 */
class MoneyGetActivity : BaseActivity() {

    private val binding by lazy { MoneyGetBindingInitializer(this, ViewBindingMode.INFLATE).invoke(this) as ActivityMoneyGetBinding }

    private val financeViewModel by lazy { ViewModelInitializer(this, AppViewModelFactory.getInstance()).invoke(this) as FinanceViewModel }

    private val gameViewModel by lazy { ViewModelProvider(this, AppViewModelFactory.getInstance())[GameViewModel::class.java] }

    private val userViewModel by lazy { ViewModelProvider(this, AppViewModelFactory.getInstance())[UserViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvAddCard.setOnClickListener { ActivityUtil.openBindBankCard(this) }
        binding.btnSubmit.setOnClickListener { submit() }
        binding.tvCheck.setOnClickListener { openCheck() }
        showBalance()
        UserDataManager.userBalanceFlow.collectIn(this) { if (it is RepoApiResult.Success) showBalance() }
        gameViewModel.refreshBalance()
        financeViewModel.userBankCardsResult().collectIn(this) { result ->
            when (result) {
                RepoApiResult.Loading -> setLoading(true)
                is RepoApiResult.Success -> {
                    setLoading(false)
                    showCards(result.data)
                }
                is RepoApiResult.Error -> {
                    setLoading(false)
                    showError(result.error)
                }
                else -> {}
            }
        }
        // The user's info (loaded by the mine page only) is loaded first; a failed load leaves the info kept
        lifecycleScope.launch {
            userViewModel.userInfoFlow().first { it is RepoApiResult.Success || it is RepoApiResult.Error }
            val info = UserDataManager.userInfo
            if (info.fullName.isNullOrEmpty() || info.updatePayPw == 1) {
                showSetUserData(binding.flUserData, binding.llForm, SetUserDataFragment.Page.FROM_GETTING_PAGE)
            }
        }
        userViewModel.fetchUserInfo()
    }

    private fun showBalance() {
        binding.tvBalance.text = getString(R.string.money_get_balance, UserDataManager.money.formatNumber())
    }

    /** One choice a card (bank and masked number), the default card chosen. */
    private fun showCards(cards: List<Map<*, *>>) {
        binding.rgCards.clearCheck()
        binding.rgCards.removeAllViews()
        cards.forEach { card ->
            binding.rgCards.addView(RadioButton(this).apply {
                id = View.generateViewId()
                // A JSON number reads as a Double: the card's id goes out in its integer form
                tag = (card["id"] as? Number)?.toLong()?.toString() ?: card["id"]?.toString()
                text = listOfNotNull(card["bankName"], card["cardNo"]).joinToString("  ")
                isChecked = (card["isDefault"] as? Number)?.toInt() == 1
            })
        }
        if (binding.rgCards.checkedRadioButtonId == View.NO_ID) (binding.rgCards.getChildAt(0) as? RadioButton)?.isChecked = true
    }

    /** The withdrawal check (turnover still to bet, deductions) on its own page. */
    private fun openCheck() {
        lifecycleScope.launch {
            financeViewModel.uwCheckResult().collect { result ->
                when (result) {
                    RepoApiResult.Loading -> setLoading(true)
                    is RepoApiResult.Success -> {
                        setLoading(false)
                        MoneyGetCommissionNewActivity.start(this@MoneyGetActivity, result.data.t ?: UserCommissionListOutput.Data())
                    }
                    is RepoApiResult.Error -> {
                        setLoading(false)
                        showError(result.error)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun submit() {
        val money = binding.etAmount.text.toString().trim()
        val amount = money.toDoubleOrNull()
        val valid = amount != null && amount > 0 && amount <= UserDataManager.money
        binding.tvAmountError.visibility = if (valid) View.GONE else View.VISIBLE
        if (!valid) return
        val bankId = binding.rgCards.findViewById<View>(binding.rgCards.checkedRadioButtonId)?.tag as? String
        if (bankId == null) {
            showToast(getString(R.string.money_get_card_error))
            return
        }
        val dialog = WithdrawPasswordDialog()
        dialog.setOnConfirm { password -> withdraw(dialog, bankId, money, password) }
        dialog.show(supportFragmentManager, WithdrawPasswordDialog::class.java.simpleName)
    }

    /** Sends the withdrawal; the password dialog stays open on a refusal, so the password can be typed again. */
    private fun withdraw(dialog: WithdrawPasswordDialog, bankId: String, money: String, password: String) {
        lifecycleScope.launch {
            financeViewModel.withdrawResult(UW_TYPE_BANK_CARD, bankId, money, password).collect { result ->
                when (result) {
                    RepoApiResult.Loading -> setLoading(true)
                    is RepoApiResult.Success -> {
                        setLoading(false)
                        dialog.dismiss()
                        binding.etAmount.setText("")
                        showToast(getString(R.string.withdraw_success_message))
                        gameViewModel.refreshBalance()
                    }
                    is RepoApiResult.Error -> {
                        setLoading(false)
                        showError(result.error)
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        /** The withdrawal channel of this page (ActivityUtil.EXTRA_WITHDRAW_TYPE's "bankCard"). */
        private const val UW_TYPE_BANK_CARD = "bankCard"
    }
}
