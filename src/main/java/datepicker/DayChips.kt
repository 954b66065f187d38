package datepicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.coroutines.getColorOrNull
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

/**
 * A horizontal row of choices (days or ranges) of which one is selected; the date pickers build on
 * it. The selected choice takes the skin's colour ("skin_color_<skin>", else a blue).
 */
abstract class DayChips(context: Context) : HorizontalScrollView(context) {
    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val chips = mutableListOf<TextView>()
    protected var selectedIndex = -1
        private set

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    /** Replaces the choices by [labels]; none is selected until [select]. */
    protected fun setChoices(labels: List<String>) {
        row.removeAllViews()
        chips.clear()
        selectedIndex = -1
        labels.forEachIndexed { index, label ->
            val chip = TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(dp(12), dp(6), dp(12), dp(6))
                setOnClickListener { select(index, notify = true) }
            }
            row.addView(chip, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(dp(4), dp(6), dp(4), dp(6))
            })
            chips += chip
        }
    }

    /** Selects choice [index]; [notify] reports it to the picker's listener. */
    fun select(index: Int, notify: Boolean) {
        if (index !in chips.indices) return
        selectedIndex = index
        applySkin()
        if (notify) onChoiceSelected(index)
    }

    /** Colours the choices again for the current skin. */
    fun applySkin() {
        val skin = SystemSettingsManager.getSkinStyle().lowercase()
        val accent = context.getColorOrNull("skin_color_$skin") ?: Color.parseColor("#3D7BF7")
        chips.forEachIndexed { index, chip ->
            val selected = index == selectedIndex
            chip.setTextColor(if (selected) Color.WHITE else Color.DKGRAY)
            chip.background = GradientDrawable().apply {
                cornerRadius = dp(15).toFloat()
                setColor(if (selected) accent else Color.parseColor("#EEEEEE"))
            }
        }
    }

    protected abstract fun onChoiceSelected(index: Int)
}
