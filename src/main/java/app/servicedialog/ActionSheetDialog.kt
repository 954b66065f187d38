/*
 * Builds the avatar action sheet in code. onCreateDialog stacks three action rows, a grey gap and
 * a cancel row in a vertical layout, then shows it in a plain Dialog at full width at the bottom
 * of the window. The two listeners are plain fields, read only when a row is tapped, so setting
 * them any time before a tap is enough.
 */
package app.servicedialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * The avatar sheet at the bottom of the screen: choose from the album, take a photo, save the
 * current picture, or cancel. A choice closes the sheet, goes to the [OnActionListener] and then
 * runs the listener given to [setListener].
 */
class ActionSheetDialog : DialogFragment() {

    interface OnActionListener {
        fun onAlbumChosen()
        /**
         * Called by the w10_avatar_save row.
         */
        fun onCropRequested()
        fun onCameraChosen()
    }

    private var onActionListener: OnActionListener? = null
    private var afterAction: (() -> Unit)? = null

    fun setOnActionListener(listener: OnActionListener?) {
        onActionListener = listener
    }

    /** Runs after a choice was handed to the [OnActionListener]. */
    fun setListener(listener: () -> Unit) {
        afterAction = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val density = context.resources.displayMetrics.density
        val sheet = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // Each row closes the sheet first, then calls its action if an OnActionListener is set,
        // then runs afterAction. afterAction runs even when no OnActionListener was given.
        fun row(textRes: Int, action: (OnActionListener) -> Unit) {
            sheet.addView(TextView(context).apply {
                setText(textRes)
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(Color.BLACK)
                // The 52 dp height is converted by hand: at density 3.0 that is 156 px, truncated
                // by toInt.
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (52 * density).toInt())
                setOnClickListener {
                    dismiss()
                    onActionListener?.let(action)
                    afterAction?.invoke()
                }
            })
        }
        row(R.string.w10_avatar_album) { it.onAlbumChosen() }
        row(R.string.w10_avatar_camera) { it.onCameraChosen() }
        row(R.string.w10_avatar_save) { it.onCropRequested() }
        sheet.addView(View(context).apply {
            setBackgroundColor(Color.parseColor("#F2F2F2"))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (8 * density).toInt())
        })
        sheet.addView(TextView(context).apply {
            setText(R.string.w10_cancel)
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(Color.GRAY)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (52 * density).toInt())
            // Cancel only closes the sheet, and neither listener runs.
            setOnClickListener { dismiss() }
        })
        return Dialog(context).apply {
            setContentView(sheet)
            // The transparent background drops the default dialog frame so only the white sheet
            // shows; gravity and layout then pin it full-width to the bottom.
            window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
