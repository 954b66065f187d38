package app.servicedialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import app.binding.DialogImagePopupBinding
import app.util.loadImage
import base.BaseBindingDialogFragment
import delegate.ViewBindingProperty
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.ConfigOutput
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode

/**
 * The start-up image pop-up: shows the configured pop-up images one after another (in sortNo
 * order). The close button moves on to the next image and dismisses after the last one; a dismiss
 * reports [setOnDismissCallback]. [setOnCloseCallback] is reported instead when the dialog is
 * closed by [close] (the user left for the page an image links to).
 */
class ImagePopupDialog : BaseBindingDialogFragment<DialogImagePopupBinding>() {

    override val binding: DialogImagePopupBinding by ViewBindingProperty {
        BindingFactory.create(this, DialogImagePopupBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    private var images: List<ConfigOutput.ImageData> = emptyList()
    private var currentIndex = 0
    private var closed = false

    private var onDismissCallback: () -> Unit = {}
    private var onCloseCallback: () -> Unit = {}
    private var onImageClick: (ConfigOutput.ImageData) -> Unit = {}

    fun setImageList(list: List<ConfigOutput.ImageData>) {
        images = list.sortedBy { it.sortNo ?: Int.MAX_VALUE }
        currentIndex = 0
        if (view != null) binding.showCurrent()
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    fun setOnCloseCallback(callback: () -> Unit) {
        onCloseCallback = callback
    }

    /** What a tap on the shown image does with its data (its jump link). */
    fun setOnImageClick(callback: (ConfigOutput.ImageData) -> Unit) {
        onImageClick = callback
    }

    /** Closes the pop-up without continuing: the close callback runs instead of the dismiss one. */
    fun close() {
        closed = true
        dismissAllowingStateLoss()
    }

    override fun DialogImagePopupBinding.setupDialogWindow() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun DialogImagePopupBinding.bindView() {
        ivPopupClose.setOnClickListener {
            if (currentIndex >= images.size - 1) {
                dismiss()
            } else {
                currentIndex++
                showCurrent()
            }
        }
        ivPopupImage.setOnClickListener {
            images.getOrNull(currentIndex)?.let(onImageClick)
        }
        showCurrent()
    }

    private fun DialogImagePopupBinding.showCurrent() {
        val item = images.getOrNull(currentIndex) ?: return
        item.imageUrl?.let { ivPopupImage.loadImage(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (closed) onCloseCallback() else onDismissCallback()
    }
}
