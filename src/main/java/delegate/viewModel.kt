package delegate

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/** The activity's view model of class [VM], made by [factory] (the activity's default when null). */
inline fun <reified VM : ViewModel> ComponentActivity.viewModel(
    factory: ViewModelProvider.Factory? = null,
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, { factory ?: defaultViewModelProviderFactory })

inline fun <reified VM : ViewModel> ComponentActivity.viewModel(
    noinline factoryProducer: () -> ViewModelProvider.Factory,
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, factoryProducer)

/** The fragment's own view model of class [VM], made by [factory] (the fragment's default when null). */
inline fun <reified VM : ViewModel> Fragment.viewModel(
    factory: ViewModelProvider.Factory? = null,
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, { factory ?: defaultViewModelProviderFactory })

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(factory: ViewModelProvider.Factory): Lazy<VM> =
    viewModel(factory)

inline fun <reified VM : ViewModel> Fragment.viewModels(factory: ViewModelProvider.Factory): Lazy<VM> =
    viewModel(factory)

/**
 * Fragment or activity property delegate for a view model: [initializer] resolves it (from the
 * fragment's or the activity's store) on first read; the result is kept for the owner's lifetime.
 */
class ViewModelDelegate<in F, out VM>(private val initializer: (F) -> VM) :
    kotlin.properties.ReadOnlyProperty<F, VM> {

    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: F, property: kotlin.reflect.KProperty<*>): VM {
        if (value === UNSET) value = initializer(thisRef)
        return value as VM
    }

    private object UNSET
}

fun <VM> ViewModelDelegate(initializer: (Any?) -> VM): ViewModelDelegate<Any?, VM> =
    ViewModelDelegate<Any?, VM>(initializer)

/** The member read as an extension, for `by x.let { ViewModelDelegate { … } }` (see ViewBindingProperty). */
operator fun <F, VM> ViewModelDelegate<F, VM>.getValue(thisRef: F, property: kotlin.reflect.KProperty<*>): VM =
    this.getValue(thisRef, property)
