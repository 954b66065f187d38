/*
 * Returns the AgentViewModel scoped to the stored activity and created by the given factory.
 * Repeat calls return the same instance for as long as that activity's store exists.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import agent.ui.AgentViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity

class AgentViewModelInitializer(
    private val owner: ComponentActivity,
    private val factory: ViewModelProvider.Factory,
) : (ComponentActivity) -> AgentViewModel {
    override fun invoke(it: ComponentActivity): AgentViewModel =
        ViewModelProvider(owner, factory).get(AgentViewModel::class.java)
}
