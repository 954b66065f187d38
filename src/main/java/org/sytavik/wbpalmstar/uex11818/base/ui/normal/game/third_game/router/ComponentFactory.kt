package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import androidx.viewbinding.ViewBinding
import app.binding.ActivityZenvoDexRouterCollapsableBinding
import host.ActivityOwner
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

internal class ComponentFactory(
    private val holderRef: ActivityOwner,
    private val mode: ViewBindingMode
) : (ActivityOwner) -> ViewBinding {
    /**
     * The activity argument is ignored; the binding is always built from holderRef with the
     * configured mode.
     */
    override operator fun invoke(activity: ActivityOwner): ViewBinding = BindingFactory.createBinding(
        holderRef, ActivityZenvoDexRouterCollapsableBinding::class.java, mode
    )
}
