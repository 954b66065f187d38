package app.viewbinding

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/** The fragment's binding of [bindingClass] in [mode] (see [BindingFactory.createBinding]). */
fun <T : ViewBinding> createViewBinding(
    fragment: Fragment,
    bindingClass: Class<T>,
    parent: ViewGroup?,
    attachToParent: Boolean,
    mode: ViewBindingMode,
): T = BindingFactory.createBinding(fragment, bindingClass, parent, attachToParent, mode)
