/*
 * Builds a confirm dialog from plain fields that callers set before showing it. onCreate inflates
 * the layout, colours both buttons for the current skin and then copies every field into the views
 * through refreshViews. A null label or message hides its view instead of showing it empty, and
 * both buttons just dismiss until a listener is supplied. refreshViews runs only from onCreate, so
 * a field changed after the dialog is created never reaches the views.
 */
package app.servicedialog

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.binding.DialogBinding
import app.coroutines.setTextColorByName
import res.StringRes
import app.util.ScreenUtil
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

class MessageDialog(context: Context) : AlertDialog(context) {

    /**
     * Exists only once onCreate has run; refreshViews and applySkin both use it, so they must not
     * run earlier.
     */
    private lateinit var binding: DialogBinding

    var title: String? = context.getString(StringRes.dialog_title)
    var message: String? = null
    var positiveText: String? = context.getString(StringRes.dialog_positive)
    var negativeText: String? = context.getString(StringRes.dialog_negative)

    var positiveClickListener: View.OnClickListener = View.OnClickListener { dismiss() }
    var negativeClickListener: View.OnClickListener = View.OnClickListener { dismiss() }
    var spannedMessage: Spanned? = null
    /**
     * Only onBackPressed reads this; setting it does not call the dialog's own setCancelable.
     */
    @set:JvmName("setMessageCancelable") var cancelable = true

    var negativeVisible = true

    // The setters the screens call before show (LinkAccountActivity); each only stores its value.
    fun setTitleText(text: String?) { title = text }

    @JvmName("messageOf")
    fun setMessage(text: String?) { message = text }

    @JvmName("positiveTextOf")
    fun setPositiveText(text: String?) { positiveText = text }

    fun setPositiveClickListener(listener: () -> Unit) { positiveClickListener = View.OnClickListener { listener() } }

    @JvmName("negativeVisibleOf")
    fun setNegativeVisible(visible: Boolean) { negativeVisible = visible }



    private fun refreshViews(){
        // An empty title counts as none. The title is hidden, and the message gets a 12dp top
        // margin, converted to pixels and truncated by toInt.
        if (!title.isNullOrEmpty()) binding.tvTitle.text = title
        else {
            // Without a title the message takes a top margin instead
            binding.tvTitle.visibility = GONE
            binding.tvMessage.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val fromDp = ScreenUtil.fromDp(12f, context)
                setMargins(0, fromDp.toInt(),0,0)
            }
        }

        when {
            // A spanned message wins over the plain one; with neither set, the message view is
            // hidden.
            spannedMessage != null -> binding.tvMessage.text = spannedMessage
            message == null -> binding.tvMessage.visibility = GONE
            else -> binding.tvMessage.text = message
        }

        when {
            positiveText == null -> {
                binding.btnPositive.visibility = GONE
                binding.buttonDivider.visibility = GONE
            }
            else -> binding.btnPositive.text = positiveText
        }

        when {
            negativeText == null -> {
                binding.btnPositive.text = positiveText
                binding.btnNegative.visibility = GONE
                binding.buttonDivider.visibility = GONE
            }
            else -> binding.btnNegative.text = negativeText
        }

        when {
            // The whole button row hides only when both labels are null.
            positiveText == null && negativeText == null -> binding.layoutButtons.visibility = GONE
        }

        // Listeners are attached even to buttons hidden above.
        binding.btnPositive.setOnClickListener(positiveClickListener)
        binding.btnNegative.setOnClickListener(negativeClickListener)
        // This runs last; the negative button shows only when negativeVisible is set and
        // negativeText is not null.
        binding.btnNegative.visibility = if (!negativeVisible || negativeText == null) GONE else VISIBLE
    }

    private fun applySkin(skin: String) {
        // The colour name is the prefix plus the skin style, e.g. a skin "Blue" gives
        // "skinAccentBlue", shared by both buttons.
        binding.btnNegative.setTextColorByName("skinAccent$skin")
        binding.btnPositive.setTextColorByName("skinAccent$skin")
    }

    override fun onBackPressed() {
        // Back is ignored while cancelable is false.
        if (cancelable) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        applySkin(SystemSettingsManager.getSkinStyle())
        refreshViews()
    }

}
