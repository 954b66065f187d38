/*
 * Builds the AddBankBinding view binding for the activity given at construction through
 * BindingFactory in the given ViewBindingMode. The provide method returns it typed only as
 * ViewBinding, so callers cast it back to the concrete binding.
 */
package org.sytavik.wbpalmstar.uex11818.ui.mine.bank

import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding
import org.sytavik.wbpalmstar.uex11818.databinding.AddBankBinding

class AddBankScopeProvider(
    private val activity: ComponentActivity,
    private val mode: ViewBindingMode
) {
    fun provide(owner: ComponentActivity): ViewBinding {
        return BindingFactory.create(activity, AddBankBinding::class.java, mode)
    }
}
