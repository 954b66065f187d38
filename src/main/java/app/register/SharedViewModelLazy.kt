/*
 * Resolves PromotionFlowViewModel from the host activity's store, so fragments in the same
 * activity share its state; the argument to invoke is unused.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import promotion.flow.PromotionFlowViewModel

class SharedViewModelLazy(
    private val fragment: Fragment
) : Function1<Fragment, ViewModel> {
    override fun invoke(it: Fragment): ViewModel {
        return ViewModelProvider(
            fragment.requireActivity()
        ).get(PromotionFlowViewModel::class.java)
    }
}
