/*
 * Holds an empty layout and, on every resume, puts a fresh CommissionHelpFragment into
 * fl_container.
 */
package agent.ui

import androidx.fragment.app.Fragment
import app.agent.help.CommissionHelpFragment
import base.BaseBindingFragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import delegate.ViewBindingProperty
import org.sytavik.wbpalmstar.uex11818.base.R
import app.binding.FragmentAgentTutorialBinding

class AgentTutorialFragment : BaseBindingFragment<FragmentAgentTutorialBinding>() {
    override val binding: FragmentAgentTutorialBinding by ViewBindingProperty { _: Fragment ->
        BindingFactory.create(this, FragmentAgentTutorialBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun FragmentAgentTutorialBinding.setupBinding() {
    }

    override fun onResume() {
        super.onResume()
        // The transaction goes through the activity's fragment manager, so fl_container is looked
        // up in the activity's views. Each resume replaces the previous help fragment with a new
        // instance, and commit applies the change asynchronously.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, CommissionHelpFragment())
            .commit()
    }
}
