/*
 * Builds an ActivityAgentBinding through BindingFactory.createForActivity, using the constructor's
 * owner and mode. The activity passed to invoke is not used.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import org.sytavik.wbpalmstar.uex11818.base.databinding.ActivityAgentBinding

class AgentBindingInitializer(
    private val owner: ComponentActivity,
    private val mode: ViewBindingMode,
) : (ComponentActivity) -> ActivityAgentBinding {
    override fun invoke(it: ComponentActivity): ActivityAgentBinding =
        BindingFactory.createForActivity(
            owner,
            ActivityAgentBinding::class.java,
            mode,
        )
}
