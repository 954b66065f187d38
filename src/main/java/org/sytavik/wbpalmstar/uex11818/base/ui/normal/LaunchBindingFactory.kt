package org.sytavik.wbpalmstar.uex11818.base.ui.normal

import androidx.viewbinding.ViewBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import databinding.ViewModelUser
import androidx.activity.ComponentActivity as j_2

/**
 * Ignores the argument passed to `invoke` and always binds against `owner`.
 */
class LaunchBindingFactory(
    private val owner: j_2,
    private val mode: ViewBindingMode,
) : (j_2) -> ViewModelUser {

    override fun invoke(activity: j_2): ViewModelUser {
        return BindingFactory.create(
            owner      = owner,
            viewBinding= ViewModelUser::class.java,
            mode       = mode
        )
    }
}
