/*
 * Builds the ActivityJoinCooperationBinding from the base module's databinding package for the
 * constructor's activity through BindingFactory in the given mode. JoinAgentCooperationActivity
 * passes provide to ViewBindingLazy with INFLATE mode.
 */
package org.sytavik.wbpalmstar.uex11818.ui.mine.join_cooperation

import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityJoinCooperationBinding
import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding

class JoinAgentScopeProvider(
    private val activity: ComponentActivity,
    private val mode: ViewBindingMode
) {
    fun provide(owner: ComponentActivity): ViewBinding {
        return BindingFactory.create(activity, ActivityJoinCooperationBinding::class.java, mode)
    }
}
