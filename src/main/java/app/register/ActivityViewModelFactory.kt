/*
 * When invoked, returns the PromotionFlowViewModel scoped to the constructor fragment's activity
 * and ignores the argument.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import promotion.flow.PromotionFlowViewModel

class ActivityViewModelFactory(private val fragment: Fragment) :
    Function1<Fragment, PromotionFlowViewModel?> {
    override fun invoke(it: Fragment): PromotionFlowViewModel {
        return ViewModelProvider(fragment.requireActivity())[PromotionFlowViewModel::class.java]
    }
}
