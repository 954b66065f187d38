package org.sytavik.wbpalmstar.uex11818.ui.money.get

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.FinanceViewModel

// Resolves the view model from the captured activity's store using the given factory.
class ViewModelInitializer(
    private val activity: ComponentActivity,
    private val factory: ViewModelProvider.Factory
) : (ComponentActivity) -> ViewModel {

    override fun invoke(it: ComponentActivity): ViewModel {
        // The factory is used only when the store holds no FinanceViewModel yet; later calls
        // return the stored instance.
        return ViewModelProvider(this.activity, factory).get(FinanceViewModel::class.java)
    }
}
