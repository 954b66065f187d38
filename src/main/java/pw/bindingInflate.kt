package pw

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import delegate.ViewBindingProperty
import delegate.viewBinding
import viewbinding.ViewBindingMode

/** The fragment's binding of class [T], inflated (INFLATE mode) and kept while its view lives. */
inline fun <reified T : ViewBinding> Fragment.bindingInflate(): ViewBindingProperty<Fragment, T> =
    viewBinding(T::class.java, ViewBindingMode.INFLATE)
