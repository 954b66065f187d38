/*
 * Fetches the FinanceViewModel scoped to the constructor's activity. Because the key is the class,
 * this provider and an AddBankViewModelProvider built on the same activity would get one shared
 * instance.
 */
package org.sytavik.wbpalmstar.uex11818.ui.mine.bank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.FinanceViewModel
import androidx.activity.ComponentActivity

class BankViewModelProvider(
    private val activity: ComponentActivity,
    private val factory: ViewModelProvider.Factory
) {
    fun createViewModel(owner: ComponentActivity): ViewModel {
        return ViewModelProvider(activity, factory).get(FinanceViewModel::class.java)
    }
}
