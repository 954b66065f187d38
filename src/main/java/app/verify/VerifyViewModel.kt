package app.verify

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The register page's state: the normal form ([enabled] true) or the quick (phone) form; whether the
 * phone code was sent (verification available), and the page's requests to close its verification
 * view or load again. The page starts in the normal form unless the login dialog's "fast_mode"
 * argument is false: the dialog sets it to false only for the quick register (fastMode is
 * `isFormalLogin || enableQuickRegister != "1"`).
 */
class VerifyViewModel(state: SavedStateHandle) : ViewModel() {

    private val normalMode = MutableStateFlow(state.get<Boolean>("fast_mode") ?: true)
    val enabled: StateFlow<Boolean> = normalMode.asStateFlow()

    fun updateMode(normal: Boolean) {
        normalMode.value = normal
    }

    private val available = MutableStateFlow(false)

    /** true once the phone code was sent: the code can be verified. */
    val availableFlow: StateFlow<Boolean> = available.asStateFlow()
    fun setAvailable(isAvailable: Boolean) {
        available.value = isAvailable
    }

    /** The countdown to the resend ends: the code must be sent again. */
    fun stopTimer() = setAvailable(false)

    private val requests = MutableSharedFlow<Request>(extraBufferCapacity = 4, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The page's requests: close the verification view, load the page again, skip the phone check. */
    val requestFlow: SharedFlow<Request> = requests.asSharedFlow()

    fun dismiss() {
        requests.tryEmit(Request.DISMISS)
    }

    fun refresh() {
        requests.tryEmit(Request.RELOAD)
    }

    fun reload() = refresh()

    fun skip() {
        requests.tryEmit(Request.SKIP)
    }

    enum class Request { DISMISS, RELOAD, SKIP }
}
