/*
 * Function object that returns the GameBetViewModel held by the stored fragment's activity, so
 * callers under that activity share one instance.
 */
package app.gardelix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import viewmodel.GameBetViewModel

class BetViewModelFactory(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory,
) : (Fragment) -> GameBetViewModel {
    override fun invoke(it: Fragment): GameBetViewModel =
        ViewModelProvider(fragment.requireActivity(), factory)
            .get(GameBetViewModel::class.java)
}
