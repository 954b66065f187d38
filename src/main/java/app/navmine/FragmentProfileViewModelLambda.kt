/*
 * Wraps the main view model lookup as a (Fragment) -> ViewModel function.
 */
package app.navmine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.MainViewModel

/**
 * Gets the activity-scoped [MainViewModel].
 */
class FragmentProfileViewModelLambda(private val fragment: Fragment) : (Fragment) -> ViewModel {
    fun createProfileViewModel(it: Fragment): ViewModel {
        val owner: FragmentActivity = fragment.requireActivity()
        // No factory is passed, so the provider's default factory creates the model, which lives
        // in the activity's store.
        return ViewModelProvider(owner).get(MainViewModel::class.java)
    }

    override fun invoke(it: Fragment): ViewModel = createProfileViewModel(it)
}
