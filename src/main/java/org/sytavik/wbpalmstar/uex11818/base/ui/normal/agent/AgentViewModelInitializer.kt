package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import agent.ui.AgentViewModel
import androidx.lifecycle.ViewModelProvider
import host.ActivityOwner

/**
 * The ViewModel is scoped to the captured owner, not the invoke argument.
 */
class AgentViewModelInitializer(
    private val owner: ActivityOwner,
    private val factory: ViewModelProvider.Factory,
) : (ActivityOwner) -> AgentViewModel {
    override fun invoke(it: ActivityOwner): AgentViewModel =
        ViewModelProvider(owner, factory).get(AgentViewModel::class.java)
}
