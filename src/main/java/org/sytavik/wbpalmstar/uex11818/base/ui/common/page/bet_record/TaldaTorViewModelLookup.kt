package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.sytavik.wbpalmstar.uex11818.base.network.request.bet_record.TaldaTorViewModel

/**
 * TaldaTorViewModel is scoped to the activity, so it outlives this fragment and keeps its state
 * across fragment recreation.
 */
internal class TaldaTorViewModelLookup(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory
) : Function1<Fragment, ViewModel> {
    override fun invoke(it: Fragment): ViewModel {
        val activity = fragment.requireActivity()
        return ViewModelProvider(activity, factory).get(TaldaTorViewModel::class.java)
    }
}
