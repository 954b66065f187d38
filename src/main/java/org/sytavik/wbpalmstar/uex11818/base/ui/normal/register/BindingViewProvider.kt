package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import host.ActivityOwner
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.binding.ActivityBindingAccountBinding
import androidx.viewbinding.ViewBinding

class BindingViewProvider(
	private val owner: ActivityOwner,
	private val mode: ViewBindingMode = ViewBindingMode.INFLATE
) : (ActivityOwner) -> ActivityBindingAccountBinding {

	override fun invoke(it: ActivityOwner): ActivityBindingAccountBinding {
		return BindingFactory.createBinding(owner, ActivityBindingAccountBinding::class.java, mode)
	}
}
