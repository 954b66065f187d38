/*
 * Resolves a UserViewModel scoped to the fragment itself, which the supplied factory creates when
 * none exists yet.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.lottery.UserViewModel

class FactoryViewModelLazy(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory
) : Function1<Fragment, ViewModel> {
    /**
     * The fragment passed to invoke is ignored; the one given at construction is used.
     */
    override fun invoke(it: Fragment): ViewModel {
        return ViewModelProvider(fragment, factory).get(UserViewModel::class.java)
    }
}
