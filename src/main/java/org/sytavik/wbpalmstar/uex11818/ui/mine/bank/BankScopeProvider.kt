/*
 * Builds the BankBinding view binding for the activity given at construction through
 * BindingFactory in the given ViewBindingMode. The provide method returns it as plain ViewBinding,
 * so the caller must cast it to BankBinding.
 */
package org.sytavik.wbpalmstar.uex11818.ui.mine.bank

import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding
import org.sytavik.wbpalmstar.uex11818.databinding.BankBinding

class BankScopeProvider(
    private val activity: ComponentActivity,
    private val mode: ViewBindingMode
) {
    fun provide(owner: ComponentActivity): ViewBinding {
        return BindingFactory.create(activity, BankBinding::class.java, mode)
    }
}
