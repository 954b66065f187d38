/*
 * Acts as a (Fragment) -> ViewModel function that returns the HomeMenuViewModelV2 held by the
 * fragment's activity, shared by all its fragments. The factory creates it only on first request,
 * and requireActivity throws when detached.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.HomeMenuViewModelV2

class HomeMenuViewModelProvider(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory,
) : (Fragment) -> ViewModel {
    fun createViewModel(ignored: Fragment): ViewModel = ViewModelProvider(fragment.requireActivity(), factory)[HomeMenuViewModelV2::class.java]

    override fun invoke(ignored: Fragment): ViewModel = createViewModel(ignored)
}
