package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import host.ActivityOwner
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityAgentBinding

/**
 * Creates the agent binding from the owner given to the constructor. The invoke argument is
 * unused.
 */
class AgentBindingInitializer(
    private val owner: ActivityOwner,
    private val mode: ViewBindingMode,
) : (ActivityOwner) -> ActivityAgentBinding {
    override fun invoke(it: ActivityOwner): ActivityAgentBinding =
        BindingFactory.createForActivity(
            owner,
            ActivityAgentBinding::class.java,
            mode,
        )
}
