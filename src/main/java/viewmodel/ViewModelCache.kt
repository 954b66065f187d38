package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * App-wide view models that outlive single screens but belong to the user session: [clear] (on
 * logout) drops them, so the next user gets fresh ones.
 */
object ViewModelCache : ViewModelStoreOwner {

    private val store = ViewModelStore()

    override val viewModelStore: ViewModelStore get() = store

    fun <VM : ViewModel> get(modelClass: Class<VM>, factory: ViewModelProvider.Factory): VM =
        ViewModelProvider(store, factory)[modelClass]

    fun clear() {
        store.clear()
    }
}
