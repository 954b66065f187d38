/*
 * Shows a list of string pairs in a RecyclerView, using one of two row layouts for the whole list
 * as chosen by the compact flag. In compact mode the first string becomes a title and the second
 * is split on "/" into chips, which fill a nested grid whose column count comes from the measured
 * width. In the other mode the first string is parsed as HTML and the second goes to a wrapping
 * helper with a separator picked from its content. Each chip is styled by whether its text parses
 * as an integer.
 */
package app.bet.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.BetDetailBinding
import databinding.BetGroupBinding
import decoration.GridSpacingDecoration
import app.util.display.TypefaceUtils
import app.obsanor.result.ChipBackgroundDrawable
import java.util.Locale
import app.coroutines.ViewLayoutUtils
import app.coroutines.getStringOrNull
import app.coroutines.wrapTextOnLayout

/**
 * The compact flag is fixed at construction, and getItemViewType is not overridden, so every row
 * in one adapter uses the same holder class.
 */
class BetHistoryAdapter(val compact: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Pair<String, String>>()

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not shown until setData is called again; notifyDataSetChanged then rebinds every row.
     */
    fun setData(data: List<Pair<String, String>>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (compact) {
            GroupViewHolder(BetGroupBinding.inflate(inflater, parent, false))
        } else {
            DetailViewHolder(BetDetailBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The when has no else branch, so a holder of any other type is left unbound;
     * onCreateViewHolder only ever creates these two types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GroupViewHolder -> holder.bind(items[position])
            is DetailViewHolder -> holder.bind(items[position])
        }
    }

    class GroupViewHolder(val binding: BetGroupBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The init block runs once per holder, so text styling, the chip adapter and the spacing
         * decoration are set up once and reused across binds; adding the decoration on each bind
         * would stack the spacing.
         */
        init {
            val titleSide = TypefaceUtils.scaledSp<Int>(20)
            ViewLayoutUtils.setTextSpacing(binding.title, vertical = titleSide)
            TypefaceUtils.applyTypefaceWeight(binding.title, 400)
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceUtils.scaledSp<Float>(14))

            val resultSide = TypefaceUtils.scaledSp<Int>(20)
            ViewLayoutUtils.setTextSpacing(binding.result, vertical = resultSide)
            TypefaceUtils.applyTypefaceWeight(binding.result, 400)
            binding.result.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceUtils.scaledSp<Float>(14))

            binding.rvChips.adapter = ChipAdapter()

            val chipSide = TypefaceUtils.scaledSp<Int>(10)
            binding.rvChips.addItemDecoration(GridSpacingDecoration(chipSide, TypefaceUtils.scaledSp<Int>(10)))
        }

        fun bind(data: Pair<String, String>) {
            binding.title.text = data.first
            // Deferred until rvChips has been measured, because the span count needs its real
            // width. For example, a width of 300px with scaledSp(30) equal to 75 gives 4 columns,
            // and a width of 0 is raised to 1. A new GridLayoutManager is assigned on every bind.
            binding.rvChips.doOnPreDraw {
                val ctx = binding.rvChips.context
                // One grid column for every 30dp of available width
                val spanCount = (binding.rvChips.width / TypefaceUtils.scaledSp<Float>(30)).toInt().coerceAtLeast(1)
                binding.rvChips.layoutManager =
                    GridLayoutManager(ctx, spanCount)
                (binding.rvChips.adapter as? ChipAdapter)?.setItems(data.second.split("/"))
            }
        }
    }

    class ChipViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
        init {
            val paddingSide = TypefaceUtils.scaledSp<Int>(20)
            ViewLayoutUtils.setPadding(
                textView,
                paddingSide,
                TypefaceUtils.scaledSp<Int>(20)
            )
            TypefaceUtils.applyTypefaceWeight(textView, 700)
            textView.gravity = Gravity.CENTER
            textView.includeFontPadding = false
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypefaceUtils.scaledSp<Float>(12.5))
        }
    }

    class DetailViewHolder(val binding: BetDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Pair<String, String>) {
            binding.result.text = Html.fromHtml(data.first)
            val list = data.second
            // "/" wins when present, so "RED/3" splits on "/", "1,2" splits on ",", and text
            // containing both splits on "/".
            val sepList = if (list.contains("/")) "/" else ","
            binding.tvBet.wrapTextOnLayout(list, sepList)
        }
    }

    class ChipAdapter : RecyclerView.Adapter<ChipViewHolder>() {
        private val chips = mutableListOf<String>()
        fun setItems(list: List<String>) { chips.clear(); chips.addAll(list); notifyDataSetChanged() }
        override fun getItemCount() = chips.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChipViewHolder(TextView(parent.context))
        override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
            // A position outside the chip list returns early and leaves the recycled view as it
            // was.
            val item = chips.getOrNull(position) ?: return
            val value = item.toIntOrNull()
            holder.textView.apply {
                // For a non-numeric chip the text is looked up by resource name from the trimmed,
                // lowercased item, so " RED" looks up "obsanor_game_bet_result_red". The colour
                // match below uses the untrimmed item with its exact case, so "red" or " RED"
                // falls to the white oval.
                if (value == null) {
                    setTextColor(Color.WHITE)
                    val label = item.trim().lowercase(Locale.ROOT)
                    text = getStringOrNull(context, "obsanor_game_bet_result_$label")
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        val colorStr = when (item) {
                            "RED" -> "#FF5050"
                            "GREEN" -> "#3CC878"
                            "VIOLET" -> "#7864FF"
                            else -> "#FFFFFF"
                        }
                        setColor(Color.parseColor(colorStr))
                    }
                } else {
                    setTextColor(Color.parseColor("#29324D"))
                    text = item
                    val stroke = TypefaceUtils.scaledSp<Float>(1.5)
                    // 0 and 5 get a two-colour background, other numbers a single colour by parity
                    background = when (value) {
                        0 -> ChipBackgroundDrawable(Color.parseColor("#FF5050"), Color.parseColor("#7864FF"), stroke)
                        5 -> ChipBackgroundDrawable(Color.parseColor("#3CC878"), Color.parseColor("#7864FF"), stroke)
                        else -> when {
                            // Kotlin's % keeps the sign of the dividend, so a negative odd number
                            // such as -3 gives -1. It matches neither parity branch, and the
                            // background is set to null.
                            value % 2 == 0 -> ChipBackgroundDrawable(Color.parseColor("#FF5050"), Color.parseColor("#FF5050"), stroke)
                            value % 2 == 1 -> ChipBackgroundDrawable(Color.parseColor("#3CC878"), Color.parseColor("#3CC878"), stroke)
                            else -> null
                        }
                    }
                }
            }
        }
    }
}
