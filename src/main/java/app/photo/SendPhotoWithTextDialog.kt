/*
 * Shows a dialog that previews the image at mImageUrl, lets the user add text, uploads the image
 * through PhotoUtil on Send, and hands the resulting "[img:path]text" message to the callback. The
 * layout is set while the dialog is constructed. onCreate then applies skin resources, starts the
 * preview load and wires the buttons, in that order. Loading state is written to the hosting
 * activity's MainViewModel rather than kept in the dialog.
 */
package app.photo

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProvider
import app.binding.DialogSendPhotoBinding
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setTextColorByName
import app.util.PhotoUtil
import com.bumptech.glide.Glide
import delegate.ViewModelLazy
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.chat.UploadImgInput
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.UploadImageOutput
import app.lottery.MainViewModel

class SendPhotoWithTextDialog(
    context: Context,
    private val mImageUrl: String,
    private val mUploadImgInput: UploadImgInput,
    private val callback: SendPhotoCallback?
) : AppCompatDialog(context) {

    interface SendPhotoCallback {
        fun onSuccess(content: String)
        fun onDismiss()
    }

    /**
     * Resolved on first use, which is in sendPhoto. It returns the activity-scoped instance, so
     * the loading flag is shared with anything else that gets MainViewModel from that activity.
     */
    private val mainViewModel: MainViewModel by ViewModelLazy{
        // dialog 的 context 包了一层 ContextWrapper，取其 baseContext 作为 activity
        val ctxWrapper =
            this@SendPhotoWithTextDialog.context as? ContextWrapper

        val activityOwner = (ctxWrapper?.baseContext as? ComponentActivity)
                                ?: this@SendPhotoWithTextDialog.context as ComponentActivity

        ViewModelProvider(activityOwner).get(MainViewModel::class.java)
    }

    /**
     * Inflated in the initializer so the content view exists before onCreate, which relies on
     * binding.
     */
    private val binding: DialogSendPhotoBinding = DialogSendPhotoBinding.inflate(layoutInflater).also {
        setContentView(it.root)
    }


    private fun bindClickListeners() {
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnSend.setOnClickListener {
            sendPhoto(mImageUrl)
        }
    }

    fun applySkinStyle() {
        val skin = SystemSettingsManager.getSkinStyle()
        // With skin "Blue" the drawable is "skin_button_capsule_shape_blue" but the color is
        // "skinAccentBlue", because only the drawable name is lowercased.
        binding.btnSend.setBackgroundDrawableByName("skin_button_capsule_shape_${skin.lowercase()}")
        binding.btnCancel.setTextColorByName("skinAccent${skin}")
    }

    private fun loadImagePreview() {
        if (mImageUrl.isNotEmpty()) {
            Glide.with(context).asDrawable().load(mImageUrl).into(binding.imagePreview)
        }
    }


    fun sendPhoto(content: String){

        Log.d("SendPhotoWithTextDialog", "相片路徑: $content")
        mainViewModel.setLoading(true)
        binding.btnSend.isEnabled = false
        // Read before the upload starts, so edits made while uploading do not reach the message.
        val inputText = binding.inputText.text.toString()

        PhotoUtil.uploadChatImage(
            context,
            content,
            listener = object : PhotoUtil.ChatUploadCallback {
                override fun onUploaded(uploadImageOutput: UploadImageOutput) {
                    try {
                        Log.d("SendPhotoWithTextDialog", "上傳照片成功 ==> ${uploadImageOutput.t?.path}:$inputText")
                        // 上傳完成後的 callback
                        mainViewModel.setLoading(false)
                        binding.btnSend.isEnabled = true
                        // With path "a/b.jpg" and text "hi" this sends "[img:a/b.jpg]hi". A null
                        // path is formatted as "[img:null]".
                        callback?.onSuccess("[img:${uploadImageOutput.t?.path}]$inputText")
                        dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Runs even if the try block threw, so loading is cleared and Send is
                    // re-enabled either way.
                    mainViewModel.setLoading(false)
                    binding.btnSend.isEnabled = true
                }
            }
        )
    }


    override fun dismiss() {
        super.dismiss()
        // Fires on every dismissal, so a successful send reports onSuccess and then onDismiss.
        callback?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applySkinStyle()
        loadImagePreview()
        bindClickListeners()
    }

    fun clickCancel(){
        // Before onCreate has bound the listeners, this click does nothing.
        binding.btnCancel.performClick()
    }
}
