/*
 * Shows each option of a GamePlayItemData as a colour tile or a number tile, chosen by the data's
 * shape, and turns taps on them into selection changes. Each bind starts two coroutines: one puts
 * the hot/cold figure on the tag, and one binds selection, label and odd. The per-holder bindJob
 * keeps only the newest content bind alive. A click edits the data's selected lists and redraws
 * rows, then emits the code to the selection flow and the click flow. Attached holders also follow
 * hotColdAnalysisFlow until they are detached, and updateData must run before the list is first
 * laid out.
 */
package app.obsanor.item

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.binding.ColorItemBinding
import app.binding.NumberItemBinding
import app.util.display.dp
import app.util.display.setTypefaceWeight

import java.util.Locale

import app.drawable.StateDrawable

import app.coroutines.collectIn
import extensions.exceptionHandler
import app.ext.launchTo
import app.coroutines.load
import app.coroutines.margins
import app.coroutines.resize
import app.coroutines.size

import res.StringRes

import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayItemData
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.PlayItemShapeType
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor.play.HotColdTagView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

import com.google.android.material.shape.ShapeAppearanceModel

class PlayItemAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val getBetEndTime: () -> Long?,
    private val itemClickedFlow: MutableSharedFlow<*>,
    private val selectionFlow: MutableSharedFlow<*>?,
    private val disabledContents: Set<String>?,
    private val hotColdAnalysisFlow: StateFlow<out Map<*, *>?>
) : RecyclerView.Adapter<PlayItemAdapter.ItemViewHolder>() {

    /**
     * Set by handleClick just before it emits to selectionFlow, because that click's rows have
     * already been redrawn; emissions from anywhere else reload the list.
     */
    private var hasPendingRefresh = false
    /**
     * Must be assigned through updateData before the RecyclerView asks for a count or a holder, or
     * the first read throws. handleClick and the holders read this property live, while
     * onBindViewHolder passes a captured copy.
     */
    lateinit var playItemData: GamePlayItemData

    init {
        // While a refresh is pending, one emission only clears the flag instead of reloading the list
        selectionFlow?.collectIn(lifecycleOwner) {
            if (hasPendingRefresh) {
                hasPendingRefresh = false
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Positions index contents directly, and the same index is used for i18nContents and getOdd.
     */
    override fun getItemCount(): Int = playItemData.contents.size
    /**
     * The id is the position itself, so it stays with the slot and does not follow a content.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Captured so that both coroutines bind against the same data even if updateData swaps
        // playItemData before they run.
        val currentData = playItemData
        // Launched apart from bindJob, so a rebind does not cancel it; loadHotColdTag looks up the
        // holder's position again when it runs on Main.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            holder.applyHotColdTagIfNeeded(position, currentData)
        }
        // Cancelling the previous bind stops an older, slower bind from writing stale content into
        // a recycled holder after the newer one.
        holder.bindJob?.cancel()
        holder.bindJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            holder.bindItemContent(this@PlayItemAdapter, currentData, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // viewType is not consulted; every holder is built for the shape of the current data.
        return when (playItemData.shape) {
            PlayItemShapeType.RECTANGLE_COLOR -> {
                val binding = ColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ColorItemHolder(binding)
            }

            PlayItemShapeType.RECTANGLE_NUMBER -> {
                val binding = NumberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NumberItemHolder(binding, parent)
            }

            else -> object : ItemViewHolder(View(parent.context)) {
                override fun bindCode(code: String) {}
                override fun attach() {}
                override fun detach() { }
                override suspend fun updateContent(
                    betText: String,
                    betCode: String,
                    hasRate: Boolean,
                    rateText: String
                ) { }
            }
        }
    }

    /**
     * attach and detach bound the hot/cold collection to the time a holder is on screen.
     */
    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.attach()
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.detach()
    }

    /**
     * Call on the main thread: every row is rebound from the new data.
     */
    fun updateData(data: GamePlayItemData) {
        playItemData = data

        notifyDataSetChanged()
    }

    /**
     * A click on an option: the option is selected or unselected (a single-choice item keeps one
     * option, a full item takes no more), its row is redrawn, and the selection and the click go out.
     */
    private suspend fun handleClick(holder: ItemViewHolder, tvItem: TextView) {
        val data = playItemData
        // The position is read at click time. NO_POSITION or a position past the contents finds no
        // code, and the click then changes nothing.
        val position = holder.bindingAdapterPosition
        val code = data.contents.getOrNull(position) ?: return
        // The two selected lists are kept parallel by index. For example, with codes ["3","7"]
        // selected and the labels ["3","7"], a click on "7" finds index 1 and removes it from both
        // lists; the size check keeps a shorter label list from throwing.
        val index = data.selectedContentSet.indexOf(code)
        if (index >= 0) {
            data.selectedContentSet.removeAt(index)
            if (index < data.selectedI18nContentSet.size) data.selectedI18nContentSet.removeAt(index)
        } else {
            // In single choice both lists are cleared before the add, so at most one option stays
            // selected. With "3" selected, a click on "7" leaves only "7".
            if (!data.isMultipleChoice) {
                data.selectedContentSet.clear()
                data.selectedI18nContentSet.clear()
            }
            // When isSelectable() is false, the code is not added and nothing is redrawn or
            // emitted.
            if (!data.isSelectable()) return
            data.selectedContentSet.add(code)
            data.selectedI18nContentSet.add(tvItem.text.toString())
        }
        withContext(Dispatchers.Main) {
            // Set on Main before the redraw and before the emit below, so the collector in init
            // sees the flag when this click's emission arrives.
            hasPendingRefresh = selectionFlow != null
            // Multiple choice changes only the tapped row. Single choice may also have unselected
            // another row, so every row is redrawn.
            if (data.isMultipleChoice) notifyItemChanged(position) else notifyDataSetChanged()
        }
        @Suppress("UNCHECKED_CAST")
        (selectionFlow as MutableSharedFlow<Any?>?)?.emit(code)
        @Suppress("UNCHECKED_CAST")
        (itemClickedFlow as MutableSharedFlow<Any?>).emit(code)
    }

    /** Shows the option's hot/cold figure ([hotColdAnalysisFlow]) on the holder's tag. */
    private suspend fun ItemViewHolder.applyHotColdTagIfNeeded(position: Int, data: GamePlayItemData) {
        if (position !in data.contents.indices) return
        // Only the two concrete holders have a tag view; the blank holder returns here.
        val view = when (this) {
            is ColorItemHolder -> binding.viewHotCold
            is NumberItemHolder -> binding.viewHotCold
            else -> return
        }
        // Uses the flow's current value once per bind; later values reach attached holders through
        // their own collectors.
        loadHotColdTag(view, hotColdAnalysisFlow.value)
    }

    private fun applyHotColdTag(hotColdRate: Map<*, *>?, hotColdKey: Any?, view: HotColdTagView) {
        // The tag gets this option's figure, or null when the key is missing or its value is not
        // an Int, together with every Int value in the map. A null map gives null and an empty
        // list.
        view.show(hotColdRate?.get(hotColdKey) as? Int, hotColdRate?.values?.filterIsInstance<Int>().orEmpty())
    }

    /** Binds the option at [position]: its selection, then its label and odd. */
    private suspend fun ItemViewHolder.bindItemContent(adapter: PlayItemAdapter, data: GamePlayItemData, position: Int) {
        val code = data.contents.getOrNull(position) ?: return
        withContext(Dispatchers.Main) { bindCode(code) }
        // Runs on Default. A null bet end time is passed on as 0.
        val odd = data.getOdd(position, adapter.getBetEndTime() ?: 0L)
        // The label is the translated text unless it is missing or blank, and the code otherwise.
        // With i18nContents ["", "Big"], position 0 shows its code. hasRate is true whenever the
        // data has any odds.
        updateContent(data.i18nContents.getOrNull(position)?.takeIf { it.isNotBlank() } ?: code, code, data.odds.isNotEmpty(), odd)
    }

    /** The number option's frame: outlined while selected. */
    private fun View.pulseView() {
        background = StateDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
                cornerRadius = 8.dp<Float>()
                setStroke(2.dp<Int>(), "#5A81FA".toColorInt())
            })
        }
    }

    /** The number's colour: dark, blue while selected. */
    private fun TextView.fadeText() {
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf("#5A81FA".toColorInt(), "#29324D".toColorInt())
            )
        )
    }

    /**
     * Loads the selected-mark image on Main; NumberItemHolder calls it once from a coroutine on
     * Default.
     */
    private suspend fun updateCheckMark(view: android.widget.ImageView) {
        withContext(Dispatchers.Main) {
            view.load(OnlineResourceManager.staticObsanor("ic_bet_number_item_selected_mark"))
        }
    }

    /** The accent bar under the number: shown while selected. */
    private fun View.refreshAccent() {
        background = StateDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply { setColor("#5A81FA".toColorInt()) })
        }
    }

    /**
     * Inner, so holders reach playItemData, the flows and handleClick. bindCode runs on Main, and
     * updateContent switches to Main itself; attach starts and detach stops the holder's hot/cold
     * collection.
     */
    abstract inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract suspend fun updateContent(betText: String, betCode: String, hasRate: Boolean, rateText: String)

        abstract fun bindCode(code: String)

        abstract fun attach()
        abstract fun detach()

        /** The running content bind, cancelled when the holder is bound again. */
        var bindJob: Job? = null

        fun bindClickAction(view: View, tvItem: TextView) {
            view.setOnClickListener {
                // A holder that is no longer bound, for example one being removed, ignores clicks.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Click handling runs on the main thread, and exceptionHandler catches its
                // failures.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                    handleClick(this@ItemViewHolder, tvItem)
                }
            }
        }

        fun applySelection(view: View, betCode: String) {
            // A code is selected when it is in the selected list, and enabled when the item is
            // selectable and the code is not disabled. A selected option stays enabled and fully
            // opaque either way, while other disabled options are drawn at 0.4 alpha.
            view.isSelected = playItemData.selectedContentSet.contains(betCode)
            view.isEnabled = playItemData.isSelectable() && (disabledContents == null || !disabledContents.contains(betCode))
            if (view.isSelected) {
                view.isEnabled = true
            }
            view.alpha = if (view.isEnabled) 1f else 0.4f
        }

        suspend fun loadHotColdTag(view: HotColdTagView, hotColdRate: Map<*, *>?) {
            // The flow collector runs on Default, so the position, the data and the tag view are
            // only touched on Main.
            withContext(Dispatchers.Main) {
                // Contents are indexed by adapter position. NO_POSITION and positions outside the
                // contents find no code, so holders that are no longer bound are skipped.
                val betCode = playItemData.contents.getOrNull(bindingAdapterPosition) ?: return@withContext

                // The key type follows the map's first key. With Int keys such as {3: 12, 7: 5},
                // code "7" looks up 7 and code "BIG" gives null; otherwise the code string is the
                // key. A null map gives a null key.
                val hotColdKey = hotColdRate?.let {
                    if (it.keys.firstOrNull() is Int) {
                        betCode.toIntOrNull()
                    } else {
                        betCode
                    }
                }
                applyHotColdTag(hotColdRate, hotColdKey, view)
            }
        }
    }

    inner class ColorItemHolder(val binding: ColorItemBinding) : ItemViewHolder(binding.root) {

        /**
         * The hot/cold collection while the holder is attached; null while it is detached.
         */
        private var job: Job? = null

        /**
         * Sizes, shapes, text styles and the check-mark image are set once per holder, not on each
         * bind.
         */
        init {
            val root = binding.root
            val tvColor = binding.tvColor

            binding.viewHotCold.resize(height = 16.dp<Int>())
            bindClickAction(root, tvColor)

            binding.ivColor.run {
                resize(height = 72.dp<Int>())
                margins(top = 4.dp<Int>())

                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(0, 8.dp<Float>())
                    .build()
            }

            binding.tvColor.run {
                setTypefaceWeight(600)
                margins(bottom = 6.dp<Int>())
                setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(-android.R.attr.state_selected),
                            intArrayOf(android.R.attr.state_selected)
                        ),
                        intArrayOf(
                            "#29324D".toColorInt(),
                            Color.WHITE
                        )
                    )
                )
                // Sizes given in px from dp are not scaled by the user's font-size setting.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            }
            binding.ivCheckMark.run {
                size(16.dp<Int>(), 16.dp<Int>())
                load(
                    OnlineResourceManager.staticObsanor("ic_bet_color_item_selected_mark")
                )
                shapeAppearanceModel = ShapeAppearanceModel
                    .builder()
                    .setBottomRightCorner(0, 8.dp<Float>())
                    .build()
            }
            binding.tvMultiplier.run {
                setTypefaceWeight(400)
                margins(top = 6.dp<Int>())
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
            }
        }

        override fun bindCode(code: String) {
            binding.run {
                applySelection(this.root, code)
                // The check mark follows the selection state that applySelection has just set on
                // the root.
                this.ivCheckMark.isVisible = this.root.isSelected
            }
        }

        override fun attach() {
            // Collects on Default; loadHotColdTag moves to Main before it reads the position or
            // touches the view.
            job = hotColdAnalysisFlow.collectIn(lifecycleOwner, dispatcher = Dispatchers.Default) {
                loadHotColdTag(
                    view = binding.viewHotCold,
                    hotColdRate = it
                )
            }
        }

        override fun detach() {
            job?.cancel()
            job = null
        }

        override suspend fun updateContent(
            betText: String,
            betCode: String,
            hasRate: Boolean,
            rateText: String
        ) {
            withContext(Dispatchers.Main) {
                binding.run {
                    // The image name is built from the lowercased code, so "RED" loads
                    // "ic_bet_color_item_red".
                    ivColor.load(
                        OnlineResourceManager.staticObsanor(
                            "ic_bet_color_item_${betCode.lowercase(Locale.ROOT)}"
                        )
                    )
                    // Unselected, the tile shows a top-to-bottom gradient; selected, it shows a
                    // solid fill. Codes are compared uppercased, so "red" matches too. An unknown
                    // code gets an empty colour array and a white selected fill.
                    ivColor.background = StateDrawable().apply {
                        addState(intArrayOf(-android.R.attr.state_selected), GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = 8.dp<Float>()
                            gradientType = GradientDrawable.LINEAR_GRADIENT
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                            colors = when (betCode.uppercase(Locale.ROOT)) {
                                "GREEN" -> intArrayOf("#B4F0C8".toColorInt(), "#ECF8F0".toColorInt())
                                "RED" -> intArrayOf("#FFCDCD".toColorInt(), "#FFF0F0".toColorInt())
                                "VIOLET" -> intArrayOf("#E1CDFF".toColorInt(), "#F0ECFC".toColorInt())
                                else -> intArrayOf()
                            }
                        })

                        addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = 8.dp<Float>()
                            setColor(when (betCode.uppercase(Locale.ROOT)) {
                                "GREEN" -> "#3CC878".toColorInt()
                                "RED" -> "#FF5050".toColorInt()
                                "VIOLET" -> "#7864FF".toColorInt()
                                else -> Color.WHITE
                            })
                        })
                    }

                    // The three known colours show string resources; any other code shows betText.
                    tvColor.text = when (betCode.uppercase(Locale.ROOT)) {
                        "GREEN" -> tvColor.context.getString(StringRes.colorGreen)
                        "RED" -> tvColor.context.getString(StringRes.colorRed)
                        "VIOLET" -> tvColor.context.getString(StringRes.colorViolet)
                        else -> betText
                    }
                    // For example, rateText "2" shows "2X".
                    tvMultiplier.text = rateText + "X"
                }
            }
        }
    }

    inner class NumberItemHolder(val binding: NumberItemBinding, private val parentView: ViewGroup) : ItemViewHolder(binding.root) {

        private var job: Job? = null

        init {
            binding.viewHotCold.resize(height = 16.dp<Int>())
            binding.cardView.run {
                margins(top = 4.dp<Int>())
                radius = 8.dp<Float>()
            }

            bindClickAction(binding.cardView, binding.tvNumber)

            binding.clNumber.resize(height = 44.dp<Int>())

            // The frame, the number colour, the check-mark image and the accent are set in
            // coroutines launched on parentView, not directly in init.
            parentView.launchTo(Dispatchers.Main) {
                binding.viewClickArea.pulseView()
            }

            binding.tvNumber.run {
                margins(top = 13.dp<Int>())
                setTypefaceWeight(700)
                parentView.launchTo(Dispatchers.Main) {
                    this@run.fadeText()
                }
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dp<Float>())
            }

            binding.viewColorLeft.resize(height = 4.dp<Int>())

            binding.viewColorRight.resize(height = 4.dp<Int>())


            binding.ivCheckMark.run {
                val realSize = 16.dp<Int>()
                size(realSize, realSize)
                parentView.launchTo(Dispatchers.Default) {
                    updateCheckMark(this@run)
                }
            }

            parentView.launchTo(Dispatchers.Main) {
                binding.viewAccent.refreshAccent()
            }
        }

        override fun bindCode(code: String) {
            binding.run {
                applySelection(this.root, code)
                this.ivCheckMark.isVisible = this.root.isSelected
            }
        }

        override fun attach() {
            job = hotColdAnalysisFlow.collectIn(lifecycleOwner, dispatcher = Dispatchers.Default) {
                loadHotColdTag(
                    view = binding.viewHotCold,
                    hotColdRate = it
                )
            }
        }

        override fun detach() {
            job?.cancel()
            job = null
        }

        override suspend fun updateContent(
            betText: String,
            betCode: String,
            hasRate: Boolean,
            rateText: String
        ) {
            withContext(Dispatchers.Main) {
                binding.run {
                    tvNumber.text = betText
                    // The bars follow the code's parity, and a non-numeric code counts as 0. "0"
                    // gives "#FF5050" on the left and "#7864FF" on the right; "4" gives "#FF5050"
                    // on both; "5" gives "#3CC878" and "#7864FF"; "7" gives "#3CC878" on both. A
                    // negative odd code such as "-3" has remainder -1 and takes the odd branch.
                    val num = betCode.toIntOrNull() ?: 0
                    viewColorLeft.setBackgroundColor((if (num % 2 == 0) "#FF5050" else "#3CC878").toColorInt())
                    viewColorRight.setBackgroundColor((when (num % 2 == 0) {
                        true -> if (num == 0) "#7864FF" else "#FF5050"
                        false -> if (num == 5) "#7864FF" else "#3CC878"
                    }).toColorInt())
                }
            }
        }
    }
}
