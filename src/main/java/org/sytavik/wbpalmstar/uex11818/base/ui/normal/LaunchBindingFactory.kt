package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import androidx.viewbinding.ViewBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import databinding.ViewModelUser
import androidx.activity.ComponentActivity

/**
 * Ignores the argument passed to `invoke` and always binds against `owner`.
 */
class LaunchBindingFactory(
    private val owner: ComponentActivity,
    private val mode: ViewBindingMode,
) : (ComponentActivity) -> ViewModelUser {

    override fun invoke(activity: ComponentActivity): ViewModelUser {
        return BindingFactory.create(
            owner      = owner,
            viewBinding= ViewModelUser::class.java,
            mode       = mode
        )
    }
}
