/*
 * Builds a FragmentMemberBinding through BindingFactory.createForFragment, passing the stored
 * fragment, parent container, attach flag and mode. The container may be null. The fragment passed
 * to invoke is ignored in favour of the one given at construction.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import org.sytavik.wbpalmstar.uex11818.base.databinding.FragmentMemberBinding

class MemberBindingInitializer(
    private val fragment: Fragment,
    private val container: ViewGroup?,
    private val attachToRoot: Boolean,
    private val mode: ViewBindingMode,
) : (Fragment) -> FragmentMemberBinding {
    override fun invoke(it: Fragment): FragmentMemberBinding =
        BindingFactory.createForFragment(
            fragment,
            FragmentMemberBinding::class.java,
            container,
            attachToRoot,
            mode,
        )
}
