/*
 * Fetches the UserViewModel scoped to the constructor's activity through ViewModelProvider. The
 * factory runs only on first creation, and later calls return the stored instance typed as plain
 * ViewModel.
 */
package org.sytavik.wbpalmstar.uex11818.ui.mine.bank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.UserViewModel
import androidx.activity.ComponentActivity

class BankListViewModelProvider(
    private val activity: ComponentActivity,
    private val factory: ViewModelProvider.Factory
) {
    fun createViewModel(owner: ComponentActivity): ViewModel {
        return ViewModelProvider(activity, factory).get(UserViewModel::class.java)
    }
}
