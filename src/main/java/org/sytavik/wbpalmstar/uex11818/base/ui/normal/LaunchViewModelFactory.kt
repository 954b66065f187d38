package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity as j_2
import app.lottery.StartupViewModel

/**
 * Ignores the argument passed to `invoke` and always resolves `StartupViewModel` from `owner`'s
 * store.
 */
class LaunchViewModelFactory(
    private val owner: j_2,
    private val factory: ViewModelProvider.Factory,
) : (j_2) -> StartupViewModel {

    override fun invoke(activity: j_2): StartupViewModel {
        return ViewModelProvider(owner, factory).get(StartupViewModel::class.java)
    }
}
