/*
 * Creates the FragmentLoginBinding for a fragment through BindingFactory, passing the container,
 * attach flag and mode fixed at construction; the result is typed only as ViewBinding.
 */
package app.register

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.register.FragmentLoginBinding

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import androidx.viewbinding.ViewBinding

class ViewBindingInflater(
    private val fragment: Fragment,
    private val container: ViewGroup?,
    private val attachToParent: Boolean,
    private val mode: ViewBindingMode
) : Function1<Fragment, ViewBinding> {
    override fun invoke(it: Fragment): ViewBinding {
        // Callers must cast the result to reach the login views.
        return BindingFactory.create(
            fragment,
            FragmentLoginBinding::class.java,
            container,
            attachToParent,
            mode
        )
    }
}
