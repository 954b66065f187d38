/*
 * Function object that returns the GameAnalysisViewModel held by the stored fragment's activity,
 * created through the given factory; its argument is ignored.
 */
package app.gardelix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.game.GameAnalysisViewModel

class GameViewModelFactory(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory,
) : (Fragment) -> GameAnalysisViewModel {
    override fun invoke(ignored: Fragment): GameAnalysisViewModel =
        ViewModelProvider(fragment.requireActivity(), factory)
            .get(GameAnalysisViewModel::class.java)
}
