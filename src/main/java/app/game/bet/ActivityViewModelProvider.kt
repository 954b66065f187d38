/*
 * Supplies the activity-scoped MainViewModel as a function; the argument is ignored, so every call
 * returns the instance for the constructor fragment's activity.
 */
package app.game.bet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lottery.MainViewModel

class ActivityViewModelProvider(private val fragment: Fragment) : Function1<Fragment, MainViewModel> {
    fun activityViewModel(it: Fragment): MainViewModel {
        return ViewModelProvider(fragment.requireActivity()).get(MainViewModel::class.java)
    }

    override fun invoke(it: Fragment): MainViewModel {
        return activityViewModel(it)
    }
}
