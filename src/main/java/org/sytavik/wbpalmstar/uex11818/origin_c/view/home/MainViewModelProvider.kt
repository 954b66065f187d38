/*
 * Acts as a (Fragment) -> ViewModel function that returns the activity-scoped MainViewModel, and
 * the factory creates it only when absent. requireActivity throws if the fragment is not attached.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.MainViewModel

class MainViewModelProvider(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory,
) : (Fragment) -> ViewModel {
    fun createViewModel(ignored: Fragment): ViewModel = ViewModelProvider(fragment.requireActivity(), factory)[MainViewModel::class.java]

    override fun invoke(ignored: Fragment): ViewModel = createViewModel(ignored)
}
