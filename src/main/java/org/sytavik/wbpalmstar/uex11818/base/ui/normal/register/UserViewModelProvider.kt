package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import host.ActivityOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.UserViewModel

class UserViewModelProvider(
	private val owner: ActivityOwner,
	private val factory: ViewModelProvider.Factory
) : (ActivityOwner) -> UserViewModel {

	override fun invoke(it: ActivityOwner): UserViewModel {
		return ViewModelProvider(owner, factory).get(UserViewModel::class.java)
	}
}
