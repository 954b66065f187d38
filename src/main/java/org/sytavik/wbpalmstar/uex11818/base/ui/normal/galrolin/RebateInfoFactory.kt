/*
 * Binding factory that never reads its argument and always builds the GalroLin binding for the
 * activity it captured, using the stored binding mode.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import app.binding.GalroLinBinding
import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding

/** Creates the screen's binding for the captured activity. */
class RebateInfoFactory(
    private val activity: ComponentActivity,
    private val mode: ViewBindingMode
) : (ComponentActivity) -> ViewBinding {
    /**
     * Passing a different activity still binds the captured one.
     */
    override fun invoke(ignored: ComponentActivity) =
        BindingFactory.create(activity, GalroLinBinding::class.java, mode)
}
