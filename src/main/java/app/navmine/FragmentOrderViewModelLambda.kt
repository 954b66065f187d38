/*
 * Wraps the activity-scoped game view model lookup as a (Fragment) -> ViewModel function.
 */
package app.navmine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.game.GameViewModel

/**
 * Gets the activity-scoped [GameViewModel] created by the given factory.
 */
class FragmentOrderViewModelLambda(private val fragment: Fragment, private val factory: ViewModelProvider.Factory) : (Fragment) -> ViewModel {
    /**
     * The argument is ignored. requireActivity throws if the constructor fragment is detached, and
     * fragments of one activity get the same cached instance.
     */
    fun createOrderViewModel(it: Fragment): ViewModel {
        val owner: FragmentActivity = fragment.requireActivity()
        return ViewModelProvider(owner, factory).get(GameViewModel::class.java)
    }

    override fun invoke(it: Fragment): ViewModel = createOrderViewModel(it)
}
