package org.sytavik.wbpalmstar.uex11818.ui.mine.bank

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.coroutines.collectIn
import app.lottery.AppViewModelFactory
import app.lottery.FinanceViewModel
import base.ui.activity.BaseActivity
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.databinding.BankBinding
import viewbinding.ViewBindingMode

/**
 * 银行卡: the withdrawal cards the user has bound (bank and masked card number), listed again each
 * time the page comes to the front.
 */
class BankActivity : BaseActivity() {

    private val binding by lazy { BankScopeProvider(this, ViewBindingMode.INFLATE).provide(this) as BankBinding }

    private val financeViewModel by lazy {
        BankViewModelProvider(this, AppViewModelFactory.getInstance()).createViewModel(this) as FinanceViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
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
            }
        }
    }

    private fun showCards(cards: List<Map<*, *>>) {
        binding.llCards.removeAllViews()
        binding.tvEmpty.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
        cards.forEach { card ->
            binding.llCards.addView(TextView(this).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(0, pad, 0, pad)
                text = listOfNotNull(card["bankName"], card["cardNo"]).joinToString("  ")
            })
        }
    }
}
