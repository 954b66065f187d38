package app.register

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.registry.AppClassRegistry

/**
 * The pages of the login/register dialog: page 0 is the login form and page 1 the register form,
 * each the fragment class the start registered (AppClassRegistry.loginFragmentClass,
 * registerFragmentClass). Both get [fastMode] (quick login/register) as the argument "fast_mode".
 */
class GameAdapter(fragment: Fragment, private val fastMode: Boolean) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val pageClass = if (position == 0) AppClassRegistry.loginFragmentClass else AppClassRegistry.registerFragmentClass
        val page = pageClass.getConstructor().newInstance() as Fragment
        page.arguments = android.os.Bundle().apply { putBoolean("fast_mode", fastMode) }
        return page
    }
}
