package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.coroutines.getResourceId
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.bet.funny.enum_.FunnySkinStyleType

/**
 * The funny game's chip row: one chip per amount the player keeps (PhgChipsManager); a tap selects
 * or unselects a chip, and [OnSelectedListener] hears the selected amounts, in row order, after
 * each change.
 */
class ChipSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnSelectedListener {
        fun onSelectedChips(selectorChipList: List<*>)
    }

    private var listener: OnSelectedListener? = null
    private var chips: List<String> = emptyList()
    private val selected = linkedSetOf<String>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setOnSelectedListener(listener: OnSelectedListener?) {
        this.listener = listener
    }

    /** Shows [list]; a selected chip still in it stays selected. */
    fun setChips(list: List<String>) {
        chips = list
        selected.retainAll(list.toSet())
        removeAllViews()
        list.forEach { amount ->
            addView(TextView(context).apply {
                text = amount
                tag = amount
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.funny_game_chip)
                isSelected = amount in selected
                setOnClickListener { toggle(amount) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun getSelectedChips(): List<String> = chips.filter { it in selected }

    private fun toggle(amount: String) {
        if (!selected.remove(amount)) selected += amount
        findViewWithTag<TextView>(amount)?.isSelected = amount in selected
        listener?.onSelectedChips(getSelectedChips())
    }

    /** The bet area's background for the skin ("bg_funny_game_bet_<style>", else the plain one). */
    fun backgroundResource(styleType: FunnySkinStyleType): Int =
        styled("bg_funny_game_bet", styleType, R.drawable.bg_funny_game_bet)

    /** The chip picture for the skin ("funny_game_chip_<style>", else the plain one). */
    fun imageResource(styleType: FunnySkinStyleType): Int =
        styled("funny_game_chip", styleType, R.drawable.funny_game_chip)

    private fun styled(name: String, styleType: FunnySkinStyleType, plain: Int): Int =
        context.getResourceId("drawable", "${name}_${styleType.name.lowercase()}").takeIf { it > 0 } ?: plain
}
