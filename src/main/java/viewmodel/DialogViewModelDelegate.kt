package viewmodel

/**
 * A plain dialog's view model: [initializer] finds it (through the dialog's activity) on first read;
 * the result is kept for the dialog's lifetime.
 */
class DialogViewModelDelegate<out VM>(initializer: () -> VM) : Lazy<VM> by lazy(initializer)
