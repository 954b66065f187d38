/*
 * Acts as a function from activity to view binding, building an
 * ActivityZenvoDexRouterCollapsableBinding through BindingFactory with the captured mode.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import androidx.viewbinding.ViewBinding
import app.binding.ActivityZenvoDexRouterCollapsableBinding
import androidx.activity.ComponentActivity
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

internal class ComponentFactory(
    private val holderRef: ComponentActivity,
    private val mode: ViewBindingMode
) : (ComponentActivity) -> ViewBinding {
    /**
     * The activity argument is not used; holderRef is passed instead.
     */
    override operator fun invoke(activity: ComponentActivity): ViewBinding = BindingFactory.createBinding(
        holderRef, ActivityZenvoDexRouterCollapsableBinding::class.java, mode
    )
}
