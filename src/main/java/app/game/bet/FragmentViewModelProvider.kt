/*
 * Supplies a FunnyGameViewModel scoped to the constructor's fragment, as a function whose argument
 * is ignored. The factory builds it on the first request, and later calls reuse that instance.
 */
package app.game.bet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.funnygame.FunnyGameViewModel

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory
) : Function1<Fragment, FunnyGameViewModel> {
    fun fragmentViewModel(it: Fragment): FunnyGameViewModel {
        return ViewModelProvider(fragment, factory).get(FunnyGameViewModel::class.java)
    }

    override fun invoke(it: Fragment): FunnyGameViewModel {
        return fragmentViewModel(it)
    }
}
