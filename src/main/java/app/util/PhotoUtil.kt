/*
 * Runs the avatar flow: a PictureSelector camera or gallery pick, a square UCrop crop and a Luban
 * compression, then an upload of the chosen file and a second request that records the returned
 * server path as the user's icon. It also saves a bitmap as a timestamped JPEG in public storage,
 * and uploads chat images through their own callback. uploadPickedImage reads the first LocalMedia
 * the picker returns, so the crop and compression steps finish before any upload starts. Upload
 * requests are flows launched in GlobalScope, and every success and error branch calls
 * ContextUtils.dismissLoading. A successful avatar upload writes the icon URL into
 * UserDataManager, clears ChatManager.chatConfigOutput and restarts ChatService.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.lib.utils.DateUtils
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import common.ContextUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coroutines.DispatcherHolder
import net.requestFlow
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.ChatManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.UserDataManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UploadImageOutput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.toErrorOutput
import org.sytavik.wbpalmstar.uex11818.base.data.service.ChatService
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.UpdateProfileEvent
import res.StringRes
import app.lottery.AppViewModelFactory

/**
 * A singleton with no mutable fields of its own; the shared state it changes lives in
 * UserDataManager and ChatManager.
 */
object PhotoUtil {

    private const val TAG = "PhotoUtil"

    /** The callers that reach the helpers as `PhotoUtil.instance`. */
    val instance: PhotoUtil get() = this

    /**
     * For avatar uploads, onSuccess fires only after both the file upload and the icon-path update
     * succeed. onFailure fires only when the icon-path update fails; a failed file upload shows a
     * toast and does not reach this listener.
     */
    interface UploadCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Called only when a chat upload reports success == true, and it receives the whole response;
     * failures show a toast and skip the listener.
     */
    fun interface ChatUploadCallback {
        fun onUploaded(output: UploadImageOutput)
    }

    /**
     * Opens the camera for images only, then hands the shot to the same crop, compress and upload
     * chain that openProfilePicker uses. iv_photo is passed along to uploadPickedImage.
     */
    fun openIconPicker(context: Context, activity: Activity, iv_photo: RoundedImageView, listener: UploadCallback) {
        // getLocaleIndex is passed to both setLanguage and setDefaultLanguage, so the picker's
        // language index follows the app's language setting.
        PictureSelector.create(activity).openCamera(SelectMimeType.ofImage()).setRequestedOrientation(1).setLanguage(getLocaleIndex(context)).setDefaultLanguage(getLocaleIndex(context))
            .setPermissionDescriptionListener(object : OnPermissionDescriptionListener {
                // Both permission callbacks reapply the app language to the activity's resources,
                // so strings resolved after the picker's permission UI use the app setting.
                override fun onDismiss(fragment: Fragment?) {
                    applyLocale(activity, AppConfigManager.getLangCode(context))
                }

                override fun onPermissionDescription(fragment: Fragment?, strings: Array<out String>?) {
                    applyLocale(activity, AppConfigManager.getLangCode(context))
                }
            }).setCompressEngine(::compressImagesForIcon).setCropEngine(object : CropEngine {
                // Builds the crop source: a content path is parsed as a URI as it stands, and any
                // other path is wrapped as a file URI.
                override fun onStartCrop(fragment: Fragment?, media: LocalMedia?, mediaList: ArrayList<LocalMedia>?, requestCode: Int) {
                    val path = media?.availablePath
                    val uri = if (PictureMimeType.isContent(path)) Uri.parse(path) else Uri.fromFile(File(path))
                    // The crop output goes to the public Pictures directory under a CROP_-prefixed
                    // name with a .jpeg extension; mkdirs is tried only when the directory is
                    // absent.
                    val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    if (!storageDir.exists()) {
                        storageDir.mkdirs()
                    }

                    val destinationUri =
                        Uri.fromFile(File(storageDir.absolutePath, DateUtils.getCreateFileName("CROP_") + ".jpeg"))
                    UCrop.of(uri, destinationUri).apply {
                        setImageEngine(object : UCropImageEngine {
                            // Returns early when ActivityCompatHelper.assertValidRequest rejects
                            // the context, and loads only when both the context and the view are
                            // non-null.
                            override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                                if (!ActivityCompatHelper.assertValidRequest(context)) return
                                if (context != null && imageView != null) {
                                    Glide.with(context)
                                        .load(url)
                                        .into(imageView)
                                }
                            }

                            override fun loadImage(
                                context: Context?,
                                uri: Uri?,
                                w: Int,
                                h: Int,
                                listener: UCropImageEngine.OnCallbackListener<Bitmap>?,
                            ) {
                                // Bitmap loads for UCrop are sized to w by h; the listener gets
                                // the bitmap on success or null on failure, and clearing the
                                // target does nothing.
                                if (!ActivityCompatHelper.assertValidRequest(context)) return
                                if (context != null) {
                                    Glide.with(context)
                                        .asBitmap()
                                        .override(w, h)
                                        .into(object : CustomTarget<Bitmap?>() {
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap?>?,
                                            ) {
                                                listener?.onCall(resource)
                                            }

                                            override fun onLoadCleared(placeholder: Drawable?) {}

                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                                listener?.onCall(null)
                                            }
                                        })
                                }
                            }
                        })

                        // A 1:1 ratio keeps the cropped avatar square.
                        withAspectRatio(1.0f, 1.0f)
                        // Cropping starts only when the fragment is attached to an activity.
                        // Starting with the fragment and requestCode sends the crop result back to
                        // the picker fragment.
                        fragment?.activity?.let {
                            start(it, fragment, requestCode)
                        }
                    }
                }
            }).forResult(object : OnResultCallbackListener<LocalMedia> {
                // A null result list is ignored, and cancelling the picker does nothing.
                override fun onResult(list: ArrayList<LocalMedia>?) {
                    list?.let {
                        uploadPickedImage(context, activity, it, iv_photo, listener)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Passed to the picker as a function reference. Each compressed file is reported under its
     * fileName with the compressed absolute path, or with null when Luban reports an error for
     * that file.
     */
    private fun compressImagesForIcon(context: Context, list: ArrayList<Uri>, callback: OnKeyValueResultCallbackListener?) {
        Luban.with(context).load(list)
            .ignoreBy(100)
            .setCompressListener(object : OnNewCompressListener {
                override fun onSuccess(fileName: String?, compressed: File?) {
                    callback?.onCallback(fileName, compressed?.absolutePath)
                }

                override fun onError(fileName: String?, error: Throwable?) {
                    callback?.onCallback(fileName, null)
                }

                override fun onStart() {}
            })
            .launch()
    }

    /**
     * Changes the configuration of the context's own Resources through updateConfiguration, so
     * later lookups on this activity use the new locale. The country is the enum constant's name;
     * for example, LocaleType.CN gives country "CN" with that constant's langCode.
     */
    private fun applyLocale(context: Context, localeType: LocaleType) {
        val resources = context.resources
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        configuration.setLocale(Locale(localeType.langCode, localeType.name))
        context.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, displayMetrics)
    }

    /**
     * The gallery version of openIconPicker. It uses GlideEngine for thumbnails, hides the camera
     * tile and sets selection mode 1, then uses the same crop step and the same uploadPickedImage
     * hand-off.
     */
    fun openProfilePicker(context: Context, activity: Activity, iv_photo: RoundedImageView, listener: UploadCallback) {
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).setRequestedOrientation(1).setLanguage(getLocaleIndex(context))
            .setDefaultLanguage(getLocaleIndex(context)).setPermissionDescriptionListener(object : OnPermissionDescriptionListener {
                override fun onDismiss(fragment: Fragment?) {
                    applyLocale(activity, AppConfigManager.getLangCode(context))
                }

                override fun onPermissionDescription(fragment: Fragment?, strings: Array<out String>?) {
                    applyLocale(activity, AppConfigManager.getLangCode(context))
                }
            })
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(false)
            .setSelectionMode(1)
            .setCompressEngine(::compressImagesForProfile)
            .setCropEngine(object : CropEngine {
                // Same crop setup as in openIconPicker: a square UCrop into a CROP_ file under
                // public Pictures, started only when the fragment has an activity.
                override fun onStartCrop(fragment: Fragment?, media: LocalMedia?, mediaList: ArrayList<LocalMedia>?, requestCode: Int) {
                    val path = media?.availablePath
                    val uri = if (PictureMimeType.isContent(path)) Uri.parse(path) else Uri.fromFile(File(path))
                    val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    if (!storageDir.exists()) {
                        storageDir.mkdirs()
                    }

                    val destinationUri =
                        Uri.fromFile(File(storageDir.absolutePath, DateUtils.getCreateFileName("CROP_") + ".jpeg"))
                    UCrop.of(uri, destinationUri).apply {
                        setImageEngine(object : UCropImageEngine {
                            override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                                if (!ActivityCompatHelper.assertValidRequest(context)) return
                                if (context != null && imageView != null) {
                                    Glide.with(context)
                                        .load(url)
                                        .into(imageView)
                                }
                            }

                            override fun loadImage(
                                context: Context?,
                                uri: Uri?,
                                w: Int,
                                h: Int,
                                listener: UCropImageEngine.OnCallbackListener<Bitmap>?,
                            ) {
                                if (!ActivityCompatHelper.assertValidRequest(context)) return
                                if (context != null) {
                                    Glide.with(context)
                                        .asBitmap()
                                        .override(w, h)
                                        .into(object : CustomTarget<Bitmap?>() {
                                            override fun onResourceReady(
                                                resource: Bitmap,
                                                transition: Transition<in Bitmap?>?,
                                            ) {
                                                listener?.onCall(resource)
                                            }

                                            override fun onLoadCleared(placeholder: Drawable?) {}

                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                                listener?.onCall(null)
                                            }
                                        })
                                }
                            }
                        })

                        withAspectRatio(1.0f, 1.0f)
                        fragment?.activity?.let {
                            start(it, fragment, requestCode)
                        }
                    }
                }

            }).forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia>?) {
                    list?.let {
                        uploadPickedImage(context, activity, it, iv_photo, listener)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Same Luban settings and callback mapping as compressImagesForIcon: a compressed path on
     * success, null on error.
     */
    private fun compressImagesForProfile(context: Context, list: ArrayList<Uri>, callback: OnKeyValueResultCallbackListener?) {
        Luban.with(context).load(list)
            .ignoreBy(100)
            .setCompressListener(object : OnNewCompressListener {
                override fun onSuccess(fileName: String?, compressed: File?) {
                    callback?.onCallback(fileName, compressed?.absolutePath)
                }

                override fun onError(fileName: String?, error: Throwable?) {
                    callback?.onCallback(fileName, null)
                }

                override fun onStart() {}
            })
            .launch()
    }

    /**
     * Returns the launched Job. The work runs on Dispatchers.IO with DispatcherHolder's exception
     * handler, and each toast is switched to Dispatchers.Main.
     */
    fun saveBitmapAsync(lifecycleScope: CoroutineScope, context: Context, bitmap: Bitmap?) =
        lifecycleScope.launch(Dispatchers.IO + DispatcherHolder.exceptionHandler()) {
            try {
                if (bitmap != null) {

                    var file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Lottery"
                    )

                    // Tries Pictures/Lottery first and falls back to DCIM/Camera if that folder
                    // can't be created. If the fallback can't be created either, the write below
                    // throws and the catch shows the failure toast.
                    if (!file.exists() && !file.mkdir()) {
                        Log.d(TAG, " DIRECTORY_PICTURES mkdir() fail")
                        file = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"
                        )

                        if (!file.exists() && !file.mkdir()) {
                            Log.d(TAG, " DIRECTORY_DCIM  mkdir() fail")
                        }

                    }
                    // The name has second resolution, so two saves within the same second target
                    // the same path and the later write replaces the earlier file.
                    file = File(file.path + File.separator + SimpleDateFormat(
                        "yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".jpg")

                    val fos = FileOutputStream(file)
                    // use closes the stream after a JPEG write at quality 100, even if compress
                    // throws.
                    fos.use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                    }

                    // Asks the media scanner to index the new file so other apps can list it. Both
                    // callbacks only log.
                    MediaScannerConnection.scanFile(
                        context, arrayOf(file.absolutePath), null,
                        object : MediaScannerConnection.MediaScannerConnectionClient {
                            override fun onMediaScannerConnected() {
                                Log.d(TAG, "onMediaScannerConnected")
                            }

                            override fun onScanCompleted(path: String?, uri: Uri?) {
                                Log.d(TAG, "onMediaScannerConnected")
                            }
                        })
                    withContext(Dispatchers.Main) {
                        ToastUtils.showCenteredLongToast(context, context.getString(StringRes.save_image_success))
                    }
                    // Leaves the coroutine so the failure toast below runs only for a null bitmap.
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    ToastUtils.showCenteredLongToast(context, context.getString(StringRes.save_image_failed))
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ToastUtils.showCenteredLongToast(context, context.getString(StringRes.save_image_failed))
                    e.printStackTrace()
                }
            }
        }

    /**
     * Used only when the icon-path update fails. It toasts the server message as given, which may
     * be null, then calls onFailure before dismissing loading.
     */
    private fun handleUploadFailure(activity: Activity, listener: UploadCallback, output: ErrorOutput?) {
        Log.e(TAG, "上傳照片失敗 ==> ${output?.msg}")
        ToastUtils.showCenteredLongToast(activity, output?.msg)
        listener.onFailure()
        ContextUtils.dismissLoading(activity)
    }

    /**
     * The second step of an avatar upload, which sends the server-relative path returned by
     * uploadImage. On success it shows a toast, calls onSuccess and posts an AVATAR
     * UpdateProfileEvent. It then stops ChatService and clears the cached chat config. The service
     * is started again only when chat auto-login is open.
     */
    private fun updateIconFromPath(activity: Activity, path: String, listener: UploadCallback) {
        requestFlow(
            onError = {
                handleUploadFailure(activity, listener, it.toErrorOutput())
            },
            request = { AppViewModelFactory.getInstance().betRepo.updateIconPath(path) }) {
            Log.d(TAG, "上傳照片成功")
            ToastUtils.showCenteredLongToast(activity, activity.getString(StringRes.upload_photo_success))
            listener.onSuccess()
            org.greenrobot.eventbus.EventBus.getDefault().post(UpdateProfileEvent(UpdateProfileEvent.Type.AVATAR))
            activity.stopService(Intent(activity, ChatService::class.java))
            ChatManager.chatConfigOutput = null

            if (AppConfigManager.isChatAutoLoginIsOpen()) {
                activity.startService(Intent(activity, ChatService::class.java))
            }
            ContextUtils.dismissLoading(activity)
        }.launchIn(GlobalScope)
    }

    /**
     * Maps the app language to the picker's language index: CN gives 0, EN gives 2 and every other
     * LocaleType gives 7.
     */
    fun getLocaleIndex(context: Context) = when (AppConfigManager.getLangCode(context)) {
        LocaleType.CN -> 0
        LocaleType.EN -> 2
        else -> 7
    }

    private fun uploadPickedImage(
        context: Context,
        activity: Activity,
        list: ArrayList<LocalMedia>,
        view: RoundedImageView,
        listener: UploadCallback,
    ) {
        // Prefer the cropped path, then the compressed one, then the original file
        val media = list[0]
        val path = when {
            media.isCut -> media.cutPath
            media.isCompressed -> media.compressPath
            else -> media.realPath
        }

        // Only the first item is used, so an empty list throws at list[0]; a null path is sent on
        // as an empty string.
        uploadImageFromPath(activity, path ?: "", listener)
    }

    /**
     * Uploads the file as multipart through betRepo. Only success == true counts as success; false
     * or null goes to showActivityUploadError and does not reach the listener.
     */
    private fun uploadImageFromPath(activity: Activity, path: String, listener: UploadCallback) {
        Log.d(TAG, "相片路徑: $path")
        requestFlow(onError = {
            showActivityUploadError(activity, it.toErrorOutput())
        }, request = { AppViewModelFactory.getInstance().betRepo.uploadImage(File(path)) }) {
            if (it.success == true) {
                Log.d(TAG, "上傳照片成功")
                // The stored URL is resServerHost followed by the returned path; for example, host
                // "H" and path "/a.jpg" give "H/a.jpg". loginData and userInfo get the same
                // string.
                UserDataManager.loginData.iconUrl =
                    "${AppConfigManager.appConfig.resServerHost}${it.t?.path}"
                UserDataManager.userInfo.iconUrl = UserDataManager.loginData.iconUrl
                // The icon-path request is only launched here, so the dismissLoading just after it
                // runs before that request finishes; the request dismisses loading again on either
                // outcome.
                updateIconFromPath(activity, it.t?.path ?: "", listener)
                ContextUtils.dismissLoading(activity)
            } else {
                showActivityUploadError(activity, ErrorOutput(it.msg))
            }
        }.launchIn(GlobalScope)
    }

    /**
     * The chat counterpart of uploadImageFromPath. It uploads through uploadImageForChat, and on
     * success it dismisses loading before calling the listener, with no changes to user data.
     */
    fun uploadChatImage(context: Context, path: String, listener: ChatUploadCallback) {
        Log.d(TAG, "相片路徑: $path")
        requestFlow(onError = {
            showContextUploadError(context, it.toErrorOutput())
        }, request = { AppViewModelFactory.getInstance().betRepo.uploadImageForChat(File(path)) }) {
            if (it.success == true) {
                Log.d(TAG, "上傳照片成功")
                ContextUtils.dismissLoading(context)
                listener.onUploaded(it)
            } else {
                showContextUploadError(context, ErrorOutput(it.msg))
            }
        }.launchIn(GlobalScope)
    }

    /**
     * A null or empty server message falls back to the localized upload_photo_failed string. It
     * only shows the toast and dismisses loading, and never touches an UploadCallback.
     */
    private fun showActivityUploadError(activity: Activity, output: ErrorOutput?) {
        Log.e(TAG, "上傳照片失敗 ==> ${output?.msg}")
        if (output?.msg.isNullOrEmpty()) {
            ToastUtils.showCenteredLongToast(activity, activity.getString(StringRes.upload_photo_failed))
        } else {
            ToastUtils.showCenteredLongToast(activity, output?.msg)
        }
        ContextUtils.dismissLoading(activity)
    }

    /**
     * Same fallback rule as showActivityUploadError, but it takes any Context so chat uploads can
     * use it without an activity.
     */
    private fun showContextUploadError(context: Context, output: ErrorOutput?) {
        Log.e(TAG, "上傳照片失敗 ==> ${output?.msg}")
        if (output?.msg.isNullOrEmpty()) {
            ToastUtils.showCenteredLongToast(context, context.getString(StringRes.upload_photo_failed))
        } else {
            ToastUtils.showCenteredLongToast(context, output?.msg)
        }
        ContextUtils.dismissLoading(context)
    }
}
