/*
 * Wraps BindingFactory.create as a (Fragment) -> ViewBinding function that yields a
 * HomeToolbarAccountBinding. The container, attachToRoot flag and mode are fixed at construction,
 * so code expecting such a lambda can build the binding.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.view.home

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ax.HomeToolbarAccountBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import androidx.viewbinding.ViewBinding

class BindingCreator(
    private val fragment: Fragment,
    private val container: ViewGroup?,
    private val attachToRoot: Boolean,
    private val mode: ViewBindingMode,
) : (Fragment) -> ViewBinding {
    fun createBinding(ignored: Fragment): ViewBinding = BindingFactory.create(fragment, HomeToolbarAccountBinding::class.java, container, attachToRoot, mode)

    override fun invoke(ignored: Fragment): ViewBinding = createBinding(ignored)
}
