/*
 * Resolves a MainViewModel scoped to the fragment's host activity, so every fragment of that
 * activity shares one instance.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.lottery.MainViewModel

class ActivityViewModelLazy(
    private val fragment: Fragment
) : Function1<Fragment, ViewModel> {
    override fun invoke(it: Fragment): ViewModel {
        // requireActivity throws if the fragment is not yet attached.
        return ViewModelProvider(fragment.requireActivity()).get(MainViewModel::class.java)
    }
}
