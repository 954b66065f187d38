/*
 * Function object that builds a BetFragmentBinding by passing its stored fragment, parent, attach
 * flag and binding mode to BindingFactory.createBinding.
 */
package app.gardelix

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.BetFragmentBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

class BetFragmentCreator(
    private val fragment: Fragment,
    private val parent: ViewGroup?,
    private val attachParentToRoot: Boolean,
    private val mode: ViewBindingMode,
) : (Fragment) -> BetFragmentBinding {
    /**
     * The Fragment argument is ignored; the binding always uses the fragment given at
     * construction.
     */
    override fun invoke(ignored: Fragment): BetFragmentBinding = BindingFactory.createBinding(
        fragment = fragment,
        bindingClass = BetFragmentBinding::class.java,
        parent = parent,
        attachParentToRoot = attachParentToRoot,
        mode = mode,
    )
}
