/*
 * MediaPicker opens PictureSelector's gallery or camera on the held activity and reduces each
 * result to one file path for the caller's lambda. The language comes from PhotoUtil's locale
 * index. Both gallery flows add Luban compression and a square UCrop crop through the stateless
 * companion functions, which take their context and fragment from PictureSelector's engine
 * callbacks. The only state the class keeps is the activity, which also roots saveBitmap's
 * app-private JPEG output.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.PictureMimeType
import com.yalantis.ucrop.UCropImageEngine
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropEngine
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.UUID
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.style.PictureSelectorStyle
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.luck.picture.lib.utils.DateUtils

/**
 * Wraps PictureSelector for image picking and hands back one file path string per selection,
 * resolved by extractPath.
 */
class MediaPicker(private val activity: Activity) {

    private val tag = MediaPicker::class.java.simpleName

    companion object {

        fun pickCompressed(context: Context, list: ArrayList<Uri>, callback: OnKeyValueResultCallbackListener?){
            // Luban compresses each Uri in the list. ignoreBy(100) leaves files under that
            // threshold (in KB) uncompressed.
            Luban.with(context)
                .load(list)
                .ignoreBy(100)
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(
                        source: String?,
                        compressResultFile: File?
                    ) {

                        // The compressed file's path is passed back keyed by its source string, so
                        // PictureSelector can match it to the media item it came from.
                        callback?.onCallback(source, compressResultFile?.absolutePath)

                    }

                    override fun onError(
                        source: String?,
                        e: Throwable?
                    ) {

                        // A failed file still gets one callback, with null as its path, so each
                        // source gets an answer.
                        callback?.onCallback(source, null)

                    }

                }).launch()

        }

        /**
         * Uses the same Luban chain and ignoreBy(100) as pickCompressed.
         * selectSingleImage is the caller.
         */
        fun pickOriginal(context: Context, list: ArrayList<Uri>, callback: OnKeyValueResultCallbackListener?){
            // The body matches pickCompressed step for step, so both gallery flows report results
            // the same way.
            Luban.with(context)
                .load(list)
                .ignoreBy(100)
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(
                        source: String?,
                        compressResultFile: File?
                    ) {

                        callback?.onCallback(source, compressResultFile?.absolutePath)

                    }

                    override fun onError(
                        source: String?,
                        e: Throwable?
                    ) {

                        callback?.onCallback(source, null)

                    }

                }).launch()
        }

        /**
         * UCrop is launched through the fragment's activity with the fragment as target, so the
         * crop result comes back to that fragment under requestCode.
         */
        fun startCrop(fragment: Fragment?, media: LocalMedia?, requestCode: Int) {

            val sourcePath = media?.getAvailablePath()

            // Strings that PictureMimeType treats as content URIs are parsed as they are. Any
            // other path is wrapped as a file Uri.
            val sourceUri: Uri = if (PictureMimeType.isContent(sourcePath)) {

                Uri.parse(sourcePath)

            } else {

                Uri.fromFile(File(sourcePath))

            }

            // The crop output goes into the shared public Pictures directory, which is created
            // first if it does not exist.
            val output: File =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            if (!output.exists()) {

                output.mkdirs()

            }


            // Output names start with "CROP_" and end in ".jpeg". DateUtils.getCreateFileName builds
            // the rest.
            val destinationUri: Uri = Uri.fromFile(
                File(
                    output.absolutePath,
                    DateUtils.getCreateFileName("CROP_") + ".jpeg"
                )
            )

            val options: UCrop = UCrop.of(sourceUri, destinationUri)

            // UCrop loads its preview images through this Glide-backed engine instead of its own
            // loader.
            options.setImageEngine(object : UCropImageEngine {
                override fun loadImage(context: Context?, uri: String?, imageView: ImageView?) {
                    // When ActivityCompatHelper rejects the context, nothing loads. In loadBitmap
                    // this means the callback is never invoked.
                    if (!ActivityCompatHelper.assertValidRequest(context)) {
                        return
                    }
                    if (context != null && imageView != null) {
                        Glide.with(context).load(uri).into(imageView)
                    }
                }

                // Glide decodes a bitmap scaled to the two requested sizes. The callback gets it
                // on success and null on failure.
                override fun loadImage(
                    context: Context?,
                    uri: Uri?,
                    requestSizeOptions: Int,
                    requestSizeOptions1: Int,
                    callback: UCropImageEngine.OnCallbackListener<Bitmap>?
                ) {
                    if (!ActivityCompatHelper.assertValidRequest(context)) {
                        return
                    }
                    if (context != null) {
                        Glide.with(context)
                            .asBitmap()
                            .load(uri)
                            .override(requestSizeOptions, requestSizeOptions1)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    callback?.onCall(resource)
                                }

                                // Nothing is released here because the bitmap has already been
                                // handed to UCrop's callback.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    callback?.onCall(null)
                                }
                            })
                    }

                }

            })

            // A 1:1 ratio makes every crop square.
            options.withAspectRatio(1f, 1f)

            // When the fragment or its activity is null, no crop starts and no result comes back.
            fragment?.let {

                it.activity?.let { activity ->

                    options.start(activity, it, requestCode)

                }

            }

        }


    }

    /**
     * The gallery uses PictureSelector's default selection mode with Luban compression and square
     * cropping. onResult still receives a single path, taken from the first item. On cancel,
     * onResult is never called.
     */
    fun selectImages(context: Context, onResult:(String)->Unit) {

        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setLanguage(
                PhotoUtil.instance.getLocaleIndex(
                    context
                )
            )
            .setCompressEngine(CompressFileEngine { context1, list, callback ->
                Companion.pickCompressed(context1, list, callback)
            })
            .setCropEngine(object : CropEngine{
                override fun onStartCrop(
                    fragment: Fragment?,
                    media: LocalMedia?,
                    list: ArrayList<LocalMedia>?,
                    requestCode: Int
                ) {
                    Companion.startCrop(fragment, media, requestCode)
                }
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia>?) {

                    // A null list skips the callback. An empty list still reaches extractPath.
                    list?.let {

                        onResult.invoke(extractPath(list))

                    }

                }

                override fun onCancel() {

                }
            })

    }

    /**
     * Only list[0] is used. The path is chosen by priority: cut, then compressed, then real. For
     * example, an item that was both cropped and compressed yields its cut path. Each !! relies on
     * the matching flag having its path set.
     */
    private fun extractPath(list:ArrayList<LocalMedia>):String{

        val media = list[0]

        return if (media.isCut()) {
            // 已裁剪
            media.getCutPath()!!
        } else if (media.isCompressed()) {
            // 已压缩
            media.getCompressPath()!!
        } else {
            // 原图
            media.getRealPath()!!
        }

    }


    /** A photo taken with the camera (the picture sheet's camera row); [onResult] gets its path. */
    fun openCamera(context: Context, onResult: (String) -> Unit) {
        // No compress or crop engine is set here, so the result normally comes from the real-path
        // branch of extractPath. An empty or null list is skipped without calling onResult.
        PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setLanguage(PhotoUtil.instance.getLocaleIndex(context))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia>?) {
                    list?.takeIf { it.isNotEmpty() }?.let { onResult.invoke(extractPath(it)) }
                }

                override fun onCancel() {}
            })
    }

    /** One image from the gallery (the picture sheet's gallery row), as [selectSingleImage]. */
    fun openGallery(context: Context, onResult: (String) -> Unit) = selectSingleImage(context, onResult)

    /**
     * Selection mode 1 allows a single image, and the camera tile is hidden from the grid.
     * Compression goes through pickOriginal and cropping through startCrop, the same as
     * selectImages.
     */
    fun selectSingleImage(context: Context, onResult:(String)->Unit) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setLanguage(
                PhotoUtil.instance.getLocaleIndex(
                    context
                )
            )
            .setSelectorUIStyle(PictureSelectorStyle())
            .isDisplayCamera(false)
            .setSelectionMode(1)
            .setCompressEngine(CompressFileEngine { context1, list, callback ->
                Companion.pickOriginal(context1, list, callback)
            })
            .setCropEngine(CropEngine { fragment, media, _, requestCode ->
                Companion.startCrop(fragment, media, requestCode)
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia>?) {

                    list?.let {

                        onResult.invoke(extractPath(list))

                    }

                }

                override fun onCancel() {

                }
            })
    }

    /**
     * getDir("Images") returns an app-private directory, creating it if needed. A random UUID name
     * keeps each saved bitmap from overwriting earlier ones.
     */
    fun saveBitmap(bitmap: Bitmap): File {

        val cw = ContextWrapper(activity)
        val directory: File = cw.getDir("Images", Context.MODE_PRIVATE)
        val mypath = File(directory, UUID.randomUUID().toString() + ".jpg")
        var stream: FileOutputStream? = null
        try {
            stream = FileOutputStream(mypath)
            // use closes the stream once compress and flush finish, even if compress throws.
            stream.use {
                // Quality 100 keeps the highest JPEG quality, so the file is larger than a
                // compressed pick would be.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
        } catch (e: IOException) {
            // After an IOException only the stack trace is printed. The path is still returned,
            // and the file at it may be absent or incomplete.
            e.printStackTrace()
        }

        return mypath

    }


}
