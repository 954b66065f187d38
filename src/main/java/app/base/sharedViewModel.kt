package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/** The host activity's view model of class [VM] (the activity's default factory), shared with its fragments. */
inline fun <reified VM : ViewModel> Fragment.sharedViewModel(): Lazy<VM> = ViewModelLazy(
    VM::class,
    { requireActivity().viewModelStore },
    { requireActivity().defaultViewModelProviderFactory },
)

/** The fragment's own view model of class [VM], made by [factory]. */
inline fun <reified VM : ViewModel> Fragment.factoryViewModel(factory: ViewModelProvider.Factory): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, { factory })
