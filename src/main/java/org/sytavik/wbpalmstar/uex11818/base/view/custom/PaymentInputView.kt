/*
 * Builds a titled input field whose length limit, title, hint, title style and keyboard type come
 * from XML attributes read once in init. With the ph skin, appearance-suffixed backgrounds and
 * text colours replace the layout defaults before those attributes are applied. Callers then work
 * with the underlying EditText directly and may later change the title, hint, text or title style.
 */
package org.sytavik.wbpalmstar.uex11818.base.view.custom

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.binding.PaymentInputViewBinding

import app.coroutines.getResourceId
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setTextColorByName

import app.registry.ThemeManager

import res.StyleableRes

import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix

class PaymentInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: PaymentInputViewBinding = PaymentInputViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.PAYMENT_INPUT_ATTRS, 0, 0)
        // A missing max length reads as 0, which adds no length filter and leaves the EditText's
        // existing filters in place.
        val maxLength = typedArray.getInt(StyleableRes.PAYMENT_INPUT_MAX_LENGTH, 0)
        val title = typedArray.getString(StyleableRes.PAYMENT_INPUT_TITLE)
        val style = typedArray.getInt(StyleableRes.PAYMENT_INPUT_STYLE, 0)
        val inputType = typedArray.getInt(StyleableRes.PAYMENT_INPUT_INPUT_TYPE, 0)
        val hint = typedArray.getString(StyleableRes.PAYMENT_INPUT_HINT)
        typedArray.recycle()
        // ph 皮肤时应用专用样式
        if (ThemeManager.getSkinName() == "ph") {
            binding.root.setBackgroundDrawableByName(addAppearanceSuffix("selector_ph_transfer_pay_amout_edit"))
            binding.tvTitle.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            binding.edtValue.setTextColorByName(addAppearanceSuffix("ph_primary_text"))
            binding.edtValue.setHintTextColor(
                ContextCompat.getColor(context, context.getResourceId("color", addAppearanceSuffix("ph_secondary_text")))
            )
        }
        if (maxLength > 0) {
            binding.edtValue.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        title?.let {
            setTitle(it)
        }
        hint?.let {
            setHint(SpannableString(it))
        }
        // Style values other than 0, 1 and 2 leave the title typeface unchanged.
        when(style){
            1 ->{
                setTextStyle(Typeface.BOLD)
            }
            2 ->{
                setTextStyle(Typeface.ITALIC)
            }
            0 ->{
                setTextStyle(Typeface.NORMAL)
            }
        }
        setInputType(inputType)
    }

    /**
     * A missing attribute reads as 0, giving a digits-only keyboard, and 1 adds a decimal point.
     * Values outside 0 to 7 keep the layout's input type.
     */
    private fun setInputType(inputType: Int) {
        when(inputType){
            0 -> binding.edtValue.setInputType(InputType.TYPE_CLASS_NUMBER)
            1 -> binding.edtValue.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            2 -> binding.edtValue.setInputType(InputType.TYPE_CLASS_TEXT)
            3 -> binding.edtValue.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            4 -> binding.edtValue.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            5 -> binding.edtValue.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            6 -> binding.edtValue.setInputType(InputType.TYPE_CLASS_PHONE)
            7 -> binding.edtValue.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        }
    }

    fun getEditText(): EditText = binding.edtValue

    /** The same input field as a property, as the deposit pages read it. */
    val editText: EditText
        /**
         * The JvmName stops this getter clashing with getEditText() above, which has the same JVM
         * signature.
         */
        @JvmName("editTextField") get() = binding.edtValue

    fun setHint(hint: SpannableString) {
        binding.edtValue.hint = hint
    }

    fun setText(value: String?) {
        // Null clears the field to empty text.
        binding.edtValue.setText(value ?: "")
    }

    fun setTextStyle(style: Int) {
        // Typeface.DEFAULT is the base, so any font family set on the title in the layout is
        // replaced along with the style.
        binding.tvTitle.setTypeface(Typeface.DEFAULT, style)
    }

    fun setTitle(title: String?) {
        binding.tvTitle.text = title ?: ""
    }

}
