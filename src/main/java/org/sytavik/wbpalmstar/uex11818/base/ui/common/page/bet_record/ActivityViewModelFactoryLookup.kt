/*
 * Resolves the activity-scoped GameListViewModel through the given factory, so fragments of one
 * activity share an instance.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.GameListViewModel

internal class ActivityViewModelFactoryLookup(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory
) : Function1<Fragment, ViewModel> {
    override fun invoke(it: Fragment): ViewModel {
        // Uses the constructor's fragment, not the argument, and throws if that fragment is
        // detached.
        val activity = fragment.requireActivity()
        return ViewModelProvider(activity, factory).get(GameListViewModel::class.java)
    }
}
