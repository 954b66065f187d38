/*
 * Returns the UserViewModel scoped to the constructor's fragment and created by the given factory;
 * the invoke argument is unused.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lottery.UserViewModel

class FragmentViewModelFactory(
    private val fragment: Fragment,
    private val viewModelFactory: ViewModelProvider.Factory
) : Function1<Fragment, UserViewModel?> {
    override fun invoke(it: Fragment): UserViewModel {
        return ViewModelProvider(fragment, viewModelFactory)[UserViewModel::class.java]
    }
}
