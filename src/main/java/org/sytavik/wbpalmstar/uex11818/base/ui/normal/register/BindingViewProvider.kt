/*
 * Supplies the activity's view binding: invoke ignores its argument and asks BindingFactory to
 * build ActivityBindingAccountBinding for the constructor's owner, using INFLATE mode unless
 * another mode is given.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.register

import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import app.binding.ActivityBindingAccountBinding
import androidx.viewbinding.ViewBinding

class BindingViewProvider(
	private val owner: ComponentActivity,
	private val mode: ViewBindingMode = ViewBindingMode.INFLATE
) : (ComponentActivity) -> ActivityBindingAccountBinding {

	override fun invoke(it: ComponentActivity): ActivityBindingAccountBinding {
		return BindingFactory.createBinding(owner, ActivityBindingAccountBinding::class.java, mode)
	}
}
