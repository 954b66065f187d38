/*
 * Shows the lower-member count from AgentViewModel.queryLower. onViewCreated starts collecting the
 * query's results, and onResume starts a query, so each return to the tab refreshes the count. The
 * shared MainViewModel.isLoading follows the query: it is set while the query loads and cleared on
 * success or error.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import agent.ui.AgentViewModel
import androidx.fragment.app.Fragment
import app.coroutines.collectFlow
import app.lottery.AppViewModelFactory
import app.lottery.MainViewModel
import delegate.ViewBindingProperty
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.manager.LoginManager
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentMemberBinding
import org.sytavik.wbpalmstar.uex11818.base.model.data.RepoApiResult
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent.entity.MemberAgentQueryLowerRequest
import viewbinding.ViewBindingMode

/**
 * The agent page's member tab: the number of lower members (friends) the agent has, from
 * AgentViewModel.queryLower, asked again each time the tab comes back.
 */
class AgentMemberFragment : Fragment() {
    /**
     * The binding property inflates the view, and onCreateView only returns its root.
     */
    private val binding: FragmentMemberBinding by ViewBindingProperty(MemberBindingInitializer(this, null, false, ViewBindingMode.INFLATE))
    /**
     * This and mainViewModel come from their initializers and are cast to AgentViewModel and
     * MainViewModel where they are used.
     */
    private val viewModel by ViewBindingProperty(MemberFragmentViewModelInitializer(this, AppViewModelFactory.getInstance()))
    private val mainViewModel by ViewBindingProperty(MemberActivityViewModelInitializer(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val agentViewModel = viewModel as AgentViewModel
        val main = mainViewModel as MainViewModel
        // The collection is tied to the view's lifecycle, so it stops when the view is destroyed
        // and starts again with a new view.
        collectFlow(agentViewModel.queryLower, viewLifecycleOwner) { result ->
            when (result) {
                is RepoApiResult.Loading -> main.isLoading = true
                is RepoApiResult.Success -> {
                    main.isLoading = false
                    // A null payload or total is shown as 0.
                    binding.tvMemberCount.text = getString(R.string.agent_member_count, result.data?.total ?: 0)
                }
                is RepoApiResult.Error -> main.isLoading = false
                // No result yet; nothing changes.
                null -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A query runs only for a logged-in user; otherwise the count keeps whatever it last
        // showed.
        if (LoginManager.isUserLogin()) (viewModel as AgentViewModel).queryLower(MemberAgentQueryLowerRequest())
    }
}
