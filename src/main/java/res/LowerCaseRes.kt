@file:Suppress("ClassName")

package res

import org.sytavik.wbpalmstar.uex11818.base.R

/** The string ids the agent info helper page reads under the lower-case holder name. */
object string {
    @JvmField val agent_info_helper_item_1 = R.string.agent_info_helper_item_1
    @JvmField val agent_info_helper_attrs = R.string.agent_info_helper_attrs
    @JvmField val agent_info_helper_item_2 = R.string.agent_info_helper_item_2
    @JvmField val agent_home_item_title_agent_level = R.string.agent_home_item_title_agent_level
    @JvmField val agent_info_helper_item_3 = R.string.agent_info_helper_item_3
    @JvmField val agent_info_helper_usages = R.string.agent_info_helper_usages
}

/** The drawable ids the agent info helper page reads under the lower-case holder name. */
object drawable {
    @JvmField val ic_agent_level = R.drawable.ic_agent_level
    @JvmField val ic_circle = R.drawable.ic_circle
}

/** The style ids the agent info helper page reads under the lower-case holder name. */
object style {
    @JvmField val AgentText20 = R.style.AgentText20
}
