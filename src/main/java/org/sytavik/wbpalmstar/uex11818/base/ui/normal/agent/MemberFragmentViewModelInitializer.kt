/*
 * Returns an AgentViewModel scoped to the fragment itself and made by the given factory. It is
 * therefore a different instance from the one AgentActivity obtains at activity scope.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import agent.ui.AgentViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MemberFragmentViewModelInitializer(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory,
) : (Fragment) -> ViewModel {
    override fun invoke(it: Fragment): ViewModel =
        ViewModelProvider(fragment, factory).get(AgentViewModel::class.java)
}
