package org.sytavik.wbpalmstar.uex11818.ui.mine.join_cooperation

import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityJoinCooperationBinding
import host.ActivityOwner
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding

class JoinAgentScopeProvider(
    private val activity: ActivityOwner,
    private val mode: ViewBindingMode
) {
    fun provide(owner: ActivityOwner): ViewBinding {
        return BindingFactory.create(activity, ActivityJoinCooperationBinding::class.java, mode)
    }
}
