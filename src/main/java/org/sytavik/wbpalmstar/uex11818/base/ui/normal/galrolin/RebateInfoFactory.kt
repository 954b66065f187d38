package org.sytavik.wbpalmstar.uex11818.base.ui.normal.galrolin

import app.binding.GalroLinBinding
import androidx.activity.ComponentActivity as j_2
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode as d_2
import androidx.viewbinding.ViewBinding as a_2

/** Creates the screen's binding for the captured activity. */
class RebateInfoFactory(
    private val activity: j_2,
    private val mode: d_2
) : (j_2) -> a_2 {
    /**
     * The argument is ignored; the binding always comes from the activity captured at
     * construction.
     */
    override fun invoke(p1: j_2) =
        BindingFactory.create(activity, GalroLinBinding::class.java, mode)
}
