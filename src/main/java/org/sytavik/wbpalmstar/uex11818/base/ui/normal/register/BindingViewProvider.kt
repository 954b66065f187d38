package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import activity.ActivityOwner
import binding.BindingFactory
import binding.ViewBindingMode
import app.binding.ActivityBindingAccountBinding
import viewbinding.ViewBinding

class BindingViewProvider(
	private val owner: ActivityOwner,
	private val mode: ViewBindingMode = ViewBindingMode.INFLATE
) : (ActivityOwner) -> ViewBinding {

	override fun invoke(it: ActivityOwner): ViewBinding {
		return BindingFactory.createBinding(owner, ActivityBindingAccountBinding::class.java, mode)
	}
}
