package delegate

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.lottery.AppViewModelFactory
import viewbinding.ViewBindingMode
import androidx.lifecycle.ViewModelLazy as StoreViewModelLazy

/** The activity's own view model of class [VM], made by [factory] (the activity's default when null). */
inline fun <reified VM : ViewModel> ComponentActivity.lazyViewModel(
    factory: ViewModelProvider.Factory? = null,
): Lazy<VM> = viewModel(factory)

/** The fragment's own view model of class [VM], made by [factory] (the app's AppViewModelFactory when null: its view models take repositories). */
inline fun <reified VM : ViewModel> Fragment.lazyViewModel(
    factory: ViewModelProvider.Factory? = null,
): Lazy<VM> = viewModel(factory ?: AppViewModelFactory.getInstance())

/** The host activity's view model of class [VM], shared with the activity and its other fragments. */
inline fun <reified VM : ViewModel> Fragment.lazyViewModels(
    factory: ViewModelProvider.Factory? = null,
): Lazy<VM> = StoreViewModelLazy(
    VM::class,
    { requireActivity().viewModelStore },
    { factory ?: requireActivity().defaultViewModelProviderFactory },
)

/** The activity's own view model of class [VM], made by [factory] (the app's AppViewModelFactory when null). */
inline fun <reified VM : ViewModel> ComponentActivity.appViewModel(
    factory: ViewModelProvider.Factory? = null,
): Lazy<VM> = viewModel { factory ?: AppViewModelFactory.getInstance() }

/** The fragment's binding of class [T], inflated (INFLATE mode) and kept while its view lives. */
inline fun <reified T : ViewBinding> Fragment.inflateViewBinding(): ViewBindingProperty<Fragment, T> =
    viewBinding(T::class.java, ViewBindingMode.INFLATE)

/** The activity's binding of class [T], inflated with its layout inflater on first read. */
inline fun <reified T : ViewBinding> ComponentActivity.layoutInflater(): ViewBindingLazy<ComponentActivity, T> =
    viewBinding(ViewBindingMode.INFLATE)

/**
 * A view model read through [initializer] on first use and kept (for holders that are not fragments
 * or activities, e.g. dialogs that find their activity through their context).
 */
class ViewModelLazy<out VM>(initializer: () -> VM) : Lazy<VM> by lazy(initializer)
