package app.util.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/** The host activity's view model of class [VM], shared with the activity and its other fragments. */
inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    factory: ViewModelProvider.Factory? = null,
): Lazy<VM> = ViewModelLazy(
    VM::class,
    { requireActivity().viewModelStore },
    { factory ?: requireActivity().defaultViewModelProviderFactory },
)
