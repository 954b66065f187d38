package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import host.ActivityOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lottery.FinanceViewModel

class FinanceViewModelProvider(
	private val owner: ActivityOwner,
	private val factory: ViewModelProvider.Factory
) : (ActivityOwner) -> FinanceViewModel {

	override fun invoke(it: ActivityOwner): FinanceViewModel {
		return ViewModelProvider(owner, factory).get(FinanceViewModel::class.java)
	}
}
