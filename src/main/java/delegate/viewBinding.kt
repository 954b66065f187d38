package delegate

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/** The activity's binding of class [T], created on first read (see [BindingFactory.create]). */
inline fun <reified T : ViewBinding> ComponentActivity.viewBinding(
    createMethod: ViewBindingMode = ViewBindingMode.BIND,
): ViewBindingLazy<ComponentActivity, T> =
    ViewBindingLazy { activity: ComponentActivity -> BindingFactory.create(activity, T::class.java, createMethod) }

/**
 * The fragment's binding of class [T], kept while the fragment's view lives. BIND binds the view the
 * fragment created; INFLATE inflates a new view (the fragment returns its root from onCreateView).
 */
inline fun <reified T : ViewBinding> Fragment.viewBinding(
    createMethod: ViewBindingMode = ViewBindingMode.BIND,
): ViewBindingProperty<Fragment, T> = viewBinding(T::class.java, createMethod)

/** As above, inflating into [parent] (attached only when [attachToParent]) in INFLATE mode. */
inline fun <reified T : ViewBinding> Fragment.viewBinding(
    parent: ViewGroup? = null,
    attachToParent: Boolean = false,
    mode: ViewBindingMode = ViewBindingMode.INFLATE,
): ViewBindingProperty<Fragment, T> = ViewBindingProperty { fragment: Fragment ->
    BindingFactory.createBinding(fragment, T::class.java, parent, attachToParent, mode)
}

fun <T : ViewBinding> Fragment.viewBinding(
    bindingClass: Class<T>,
    createMethod: ViewBindingMode = ViewBindingMode.BIND,
): ViewBindingProperty<Fragment, T> = ViewBindingProperty { fragment: Fragment ->
    BindingFactory.createBinding(fragment, bindingClass, null, false, createMethod)
}

/** Binds the fragment's view with [binder] (e.g. `SomeBinding::bind`). */
fun <T : ViewBinding> Fragment.viewBinding(binder: (View) -> T): ViewBindingProperty<Fragment, T> =
    ViewBindingProperty { fragment: Fragment -> binder(fragment.requireView()) }

/** The fragment's binding in the given mode (same rules as [viewBinding]). */
inline fun <reified T : ViewBinding> Fragment.viewBindingOfParent(
    mode: ViewBindingMode = ViewBindingMode.BIND,
): ViewBindingProperty<Fragment, T> = viewBinding(T::class.java, mode)

/** The fragment's binding, its class given at run time by the property type. */
inline fun <reified T : ViewBinding> Fragment.viewBindingRuntime(
    mode: ViewBindingMode = ViewBindingMode.BIND,
): ViewBindingProperty<Fragment, T> = viewBinding(T::class.java, mode)
