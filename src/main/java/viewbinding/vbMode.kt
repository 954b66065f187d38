package viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import delegate.ViewBindingProperty
import delegate.viewBinding

/** The fragment's binding of class [T] in the given mode, kept while its view lives. */
inline fun <reified T : ViewBinding> Fragment.vbMode(mode: ViewBindingMode): ViewBindingProperty<Fragment, T> =
    viewBinding(T::class.java, mode)
