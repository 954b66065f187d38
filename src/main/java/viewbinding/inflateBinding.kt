package viewbinding

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import delegate.ViewBindingProperty
import delegate.viewBinding

/** The modes under the name some screens use. */
typealias BindingCreateMethod = ViewBindingMode

/** The activity's binding of [bindingClass] in [mode] (see [BindingFactory.create]). */
fun <T : ViewBinding> inflateBinding(activity: ComponentActivity, bindingClass: Class<T>, mode: ViewBindingMode): T =
    BindingFactory.create(activity, bindingClass, mode)

/** The fragment's binding of class [T] in [createMethod] (INFLATE by default), kept while its view lives. */
inline fun <reified T : ViewBinding> Fragment.inflateBinding(
    createMethod: ViewBindingMode = ViewBindingMode.INFLATE,
): ViewBindingProperty<Fragment, T> = viewBinding(T::class.java, createMethod)
