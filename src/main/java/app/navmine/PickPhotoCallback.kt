/*
 * Album upload callback: success reloads user info via the fragment's view model, and failure just
 * logs a debug message.
 */
package app.navmine

import logging.AppLog
import app.util.PhotoUtil

class PickPhotoCallback(private val orderTrack: ProfileBarFragment) : PhotoUtil.UploadCallback {
    override fun onSuccess() {
        orderTrack.getUserViewModelOf().refreshUserInfo()
    }

    override fun onFailure() {
        AppLog.d("Pick photo fail...")
    }
}
