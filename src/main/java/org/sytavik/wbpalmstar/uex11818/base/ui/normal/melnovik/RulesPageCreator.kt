package org.sytavik.wbpalmstar.uex11818.base.ui.normal.melnovik

import app.binding.PointsRulesBinding

import host.ActivityOwner

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import androidx.viewbinding.ViewBinding

internal class RulesPageCreator(
    private val activity: ActivityOwner,
    private val bindingMode: ViewBindingMode
) : (ActivityOwner) -> ViewBinding {
    /**
     * The argument is ignored. The rules binding is always inflated for the activity supplied at
     * construction.
     */
    override fun invoke(ignored: ActivityOwner): ViewBinding {
        return BindingFactory.inflateForActivity(
            activity,
            PointsRulesBinding::class.java,
            bindingMode
        )
    }
}
