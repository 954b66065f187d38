package org.sytavik.wbpalmstar.uex11818.ui.money.get

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import org.sytavik.wbpalmstar.uex11818.databinding.ActivityMoneyGetBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

// Creates the screen's view binding for the captured activity; the invoking activity is ignored.
class MoneyGetBindingInitializer(
    private val activity: ComponentActivity,
    private val mode: ViewBindingMode,
) : (ComponentActivity) -> ViewBinding {

    /**
     * The binding class is always ActivityMoneyGetBinding; only the mode differs between instances.
     */
    override fun invoke(it: ComponentActivity): ViewBinding =
        BindingFactory.create(this.activity, ActivityMoneyGetBinding::class.java, mode)
}
