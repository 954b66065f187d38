/*
 * Helpers that build and show dialogs: a one-button confirm, a third-party login verification
 * dialog, a text input dialog, a message dialog, an OTP verification dialog and a camera or
 * gallery picker sheet. The helpers that take a nullable Context do nothing when it is null. The
 * login and OTP dialogs are made by reflection from classes returned by AppClassRegistry, using
 * no-argument constructors. The picker does not open the camera or gallery directly: it stores the
 * action on a BaseActivity2 host and runs it through pendingActionStarter.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import base.ui.activity.BaseActivity2
import app.registry.AppClassRegistry
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.PictureSheetBinding
import androidx.fragment.app.FragmentActivity
import org.sytavik.wbpalmstar.uex11818.base.data.remote.request.VerifyThirdLoginInput
import org.sytavik.wbpalmstar.uex11818.base.R
import common.ContextUtils
import org.sytavik.wbpalmstar.uex11818.base.ui.base.dialog.BaseOtpVerifyDialog
import app.servicedialog.MessageDialog
import util.hide

/**
 * Returns the shown dialog, or null when context is null. The back key and outside taps cannot
 * cancel it and the negative button is hidden, so the positive button is the only way out; the
 * listener runs before the dialog is dismissed.
 */
fun showConfirm(
    context: Context?, title: String? = null, content: String? = null, submitText: String? = null,
    positiveListener: () -> Unit = {}): MessageDialog? {
    context?.let {
        val dialog = MessageDialog(context)
        dialog.setTitleText(title)
        dialog.setMessage(content)
        dialog.setPositiveText(submitText)
        dialog.setPositiveClickListener {
            positiveListener()
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setNegativeVisible(false)
        dialog.show()
        return dialog
    }
    return null
}

fun FragmentManager?.showThirdLoginVerify(verifyThirdLoginInput: VerifyThirdLoginInput?) {
    this?.let {
        // The registered class needs a public no-argument constructor, or getConstructor throws.
        val dialog = AppClassRegistry.getFirstTimeLoginSettingsDialog().getConstructor().newInstance()
        dialog.setChannelName(verifyThirdLoginInput?.thirdLoginChannelName ?: "")
        // The token depends on the channel name: "facebook" gives facebookAccessToken, "google"
        // gives googleIdToken, and any other name or a null input gives an empty string.
        dialog.setToken(
            if (verifyThirdLoginInput?.thirdLoginChannelName == "facebook") {
                verifyThirdLoginInput?.facebookAccessToken
            } else if (verifyThirdLoginInput?.thirdLoginChannelName == "google") {
                verifyThirdLoginInput?.googleIdToken
            } else {
                ""
            }
        )
        dialog.show(this, null)
    }
}

fun showInputDialog(context: Context?, event: (String) -> Unit) {
    context?.let {
        val dialog = Dialog(it)
        dialog.setContentView(R.layout.dialog_layout_input)

        val editT = dialog.findViewById<EditText>(R.id.editTextNumber)
        val cancel = dialog.findViewById<Button>(R.id.cancel)
        val submit = dialog.findViewById<Button>(R.id.submit)
        cancel.setOnClickListener { dialog.dismiss() }
        submit.setOnClickListener {
            // Empty input is not passed to event, but the dialog closes either way.
            if (editT.text.toString().isNotEmpty()) {
                event(editT.text.toString())
            }
            dialog.dismiss()
        }
        dialog.show()
    }
}

fun showMessageDialog(
    context: Context?, title: String, content: String, submitText: String = "",
    event: () -> Unit = {}) {
    context?.let {
        val dialog = Dialog(it)
        dialog.setContentView(R.layout.dialog_layout_message)

        val titleTV = dialog.findViewById<TextView>(R.id.title)
        val titleLl = dialog.findViewById<View>(R.id.linearLayout2)
        val contentTV = dialog.findViewById<TextView>(R.id.content)
        val cancel = dialog.findViewById<Button>(R.id.cancel)
        val submit = dialog.findViewById<Button>(R.id.submit)
        titleTV.text = title
        contentTV.text = content
        // An empty submitText keeps the label set in the layout.
        if (submitText.isNotEmpty()) {
            submit.text = submitText
        }
        // An empty title hides the title view, and the surrounding view is asked to redraw.
        if (title.isEmpty()) {
            titleTV.hide()
            titleLl.invalidate()
        }
        cancel.setOnClickListener { dialog.dismiss() }
        submit.setOnClickListener {
            event()
            dialog.dismiss()
        }

        dialog.show()
    }
}

fun FragmentActivity.showOtpVerifyDialog(verifyPhone: String, onSuccess: () -> Unit) {
    // The phone number goes to the dialog through its arguments under the key "phone".
    val dialog = AppClassRegistry.getBindOtpVerifyDialog().getConstructor().newInstance()

    dialog.arguments = bundleOf().apply {
        putString("phone", verifyPhone)
    }
    // This cast smart-casts dialog for the calls below, and it throws ClassCastException if the
    // registered class is not a BaseOtpVerifyDialog.
    dialog as BaseOtpVerifyDialog
    dialog.setOtpVerifyListener(object : BaseOtpVerifyDialog.OtpVerifyListener {
        override fun onClose() {
            dialog.dismiss()
        }

        // Order on success: the dialog is dismissed, the caller's callback runs, and then a
        // success toast is shown using the dialog's context.
        override fun onVerified() {
            dialog.dismiss()
            onSuccess()
            ToastUtils.showImageToastWithLayout(
                dialog.context,
                dialog.getString(R.string.success),
                R.drawable.ic_success,
                R.layout.layout_toast_common
            )
        }
    })
    dialog.show(supportFragmentManager, null)
}

fun showPictureSelector(context: Context?, onPictureResult: (String) -> Unit) {
    context?.let {
        // The context is cast to Activity without a check, so a context that is not an Activity
        // throws here.
        val mediaPicker = MediaPicker(context as Activity)
        val dialog =
            BottomSheetDialog(it, R.style.BottomSheetDialog)
        val binding = PictureSheetBinding.inflate(
            LayoutInflater.from(context)
        )
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        // Closing the sheet clears any pending action on a BaseActivity2 host.
        dialog.setOnDismissListener {
            ((context as? BaseActivity2)?.setPendingAction(null))
        }

        // The click stores the action, starts it through pendingActionStarter, and only then
        // dismisses the sheet. If the context is not a BaseActivity2, the click only tracks and
        // dismisses.
        binding.camera.setOnClickListener {
            ClickTracker.track(binding.camera)
            (context as? BaseActivity2)?.let { baseActivity ->
                baseActivity.setPendingAction {
                    ContextUtils.prepare(context)
                    mediaPicker.openCamera(baseActivity) {
                        onPictureResult(it)
                    }
                }
                baseActivity.pendingActionStarter().invoke()
            }
            dialog.dismiss()
        }
        binding.gallery.setOnClickListener {
            ClickTracker.track(binding.gallery)
            (context as? BaseActivity2)?.let { baseActivity ->
                baseActivity.setPendingAction {
                    ContextUtils.prepare(context)
                    mediaPicker.openGallery(baseActivity) {
                        onPictureResult(it)
                    }
                }
                baseActivity.pendingActionStarter().invoke()
            }
            dialog.dismiss()
        }
        // The save button is hidden, so the sheet offers only camera, gallery and cancel.
        binding.btnSave.hide()
        binding.cancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
