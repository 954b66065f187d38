package app.ui.delegate

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import delegate.ViewBindingLazy
import delegate.viewBinding
import viewbinding.ViewBindingMode

/** The activity's binding of class [T] in the given mode, created on first read. */
inline fun <reified T : ViewBinding> ComponentActivity.viewBindingDelegate(
    mode: ViewBindingMode,
): ViewBindingLazy<ComponentActivity, T> = viewBinding(mode)
