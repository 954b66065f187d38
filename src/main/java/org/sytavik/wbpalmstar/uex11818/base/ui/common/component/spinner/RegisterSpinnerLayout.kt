package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.spinner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView

/**
 * One choice row of the register forms (the agent page's settlement cycles): an icon and a title, the
 * chosen value, and a drop-down whose first item is the prompt. The page keeps the chosen code with
 * [setSettlementPeriodCode]; a code the default-value checker accepts (-100 on the agent page) counts as
 * nothing chosen, which a required row reports as its error.
 */
class RegisterSpinnerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val contentView = TextView(context)
    private val selectedView = TextView(context)
    private val errorView = TextView(context)
    private val popup = ListPopupWindow(context)

    private var required = false
    private var dropDownEnabled = true
    private var isDefaultValue: (Int) -> Boolean = { it == -100 }
    private var defaultText = ""
    private var errorMessage = ""

    /** The chosen code (-100 until something is chosen). */
    var settlementPeriod: Int = -100
        private set

    init {
        orientation = VERTICAL
        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        iconView.visibility = View.GONE
        header.addView(iconView, LayoutParams(48, 48))
        header.addView(titleView)
        header.addView(contentView)
        addView(header)
        selectedView.setPadding(0, 16, 0, 16)
        selectedView.setOnClickListener { if (dropDownEnabled) popup.show() }
        addView(selectedView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        errorView.setTextColor(Color.parseColor("#E44438"))
        errorView.visibility = View.GONE
        addView(errorView)
        popup.anchorView = selectedView
        popup.isModal = true
    }

    fun setIcon(resId: Int) {
        iconView.setImageResource(resId)
        iconView.visibility = View.VISIBLE
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /** The text beside the title; [selected] draws it as a chosen value, else as a hint. */
    fun setContentText(text: String, selected: Boolean) {
        contentView.text = text
        contentView.setTextColor(if (selected) Color.parseColor("#333333") else Color.parseColor("#999999"))
    }

    /** [checker] tells a code that means nothing chosen; [text] is the prompt shown then (the list's first item). */
    fun setDefaultValueChecker(checker: (Int) -> Boolean, text: String) {
        isDefaultValue = checker
        defaultText = text
        if (checker(settlementPeriod)) selectedView.text = text
    }

    /** The choices under the prompt; [listener] hears the position picked (0: the prompt). */
    fun setItems(items: List<String>, listener: AdapterView.OnItemSelectedListener) {
        val all = listOf(defaultText) + items
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, all))
        popup.setOnItemClickListener { parent, view, position, id ->
            popup.dismiss()
            listener.onItemSelected(parent, view, position, id)
        }
        selectedView.text = if (isDefaultValue(settlementPeriod)) defaultText else selectedView.text
    }

    fun setSettlementPeriodCode(code: Int) {
        settlementPeriod = code
        if (isDefaultValue(code)) selectedView.text = defaultText
        else setErrorMsgShow(false)
    }

    fun setSelectedText(text: String) {
        selectedView.text = text
    }

    fun hasSelectedValue(): Boolean = !isDefaultValue(settlementPeriod)

    fun setRequired(required: Boolean) {
        this.required = required
    }

    /** A required row needs a chosen code; a missing one shows the error (the prompt when no message is set). */
    fun isValid(): Boolean {
        val valid = !required || hasSelectedValue()
        if (!valid) {
            errorView.text = errorMessage.ifEmpty { defaultText }
        }
        setErrorMsgShow(!valid)
        return valid
    }

    fun setErrorMessage(message: String) {
        errorMessage = message
        errorView.text = message
    }

    fun setErrorMsgShow(show: Boolean) {
        errorView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun isDropDownShowing(): Boolean = popup.isShowing

    fun dismissDropDown() = popup.dismiss()

    fun enableDropDown(enable: Boolean) {
        dropDownEnabled = enable
        selectedView.alpha = if (enable) 1f else 0.4f
    }

    fun disableDropDown(disable: Boolean) = enableDropDown(!disable)
}
