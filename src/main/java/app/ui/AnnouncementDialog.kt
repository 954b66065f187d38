/*
 * Shows one pushed message as a dialog. setData must be called before show, because onCreate
 * copies the title and message into the inflated layout and then applies the skin colours. The
 * single button only dismisses the dialog.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.binding.AnnouncementBinding
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.PushMsgListOutput

class AnnouncementDialog(context: Context) : AlertDialog(context) {

    private var data: PushMsgListOutput.Data? = null
    private lateinit var binding: AnnouncementBinding

    init {


        // requestFeature must run before any content is set, which is why it comes before setView
        // in the constructor.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        binding = AnnouncementBinding.inflate(layoutInflater)
        setView(binding.root)
    }

    private fun bindClickListeners() {
        binding.btnPositive.setOnClickListener {
            it.dismissDialog()
        }
    }

    private fun View.dismissDialog() {
        this@AnnouncementDialog.dismiss()
    }

    /**
     * Null data leaves both texts empty. If setting the text or the skin lookup throws, the dialog
     * closes itself.
     */
    private fun bindData() {
        try {
            binding.tvTitle.text = data?.title
            binding.tvMessage.text = data?.message
            applySkin()
        } catch (e: Exception) {
            e.printStackTrace()
            this.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
        bindData()

    }

    fun setData(data: PushMsgListOutput.Data?): AnnouncementDialog {
        this.data = data
        return this
    }
    private fun applySkin() {
        // Resource names are built from the skin style. For example, a style of "Red" gives
        // "skinAccentRed" for the colour and a "_red" suffix for the drawable.
        val textColorBlue = "skinAccent" + SystemSettingsManager.getSkinStyle()

        binding.tvAnnouncementTitle.setTextColorByName(textColorBlue)
        val bgRectangle = "rectangle_announcement_4dp_radius_${SystemSettingsManager.getSkinStyle().lowercase()}"
        binding.btnPositive.setBackgroundDrawableByName(bgRectangle)

    }
}
