/*
 * Shows a popup holding a vertical list of day labels read from a string-array resource and lets
 * the user pick one. The popup owns a RecyclerView whose adapter reads the shared days list and
 * selectedIndex. selectDay changes selectedIndex and rebinds every row. Tapping a row reports its
 * label through onDaySelected and closes the popup. All sizes are multiplied by
 * TypefaceUtils.scale and rounded through pxOf.
 */
package app.home.gamecate

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.ViewLayoutUtils
import app.coroutines.getColorOrNull
import app.registry.AppClassRegistry
import app.util.display.TypefaceUtils
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.utils.TimeUtil
import app.util.ResIds

// Rounds to whole pixels; a value between 0 and 1 becomes one pixel instead of zero.
private fun pxOf(value: Float): Int =
    (if (value > 0f && value < 1f) 1f else value).roundToInt()

class DateFilterPopup(context: Context) : PopupWindow() {
    private val days = context.resources.getStringArray(ResIds.dateFilterDays).toList()
    // Position in days of the highlighted row; it starts at 0, so the first row shows as selected
    // until selectDay is called.
    private var selectedIndex = 0
    private val adapter = DayAdapter()

    // The default callback does nothing, so until a caller assigns one, a tap only dismisses the
    // popup.
    var onDaySelected: (String) -> Unit = ::ignoreDay

    init {
        // For example, a scale of 1.5 gives a width of 150 px.
        width = pxOf(100f * TypefaceUtils.scale)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = android.R.style.Animation

        elevation = 8f * TypefaceUtils.scale

        val recyclerView = RecyclerView(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 8f * TypefaceUtils.scale
                setColor(Color.WHITE)
            }
            setPadding(
                pxOf(10f * TypefaceUtils.scale),
                0,
                pxOf(10f * TypefaceUtils.scale),
                0
            )

            // Adds the spacing decoration only when no decoration is attached yet.
            if (itemDecorationCount == 0) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val pos = parent.getChildAdapterPosition(view)
                        // The first row gets 16 scaled pixels above it and every other row gets 6;
                        // with a scale of 2 that is 32 and 12 px.
                        outRect.top =
                            if (pos == 0) pxOf(16f * TypefaceUtils.scale) else pxOf(6f * TypefaceUtils.scale)
                        // With no adapter attached, this returns early and the bottom offset stays
                        // at the value the superclass call gave it.
                        val itemCount = this@apply.adapter?.itemCount ?: return
                        outRect.bottom =
                            if (pos == itemCount - 1) pxOf(16f * TypefaceUtils.scale) else pxOf(6f * TypefaceUtils.scale)
                    }
                })
            }
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@DateFilterPopup.adapter
        }

        contentView = recyclerView

        isOutsideTouchable = true
    }

    private fun ignoreDay(day: String) {}

    fun selectDay(day: String) {
        val context = contentView?.context
        // Without a content view, index 0 is used.
        val index = if (context != null) TimeUtil.indexOfDay(context, day) else 0

        // The local day shadows the parameter and holds the position from TimeUtil, not a label;
        // that position becomes selectedIndex.
        val day = TimeUtil.positionOf(index)

        selectedIndex = day
        // A full rebind refreshes both the old and the new selected row, so their bold style and
        // text colour change together.
        adapter.notifyDataSetChanged()
    }

    inner class DayViewHolder(val label: TextView) : RecyclerView.ViewHolder(label) {
        init {
            label.setOnClickListener { onItemClick(this@DayViewHolder, this@DateFilterPopup, it) }
        }

        private fun onItemClick(
            viewHolder: DayViewHolder,
            dateFilterPopup: DateFilterPopup,
            view: View
        ) {
            // Tapping the row that is already selected skips the callback but still closes the
            // popup.
            if (viewHolder.bindingAdapterPosition != dateFilterPopup.selectedIndex) {
                dateFilterPopup.onDaySelected(dateFilterPopup.days[viewHolder.bindingAdapterPosition])
            }
            dateFilterPopup.dismiss()
        }
    }


    inner class DayAdapter : RecyclerView.Adapter<DayViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DayViewHolder = DayViewHolder(TextView(parent.context).apply {
            ViewLayoutUtils.setLayoutSize(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Unselected rows use the date-filter skin colour and the selected row uses the
            // primary skin colour. A missing colour resource falls back to 0, which is fully
            // transparent. A null event listener puts the text "null" into the resource name.
            setTextColor(
                ColorStateList(
                    arrayOf(
                        //Normal
                        intArrayOf(-android.R.attr.state_selected),
                        //SelectedState
                        intArrayOf(android.R.attr.state_selected)
                    ),
                    intArrayOf(
                        context.getColorOrNull("third_game_cp_date_filter_text_skin_mode_${AppClassRegistry.eventListener?.dateFilterSkinMode()}")
                            ?: 0,
                        context.getColorOrNull("primary_skin_mode_${AppClassRegistry.eventListener?.primarySkinMode()}")
                            ?: 0
                    )
                )
            )
            // The size is set in raw pixels so the scale applies directly, for example 14 × 1.5 =
            // 21 px.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                14f * TypefaceUtils.scale
            )


            setIncludeFontPadding(false)
        })

        override fun getItemCount(): Int = days.size
        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            holder.label.apply {
                // The selected flag drives both the colour-state lookup above and the bold
                // typeface chosen below.
                isSelected = selectedIndex == position
                text = days[position]
                setTypeface(
                    null,
                    if (holder.label.isSelected) Typeface.BOLD else Typeface.NORMAL
                )
            }
        }
    }
}
