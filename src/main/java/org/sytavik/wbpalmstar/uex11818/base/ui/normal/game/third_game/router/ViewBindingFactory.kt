package org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.third_game.router

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import host.ActivityOwner
import app.binding.ActivityZenvoDexRouterFlatBinding

/**
 * Implementing the function type lets an instance be passed straight to ViewBindingLazy as its
 * factory.
 */
class ViewBindingFactory(private val activity: ActivityOwner, private val mode: ViewBindingMode) : (ActivityOwner) -> ActivityZenvoDexRouterFlatBinding {
    override fun invoke(owner: ActivityOwner): ActivityZenvoDexRouterFlatBinding = createBinding(owner)

    // The binding is always created for the activity given at construction, not for the passed owner.
    fun createBinding(owner: ActivityOwner): ActivityZenvoDexRouterFlatBinding {
        return BindingFactory.create(
            activity,
            ActivityZenvoDexRouterFlatBinding::class.java,
            mode
        )
    }
}
