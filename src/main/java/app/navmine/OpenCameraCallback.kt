/*
 * Camera upload callback: success refreshes user info through the fragment's view model, and
 * failure only logs.
 */
package app.navmine

import logging.AppLog
import app.util.PhotoUtil

class OpenCameraCallback(private val orderTrack: ProfileBarFragment) : PhotoUtil.UploadCallback {
    override fun onSuccess() {
        orderTrack.getUserViewModelOf().refreshUserInfo()
    }

    override fun onFailure() {
        AppLog.d("Open camera fail...")
    }
}
