/*
 * Lists TabEntity titles in a RecyclerView and marks the selected ones with bold text, a state
 * colour and a visible divider. Each item pairs an entity with its selected flag. setData marks
 * the entry at selectedIndex, which stays 0, and highlightTitle later moves the mark by tabName.
 * Each holder scales its sizes once from TypefaceUtils.getScale. A tap on an unselected title
 * calls onItemSelected, and the caller must then call highlightTitle for the mark to move.
 */
package app.ui.filter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTitleBinding
import app.coroutines.setViewSize
import app.theme.ThemeColors
import app.util.display.TypefaceUtils
import app.util.setTagWithTime
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.bet_record.TaldaTorFragment

class TitleFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Pair<TaldaTorFragment.TabEntity, Boolean>>()
    private var selectedIndex = 0
    var onItemSelected: (TaldaTorFragment.TabEntity, Int) -> Unit = { _, _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * A new list always selects its first entry again, whatever was highlighted before.
     */
    fun setData(newData: List<TaldaTorFragment.TabEntity>) {
        items.clear()
        newData.forEachIndexed { index, item ->
            items.add(Pair(item, index == selectedIndex))
        }
        notifyDataSetChanged()
    }

    /**
     * Every entry whose tabName equals currentTitle becomes selected, so duplicate names light up
     * together and an unknown title leaves none selected.
     */
    fun highlightTitle(currentTitle: String) {
        val newData =
            items.map {
                Pair(it.first, currentTitle == it.first.tabName) // use currentTitle
            }

        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(position)
        }
    }

    inner class ItemViewHolder(val binding: ItemTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.apply {
                // The scale is read only when the holder is created, so holders already built keep
                // their old sizes if the scale changes later.
                val scaleFactor = TypefaceUtils.getScale()

                val (paddingStart, paddingEnd) =
                    listOf(11f, 11f).map { padding ->
                        val scaledPadding = padding * scaleFactor
                        // A positive padding below one pixel is raised to 1 so it never rounds to
                        // 0; e.g. 11 × 0.05 = 0.55 gives 1, while 11 × 1.5 = 16.5 rounds to 17.
                        when {
                            scaledPadding > 0f && scaledPadding < 1f -> 1
                            else -> scaledPadding.roundToInt()
                        }
                    }

                setPadding(paddingStart, 0, paddingEnd, 0) // Adjusted scaled padding
            }

            binding.title.apply {
                val scaledSize = 14f * TypefaceUtils.getScale() // Adjusted scaled text size
                // The size is given in raw pixels, so scale 2 gives 28 px with no density
                // conversion.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize)
            }

            binding.vDivider.apply {
                val scaledDividerHeight =
                    (2f * TypefaceUtils.getScale()).let { // Adjusted scaled divider height
                        // This uses the same floor as the padding: scale 0.3 gives 0.6, which is
                        // drawn as 1 px instead of vanishing.
                        when {
                            it > 0f && it < 1f -> 1
                            else -> it.roundToInt()
                        }
                    }

                setViewSize(
                    height = scaledDividerHeight,
                )
            }
        }

        fun bind(position: Int) {
            val item = items[position]

            binding.title.apply {
                text = item.first.tabName
                setTypeface(null, if (item.second) Typeface.BOLD else Typeface.NORMAL) // toggle bold
                setTextColor(ThemeColors.getTextColorForState(item.second))
            }

            binding.vDivider.apply {
                visibility = if (item.second) View.VISIBLE else View.GONE // toggle divider
                setBackgroundColor(ThemeColors.getSelectedTabTextColor())
            }

            binding.root.setOnClickListener {
                it.setTagWithTime()
                // The flag was captured at bind time and is refreshed by the rebind that
                // notifyDataSetChanged triggers; tapping a title that is already selected does
                // nothing.
                if (!item.second) {
                    onItemSelected(item.first, position)
                }
            }
        }
    }
}
