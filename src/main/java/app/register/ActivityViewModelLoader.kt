/*
 * Returns the MainViewModel scoped to the activity of the constructor's fragment; the invoke
 * argument is unused.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lottery.MainViewModel

class ActivityViewModelLoader(private val fragment: Fragment) : Function1<Fragment, MainViewModel?> {
    override fun invoke(it: Fragment): MainViewModel {
        return ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java]
    }
}
