/*
 * Gets the UserViewModel scoped to the stored fragment through ViewModelProvider and the given
 * factory, so repeat calls share one instance per store; the argument passed to invoke is unused.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.lottery.UserViewModel

internal class UserDataViewModelCreator(
    private val fragment: Fragment,
    private val factory: ViewModelProvider.Factory
) : (Fragment) -> ViewModel {
    override fun invoke(ignored: Fragment): ViewModel {
        return ViewModelProvider(
            owner = fragment,
            factory = factory
        )[UserViewModel::class.java]
    }
}
