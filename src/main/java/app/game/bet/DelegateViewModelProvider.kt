package app.game.bet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import valrera.ValreRaViewModel

class DelegateViewModelProvider(
    private val fragment: Fragment,
    private val valreRaVMFactory: ViewModelProvider.Factory
) : Function1<Fragment, ValreRaViewModel> {
    fun delegateViewModel(it: Fragment): ValreRaViewModel {
        // Fragment-scoped: repeated calls reuse one ValreRaViewModel, and valreRaVMFactory
        // builds it only on the first request.
        return ViewModelProvider(fragment, valreRaVMFactory).get(ValreRaViewModel::class.java)
    }

    override fun invoke(it: Fragment): ValreRaViewModel {
        return delegateViewModel(it)
    }
}
