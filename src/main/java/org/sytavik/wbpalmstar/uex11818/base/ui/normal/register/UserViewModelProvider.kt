/*
 * Returns the UserViewModel scoped to the owner activity, through ViewModelProvider and the given
 * factory. The invoke argument is ignored, so only the owner decides the scope.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.UserViewModel

class UserViewModelProvider(
	private val owner: ComponentActivity,
	private val factory: ViewModelProvider.Factory
) : (ComponentActivity) -> UserViewModel {

	override fun invoke(it: ComponentActivity): UserViewModel {
		return ViewModelProvider(owner, factory).get(UserViewModel::class.java)
	}
}
