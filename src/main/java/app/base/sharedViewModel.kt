package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * The view model of class [VM] this fragment shares with its host: the parent fragment's (a page of a
 * dialog shares the dialog's), else the activity's; made by the host's default factory.
 */
inline fun <reified VM : ViewModel> Fragment.sharedViewModel(): Lazy<VM> = ViewModelLazy(
    VM::class,
    { (parentFragment ?: requireActivity()).viewModelStore },
    { (parentFragment ?: requireActivity()).defaultViewModelProviderFactory },
)

/** The fragment's own view model of class [VM], made by [factory]. */
inline fun <reified VM : ViewModel> Fragment.factoryViewModel(factory: ViewModelProvider.Factory): Lazy<VM> =
    ViewModelLazy(VM::class, { viewModelStore }, { factory })
