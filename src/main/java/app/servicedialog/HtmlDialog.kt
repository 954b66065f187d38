/*
 * An AlertDialog that shows either ready-made Spanned text or an HTML string parsed with
 * Html.fromHtml in one text view, with confirm and cancel controls that both just dismiss it. The
 * content is read only once, in setupViews during onCreate, so it has to be set before the dialog
 * is first shown. The confirm card is tinted with a color looked up by the current skin style. The
 * back key closes the dialog only when dismissible is true, and it starts false.
 */
package app.servicedialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.DialogHtmlBinding
import app.coroutines.getColorOrNull
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

class HtmlDialog(
    context: Context,
) : AlertDialog(context) {

    private var htmlContent: String? = null
    private var spannedContent: Spanned? = null
    private var dismissible = false

    private lateinit var binding: DialogHtmlBinding

    private fun setupViews() {
        applyCardColor()
        // Spanned content wins over htmlContent. If both are null, the text view is cleared.
        spannedContent?.let { binding.tvContent.text = it } ?: run {
            binding.tvContent.text = htmlContent?.let { Html.fromHtml(it) }
        }
        binding.cvConfirm.setOnClickListener { onConfirmClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(view: View) = dismiss()

    private fun onCancelClick(view: View) = dismiss()

    override fun onBackPressed() {
        // When dismissible is false the back press is swallowed, so only the two buttons can close
        // the dialog.
        if (dismissible) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogHtmlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
    }

    fun setSpannedContent(spanned: Spanned) = with(spanned) { spannedContent = this }

    /**
     * This touches the lateinit binding, so calling it before onCreate throws. A color name with
     * no resource falls back to transparent.
     */
    fun applyCardColor(skinStyle: String = SystemSettingsManager.getSkinStyle()) {
        binding.cvConfirm.setCardBackgroundColor(context.getColorOrNull("skinAccent${skinStyle}Select") ?: Color.TRANSPARENT)
    }
}
