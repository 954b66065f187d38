/*
 * Handles the avatar action sheet choices. Album and camera open the photo picker on the avatar
 * view, with a callback that refreshes user info after a successful upload.
 */
package app.navmine

import app.servicedialog.ActionSheetDialog
import app.util.PhotoUtil
import com.bumptech.glide.Glide
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager

class AvatarActions(private val orderTrack: ProfileBarFragment) : ActionSheetDialog.OnActionListener {
    override fun onAlbumChosen() { // 从相册选择
        PhotoUtil.instance.openProfilePicker(
            orderTrack.requireContext(),
            orderTrack.requireActivity(),
            orderTrack.bindingOf().ivAvatar,
            PickPhotoCallback(orderTrack)
        )
    }

    /**
     * Loads the logged-in user's icon URL as a bitmap, and AvatarLoadTarget then saves it in the
     * fragment's lifecycle scope.
     */
    override fun onCropRequested() {
        Glide
            .with(orderTrack.requireContext())
            .asBitmap()
            .load(UserDataManager.loginData.iconUrl)
            .into(AvatarLoadTarget(orderTrack))
    }

    override fun onCameraChosen() { // 拍照
        PhotoUtil.instance.openIconPicker(
            orderTrack.requireContext(),
            orderTrack.requireActivity(),
            orderTrack.bindingOf().ivAvatar,
            OpenCameraCallback(orderTrack)
        )
    }
}
