package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import app.binding.PointsRulesBinding

import host.ActivityOwner

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import androidx.viewbinding.ViewBinding as LayoutBinding

internal class RulesPageCreator(
    private val activity: ActivityOwner,
    private val bindingMode: ViewBindingMode
) : (ActivityOwner) -> LayoutBinding {
    /**
     * The argument is ignored. The rules binding is always inflated for the activity supplied at
     * construction.
     */
    override fun invoke(p1: ActivityOwner): LayoutBinding {
        return BindingFactory.inflateForActivity(
            activity,
            PointsRulesBinding::class.java,
            bindingMode
        )
    }
}
