/*
 * Supplies a ViewPager2 with one fragment per entry in the title list, picking each fragment's
 * type by comparing its title with localized strings read from the activity at creation time.
 * Three tab types come from classes held in AppClassRegistry and are built by reflection, two are
 * built directly, and any unmatched title gets a default fragment.
 */
package agent.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.AgentActivity
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.AgentDefaultFragment
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.AgentMemberFragment
import app.registry.AppClassRegistry
import res.StringRes

class AgentTabAdapter(
    private val activity: AgentActivity,
    private val tabTitles: List<String>
) : FragmentStateAdapter(activity) {

    /**
     * Positions run from zero to the list size minus one and index tabTitles directly.
     */
    override fun getItemCount(): Int = tabTitles.size

    // Tabs are matched by their localized title; some fragment classes are resolved at runtime.
    override fun createFragment(position: Int): Fragment {
        // Branches are tried top to bottom, so if two string resources share a text the earlier
        // branch wins.
        return when (tabTitles[position]) {
            // Reflection needs a public no-argument constructor, and the cast throws if the
            // registered class is not a Fragment.
            activity.getString(StringRes.agent_tab_overview) -> AppClassRegistry.agentOverviewFragmentClass.getConstructor().newInstance() as Fragment
            activity.getString(StringRes.agent_tab_member) -> AgentMemberFragment()
            activity.getString(StringRes.agent_tab_report) -> AgentReportFragment()
            activity.getString(StringRes.agent_tab_info) -> AppClassRegistry.agentInfoHelperFragmentClass.getConstructor().newInstance() as Fragment
            activity.getString(StringRes.agent_tab_tutorial) -> AppClassRegistry.agentTutorialFragmentClass.getConstructor().newInstance() as Fragment
            else -> AgentDefaultFragment()
        }
    }
}
