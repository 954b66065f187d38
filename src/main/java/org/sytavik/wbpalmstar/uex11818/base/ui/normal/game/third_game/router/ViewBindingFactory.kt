package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.activity.ComponentActivity
import app.binding.ActivityZenvoDexRouterFlatBinding

/**
 * Implementing the function type lets an instance be passed straight to ViewBindingLazy as its
 * factory.
 */
class ViewBindingFactory(private val activity: ComponentActivity, private val mode: ViewBindingMode) : (ComponentActivity) -> ActivityZenvoDexRouterFlatBinding {
    override fun invoke(owner: ComponentActivity): ActivityZenvoDexRouterFlatBinding = createBinding(owner)

    // The binding is always created for the activity given at construction, not for the passed owner.
    fun createBinding(owner: ComponentActivity): ActivityZenvoDexRouterFlatBinding {
        return BindingFactory.create(
            activity,
            ActivityZenvoDexRouterFlatBinding::class.java,
            mode
        )
    }
}
