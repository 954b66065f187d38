/*
 * Returns the activity-scoped MainViewModel built by the default factory, shared by fragments of
 * one activity.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.MainViewModel

internal class ActivityViewModelLookup(
    private val fragment: Fragment
) : Function1<Fragment, ViewModel> {
    override fun invoke(it: Fragment): ViewModel {
        // Reads the constructor's fragment, not the argument.
        val activity = fragment.requireActivity()
        return ViewModelProvider(activity).get(MainViewModel::class.java)
    }
}
