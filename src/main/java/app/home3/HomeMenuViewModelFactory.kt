/*
 * Obtains HomeMenuViewModel from the fragment's activity store, so fragments in one activity share
 * a single instance.
 */
package app.home3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.livegame.bet.HomeMenuViewModel

class HomeMenuViewModelFactory(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory
) : (Fragment) -> HomeMenuViewModel {
    override fun invoke(it: Fragment): HomeMenuViewModel {
        return ViewModelProvider(fragment.requireActivity(), factory)
            .get(HomeMenuViewModel::class.java)
    }
}
