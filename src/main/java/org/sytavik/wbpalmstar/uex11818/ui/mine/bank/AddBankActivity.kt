package org.sytavik.wbpalmstar.uex11818.ui.mine.bank

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.lottery.AppViewModelFactory
import app.lottery.FinanceViewModel
import base.ui.activity.BaseActivity
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data.SetUserDataFragment
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data.showSetUserData
import org.sytavik.wbpalmstar.uex11818.databinding.AddBankBinding
import viewbinding.ViewBindingMode

/**
 * 添加银行卡 (the registry's bindBankCardClass): adds a withdrawal card, bank name and card number,
 * and closes once the server took it. A user without a real name gives it first (SetUserDataFragment,
 * FROM_ADDING_PAGE).
 */
class AddBankActivity : BaseActivity() {

    private val binding by lazy { AddBankScopeProvider(this, ViewBindingMode.INFLATE).provide(this) as AddBankBinding }

    private val financeViewModel by lazy {
        AddBankViewModelProvider(this, AppViewModelFactory.getInstance()).createViewModel(this) as FinanceViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { save() }
        if (UserDataManager.userInfo.fullName.isNullOrEmpty()) {
            showSetUserData(binding.flUserData, binding.llForm, SetUserDataFragment.Page.FROM_ADDING_PAGE)
        }
    }

    private fun save() {
        val bankName = binding.etBankName.text.toString().trim()
        val cardNo = binding.etCardNo.text.toString().trim()
        val valid = bankName.isNotEmpty() && cardNo.isNotEmpty()
        binding.tvError.visibility = if (valid) View.GONE else View.VISIBLE
        if (!valid) return
        lifecycleScope.launch {
            financeViewModel.addBankCardResult(mapOf("bankName" to bankName, "cardNo" to cardNo)).collect { result ->
                when (result) {
                    RepoApiResult.Loading -> setLoading(true)
                    is RepoApiResult.Success -> {
                        setLoading(false)
                        finish()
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
}
