package ow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view model of class [VM] kept in [scope]'s store (made by the scope's default factory), so
 * every screen that names the same scope reads the same instance. Resolved on first read.
 */
@Suppress("UnusedReceiverParameter")
inline fun <reified VM : ViewModel> Fragment.scopedViewModel(scope: ViewModelStoreOwner): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(scope)[VM::class.java] }
