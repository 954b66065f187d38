/*
 * Returns the MainViewModel scoped to the fragment's host activity, so the activity and its other
 * fragments share one instance. requireActivity throws IllegalStateException if the fragment is
 * not attached.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.agent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.MainViewModel

class MemberActivityViewModelInitializer(
    private val fragment: Fragment,
) : (Fragment) -> ViewModel {
    override fun invoke(it: Fragment): ViewModel =
        ViewModelProvider(fragment.requireActivity()).get(MainViewModel::class.java)
}
