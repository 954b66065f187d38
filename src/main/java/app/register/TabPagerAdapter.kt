/*
 * Pages two fragments: position 0 is a login fragment and position 1 a register fragment. Both are
 * created reflectively from AppClassRegistry classes through no-argument constructors. The
 * constructor flag sets the login fragment's busy field and is passed to the register fragment's
 * setReady. Any other position yields an empty Fragment.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.registry.AppClassRegistry

class TabPagerAdapter(parent: Fragment, private val bool: Boolean) : FragmentStateAdapter(parent) {
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                val fragment: LoginFragmentBase =
                    AppClassRegistry.getLoginFragmentClass().getConstructor().newInstance()
                fragment.busy = bool

                return fragment
            }

            1 -> {
                val registerFragment: BaseRegisterFragment =
                    AppClassRegistry.getRegisterFragmentClass().getConstructor().newInstance()
                registerFragment.setReady(bool)

                return registerFragment
            }
        }
        return Fragment()
    }

    override fun getItemCount(): Int = 2
}
