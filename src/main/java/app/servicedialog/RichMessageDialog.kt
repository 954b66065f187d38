/*
 * Builds a confirm dialog with more options: a spanned or generated coloured message, an extra
 * view, left-aligned text, and button colours taken from a set colour name, a fixed name for one
 * package, or the current or first skin style. Callers set fields through the setters before the
 * dialog is first shown. onCreate then inflates the layout, colours the buttons and calls
 * refreshViews, which copies every field into the views. The binding exists only from onCreate on,
 * so buildRichMessage, and applySkinFromPath once a path is set, throw if called earlier.
 */
package app.servicedialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.DialogBinding
import app.coroutines.setTextColorByName
import app.network.result.SkinColors
import app.registry.ThemeManager
import res.ColorRes
import res.StringRes
import app.util.ScreenUtil
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.getSkinStyleColors

class RichMessageDialog(context: Context) : AlertDialog(context) {

    private lateinit var binding: DialogBinding

    var title: String? = context.getString(StringRes.dialog_title)
    var message: String? = null
    var positiveText: String? = context.getString(StringRes.dialog_positive)
    var negativeText: String? = context.getString(StringRes.dialog_negative)

    var positiveClickListener: View.OnClickListener = View.OnClickListener { dismiss() }
    var negativeClickListener: View.OnClickListener = View.OnClickListener { dismiss() }
    var spannedMessage: Spanned? = null
    /**
     * Read by onBackPressed. setCancelable keeps it matched, while this property's own setter
     * changes only the field.
     */
    @set:JvmName("setCancelableFlag")
    var cancelable = true
    var useDefaultSkin = true
    /**
     * Applies only when a plain message is set and no spanned one. The message's own text is then
     * not shown; the built rich text replaces it.
     */
    var richText = false
    /**
     * When set, it replaces skin-based button colouring in onCreate.
     */
    private var skinPath: String? = null
    private var extraVisible = false
    private var alignLeft = false


    private fun refreshViews(){
        // Only null hides the title here; an empty string keeps an empty row, and the message gets
        // no extra margin.
        if (title == null) {
            binding.tvTitle.visibility = GONE
        } else binding.tvTitle.text = title

        when {
            spannedMessage != null -> binding.tvMessage.text = spannedMessage
            // Here the whole message layout is hidden, not just the text view.
            message == null -> binding.layoutMessage.visibility = GONE
            else -> {
                if (richText) buildRichMessage()
                else binding.tvMessage.text = message
            }
        }

        if (extraVisible) binding.extraView.visibility = VISIBLE
        else binding.extraView.visibility = GONE

        // Replaces the message's layout params: full width, wrap height, and 8dp side margins
        // truncated to whole pixels, with text on the left.
        if (alignLeft) {
            binding.tvMessage.gravity = Gravity.LEFT
            binding.tvMessage.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                val fromDp = ScreenUtil.fromDp(8f, context)
                setMargins(fromDp.toInt(), 0, fromDp.toInt(), 0)
            }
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
                // positiveText is overwritten with the default label whenever negativeText is
                // null, even if it was null. Its button stays hidden if hidden above, but the
                // both-null check below then never matches, so the button row stays visible.
                positiveText = context.getString(StringRes.dialog_positive)
                binding.btnPositive.text = positiveText
                binding.btnNegative.visibility = GONE
                binding.buttonDivider.visibility = GONE
            }
            else -> binding.btnNegative.text = negativeText
        }

        when {
            positiveText == null && negativeText == null -> binding.layoutButtons.visibility = GONE
        }

        binding.btnPositive.setOnClickListener(positiveClickListener)
        binding.btnNegative.setOnClickListener(negativeClickListener)
    }

    private fun applySkin(skin: String) {
        // When turned off, the first skin style colour is used instead of the current skin
        val skinName = if (!useDefaultSkin) getSkinStyleColors()[0].name else skin
        binding.btnNegative.setTextColorByName(
            when (ThemeManager.getPackageName()) {
                "ph" -> "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
                else -> "skinAccent$skinName"
            }
        )
        binding.btnPositive.setTextColorByName(
            when (ThemeManager.getPackageName()) {
                "ph" -> "ph_theme_skin_design_3".addAppearanceSuffix().addSkinColorSuffix()
                else -> "skinAccent$skinName"
            }
        )
    }

    fun applySkinFromPath() {
        // With no path set this does nothing and the colours stay as they were.
        skinPath?.let {
            binding.btnNegative.setTextColorByName(it)
            binding.btnPositive.setTextColorByName(it)
        }
    }

    fun buildRichMessage() {
        // Builds three label/value lines and a footer. Each label takes the skin's primary colour,
        // each value takes rich_value's colour and ends in a newline, and the footer stays
        // uncoloured; the result replaces the message text.
        val spaStart = SpannableStringBuilder()
        val label1 = context.getString(StringRes.rich_label_1)
        val styledLabel1 = SpannableString(label1)
        styledLabel1.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(
                    SkinColors.getPrimaryColor()
                )
            ), 0, label1.length, 0)
        spaStart.append(styledLabel1)
        var colorResourceId = ColorRes.rich_value
        var value1Res = StringRes.rich_value_1
        // This span ends before the appended newline, while the second and third values' spans
        // include theirs.
        val styledValue1 = SpannableString(context.resources.getString(value1Res) + "\n")
        styledValue1.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(
                    colorResourceId
                )
            ), 0, context.resources.getString(value1Res).length, 0)
        spaStart.append(styledValue1)
        val label2 = context.getString(StringRes.rich_label_2)
        val styledLabel2 = SpannableString(label2)
        styledLabel2.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(
                    SkinColors.getPrimaryColor()
                )
            ), 0, label2.length, 0)
        spaStart.append(styledLabel2)
        var value2 = context.resources.getString(StringRes.rich_value_2) + "\n"
        val styledValue2 = SpannableString(value2)
        styledValue2.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(
                    colorResourceId
                )
            ), 0, styledValue2.length, 0)
        spaStart.append(styledValue2)
        val label3 = context.getString(StringRes.rich_label_3)
        val styledLabel3 = SpannableString(label3)
        styledLabel3.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(
                    SkinColors.getPrimaryColor()
                )
            ), 0, label3.length, 0)
        spaStart.append(styledLabel3)
        var value3 = context.resources.getString(StringRes.rich_value_3) + "\n"
        val styledValue3 = SpannableString(value3)
        styledValue3.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(
                    colorResourceId
                )
            ), 0, styledValue3.length, 0)
        spaStart.append(styledValue3)
        spaStart.append(SpannableString(context.resources.getString(StringRes.rich_footer)))
        binding.tvMessage.setText(spaStart, TextView.BufferType.SPANNABLE)
    }

    fun setSkinPath(path: String) {
        // Read in onCreate; setting it later needs an explicit applySkinFromPath call.
        skinPath = path
    }

    fun showExtra() {
        // Like the other flags, this acts only in refreshViews, so it must be set before the
        // dialog is first shown.
        extraVisible = true
    }

    fun showRichText() {
        richText = true
    }

    fun alignLeft() {
        alignLeft = true
    }

    /** Keeps [cancelable] (read by onBackPressed) in step with the dialog's own flag. */
    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    /** The title row's text; null hides the row. */
    fun setTitleText(text: String?) {
        title = text
    }

    /** The message, as setMessage. */
    fun setMessageText(text: String?) = setMessage(text)

    /** Sets the message shown in the dialog's own message view; null hides the message. */
    override fun setMessage(message: CharSequence?) {
        // Stores the text only; super.setMessage is not called, and toString drops the spans of a
        // spanned CharSequence.
        this.message = message?.toString()
    }

    /** false colours the buttons with the first skin style instead of the current one. */
    @JvmName("applyUseDefaultSkin")
    fun setUseDefaultSkin(use: Boolean) {
        useDefaultSkin = use
    }

    /** The positive button's label; null hides the button. */
    @JvmName("applyPositiveText")
    fun setPositiveText(text: String?) {
        positiveText = text
    }

    /** The negative button's label; null hides the button (the positive one gets its default label). */
    @JvmName("applyNegativeText")
    fun setNegativeText(text: String?) {
        negativeText = text
    }

    @JvmName("applyPositiveClickListener")
    fun setPositiveClickListener(listener: View.OnClickListener) {
        positiveClickListener = listener
    }

    @JvmName("applyNegativeClickListener")
    fun setNegativeClickListener(listener: View.OnClickListener) {
        negativeClickListener = listener
    }

    /** [listener] runs when the positive button is pressed (instead of only closing the dialog). */
    fun setOnConfirmListener(listener: () -> Unit) {
        // Replaces the default dismissing listener, so pressing positive no longer closes the
        // dialog unless listener does so.
        positiveClickListener = View.OnClickListener { listener() }
    }

    override fun onBackPressed() {
        // Back is ignored while cancelable is false.
        if (cancelable) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A transparent window background leaves only the layout's own background visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // A set path replaces skin colouring entirely; refreshViews afterwards sets no colours.
        if (skinPath != null) applySkinFromPath()
        else applySkin(SystemSettingsManager.getSkinStyle())
        refreshViews()
    }

}
