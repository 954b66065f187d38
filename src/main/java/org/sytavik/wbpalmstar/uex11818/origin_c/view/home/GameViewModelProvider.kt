/*
 * Acts as a (Fragment) -> ViewModel function that returns the GameViewModel scoped to the host
 * activity, and the factory builds it only when it is absent. requireActivity throws if the
 * fragment is detached.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.game.GameViewModel

class GameViewModelProvider(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory,
) : (Fragment) -> ViewModel {
    fun createViewModel(ignored: Fragment): ViewModel = ViewModelProvider(fragment.requireActivity(), factory)[GameViewModel::class.java]

    override fun invoke(ignored: Fragment): ViewModel = createViewModel(ignored)
}
