/*
 * Supplies a launch activity's view binding: each call asks BindingFactory to build a
 * ViewModelUserBinding for the owner given at construction, in the chosen mode.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import androidx.viewbinding.ViewBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import databinding.ViewModelUserBinding
import androidx.activity.ComponentActivity

class LaunchBindingFactory(
    private val owner: ComponentActivity,
    private val mode: ViewBindingMode,
) : (ComponentActivity) -> ViewModelUserBinding {

    override fun invoke(activity: ComponentActivity): ViewModelUserBinding {
        return BindingFactory.create(
            owner      = owner,
            viewBinding= ViewModelUserBinding::class.java,
            mode       = mode
        )
    }
}
