package app.ui.delegate

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import delegate.viewModel

/** The activity's own view model of class [VM], made by [factory]. */
inline fun <reified VM : ViewModel> ComponentActivity.viewModelDelegate(factory: ViewModelProvider.Factory): Lazy<VM> =
    viewModel(factory)

/** The host activity's view model of class [VM], made by [factory] and shared with its other fragments. */
inline fun <reified VM : ViewModel> Fragment.viewModelDelegate(factory: ViewModelProvider.Factory): Lazy<VM> =
    ViewModelLazy(VM::class, { requireActivity().viewModelStore }, { factory })
