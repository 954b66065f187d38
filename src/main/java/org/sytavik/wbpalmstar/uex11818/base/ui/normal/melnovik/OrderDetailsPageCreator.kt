package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import app.binding.OrderDetailsPage

import host.ActivityOwner

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import androidx.viewbinding.ViewBinding

internal class OrderDetailsPageCreator(
    private val activity: ActivityOwner,
    private val bindingMode: ViewBindingMode
) : (ActivityOwner) -> ViewBinding {
    /**
     * The argument is ignored. The binding is always inflated for the activity supplied at
     * construction, in the configured binding mode.
     */
    override fun invoke(ignored: ActivityOwner): ViewBinding {
        return BindingFactory.inflateForActivity(
            activity,
            OrderDetailsPage::class.java,
            bindingMode
        )
    }
}
