/*
 * Resolves the StartupViewModel held in the owner activity's ViewModelStore, creating it with the
 * given factory only on first request.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity
import app.lottery.StartupViewModel

class LaunchViewModelFactory(
    private val owner: ComponentActivity,
    private val factory: ViewModelProvider.Factory,
) : (ComponentActivity) -> StartupViewModel {

    override fun invoke(activity: ComponentActivity): StartupViewModel {
        return ViewModelProvider(owner, factory).get(StartupViewModel::class.java)
    }
}
