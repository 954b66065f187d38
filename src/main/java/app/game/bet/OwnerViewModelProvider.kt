/*
 * Supplies a DataProcessVM2 scoped to the constructor's fragment, as a function whose argument is
 * ignored. The given factory builds it on the first request, and later calls reuse that instance.
 */
package app.game.bet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.process.DataProcessVM2

class OwnerViewModelProvider(
    private val fragment: Fragment,
    private val dataProcessVMFactory: ViewModelProvider.Factory
) : Function1<Fragment, DataProcessVM2> {
    fun ownerViewModel(it: Fragment): DataProcessVM2 {
        return ViewModelProvider(fragment, dataProcessVMFactory).get(DataProcessVM2::class.java)
    }

    override fun invoke(it: Fragment): DataProcessVM2 {
        return ownerViewModel(it)
    }
}
