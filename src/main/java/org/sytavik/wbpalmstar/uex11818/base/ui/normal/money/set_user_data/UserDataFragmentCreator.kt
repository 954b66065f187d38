/*
 * Supplies a FragmentMoneySetUserDataBinding for the stored fragment. Each call passes the
 * fragment, the binding class, the optional parent container, the attach flag and the binding mode
 * to BindingFactory.inflateForFragment. The fragment given to invoke is ignored.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.money.set_user_data

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.binding.FragmentMoneySetUserDataBinding

import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

import androidx.viewbinding.ViewBinding

internal class UserDataFragmentCreator(
    private val fragment: Fragment,
    private val container: ViewGroup?,
    private val attachToParent: Boolean,
    private val bindingMode: ViewBindingMode
) : (Fragment) -> ViewBinding {
    override fun invoke(ignored: Fragment): ViewBinding {
        return BindingFactory.inflateForFragment(
            fragment,
            FragmentMoneySetUserDataBinding::class.java,
            container,
            attachToParent,
            bindingMode
        )
    }
}
