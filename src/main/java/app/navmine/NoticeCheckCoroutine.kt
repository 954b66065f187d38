package app.navmine

import app.coroutines.DispatcherHolder
import app.databinding.ProfileBarBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the message icon visibility on the main dispatcher.
 */
suspend fun ProfileBarBinding.updateNotice() {
    // Views must be touched on the main thread. Elements from extraContext override matching keys
    // in Dispatchers.Main, including a dispatcher.
    withContext(Dispatchers.Main + DispatcherHolder.extraContext()) {
        updateNoticeVisibility()
    }
}
