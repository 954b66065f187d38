package delegate

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KFunction1

/**
 * For the screens that pass a scope provider's provide by reference (it builds the binding as a
 * plain ViewBinding; a lambda goes to the other form): the first read calls [bindingFactory] and gives its binding as the property's type.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("viewBindingLazyOfFactory")
fun <T : ViewBinding> ViewBindingLazy(bindingFactory: KFunction1<ComponentActivity, ViewBinding>): ViewBindingLazy<ComponentActivity, T> =
    ViewBindingLazy<ComponentActivity, T> { activity -> bindingFactory(activity) as T }
