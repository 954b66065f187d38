package app.message.dialog

import android.view.View
import android.view.ViewTreeObserver
import databinding.DialogMessageListBinding

/**
 * Once the background is laid out, puts the close button on its top-right corner, [inset] px in
 * from both edges; runs once.
 */
class MessageListDialogLayoutListener(
    private val background: View,
    private val binding: DialogMessageListBinding,
    private val inset: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (background.width == 0) return
        background.viewTreeObserver.removeOnGlobalLayoutListener(this)
        binding.ivClose.x = (background.right - binding.ivClose.width - inset).toFloat()
        binding.ivClose.y = (background.top + inset).toFloat()
    }
}
