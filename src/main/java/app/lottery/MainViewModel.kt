package app.lottery

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The activity-wide screen state shared by the host activity (BaseActivity2) and its pages: the
 * loading dialog, error messages, whether the activity is in the foreground (the tab pages treat
 * leaving the foreground as being hidden), the side drawer and the home toolbar refresh.
 */
class MainViewModel : ViewModel() {

    private val loadingState = MutableStateFlow(false)

    /** true while a page waits for a request; BaseActivity2 shows the loading dialog for it. */
    fun getLoadingFlow(): StateFlow<Boolean> = loadingState.asStateFlow()

    var isLoading: Boolean
        @JvmName("isLoadingValue") get() = loadingState.value
        @JvmName("isLoadingValue") set(value) {
            loadingState.value = value
        }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun showLoading(loading: Boolean) = setLoading(loading)

    fun loading(loading: Boolean) = setLoading(loading)

    private val errorMessages = MutableSharedFlow<String>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Messages of failed requests, for the host activity to show. */
    val errorMessageFlow: SharedFlow<String> = errorMessages.asSharedFlow()

    fun showError(message: String) {
        errorMessages.tryEmit(message)
    }

    fun showErrorMessage(message: String) = showError(message)

    private val foreground = MutableStateFlow(false)

    /** Set by the host activity on resume (true) and pause (false). */
    fun setForeground(isForeground: Boolean) {
        if (isForeground && !foreground.value) toolbarState.tryEmit(Unit)
        foreground.value = isForeground
    }

    /** Whether the pages of the host activity are on screen; false while it is in the background. */
    val hiddenFlow: StateFlow<Boolean> = foreground.asStateFlow()
    val homeVisibleFlow: StateFlow<Boolean> get() = hiddenFlow
    val taldaTorVisibleFlow: StateFlow<Boolean> get() = hiddenFlow
    fun homeVisibility(): StateFlow<Boolean> = hiddenFlow
    fun isHomeVisible(): StateFlow<Boolean> = hiddenFlow
    fun backToHomeMenuFlow(): StateFlow<Boolean> = hiddenFlow
    fun visibilityFlow(): StateFlow<Boolean> = hiddenFlow
    val visibilityFlow: StateFlow<Boolean> get() = hiddenFlow
    fun mineTabShownFlow(): StateFlow<Boolean> = hiddenFlow

    private val toolbarState = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Emits when the activity comes back to the foreground, so the home toolbar reloads its theme and balance. */
    val toolbarStateFlow: Flow<Unit> = toolbarState.asSharedFlow()

    private val drawerToggle = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Each emission toggles the home side drawer (opens it when closed, closes it when open). */
    val drawerToggleFlow: Flow<Unit> = drawerToggle.asSharedFlow()

    /** From the home toolbar's menu button (the drawer is closed then). */
    fun openSideMenu() {
        drawerToggle.tryEmit(Unit)
    }

    /** From the home page when it is hidden while the drawer is open. */
    fun closeDrawer() {
        drawerToggle.tryEmit(Unit)
    }

    /** From the slide menu inside the open drawer, after a tap on one of its entries. */
    fun closeSlideMenu() {
        drawerToggle.tryEmit(Unit)
    }
}
