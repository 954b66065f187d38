/*
 * Lays out the rows of one live-game sub-play and picks one of three row layouts per item: a
 * free-text input row, a circle grid row or a rectangle grid row. Circle and rectangle rows each
 * host a nested LiveGameItemAdapter, and all of them share this adapter's tickFlow, plus
 * refreshFlow and the unique content set when the sub-play needs unique picks. Row text is
 * prepared on Dispatchers.Default inside the lifecycle scope and written to views on Main. Input
 * rows normalize typed text when focus leaves, then rebind and report back through
 * onIrregularNumberDetect and onUpdateBetInfo.
 */
package live.bet.items

import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines.TextCommitListener
import app.coroutines.getStringOrNull
import app.ui2.PrizeInfoAdapter
import app.util.display.toDp
import databinding.CircleItemBinding
import databinding.InputItemBinding
import databinding.RectangleItemBinding
import decoration.GridSpacingDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.PlayItemModeType
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.PlayItemShapeType
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayItemData
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGameSubPlayData

class LiveGamePlayAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val subPlayData: LiveGameSubPlayData,
    private val showLastDivider: Boolean,
    private val getBetEndTime: () -> Long,
    private val onIrregularNumberDetect: () -> Unit,
    private val onUpdateBetInfo: () -> Unit,
) : PrizeInfoAdapter() {
    /**
     * Created lazily and shared by every nested item adapter this adapter builds, so all rows see
     * the same emissions; refreshFlow is handed out only when subPlayData.isNeedUnique is true.
     */
    private val tickFlow by lazy { MutableSharedFlow<Any>() }
    private val refreshFlow by lazy { MutableSharedFlow<Any>() }

    init {
        // Passes tickFlow and the lifecycle owner to CoroutineLauncher with a block that refreshes
        // the bet info through onUpdateBetInfo.
        CoroutineLauncher.launch(tickFlow, lifecycleOwner) {
            onUpdateBetInfo()
        }
    }

    /** The scope the hosting page gives for the list's work (PlayFragment: its lifecycleScope). */
    private var scopeProvider: () -> CoroutineScope = { lifecycleOwner.lifecycleScope }

    fun setScopeProvider(provider: () -> CoroutineScope) {
        scopeProvider = provider
    }

    /**
     * Ids equal positions, so an item that moves to another index gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * INPUT mode is tested before shape, so an input-mode item keeps the input layout whatever its
     * shape; a null item or an unknown shape falls back to the base type.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position) as LiveGamePlayItemData?
        return when {
            data?.mode == PlayItemModeType.INPUT -> VIEW_TYPE_INPUT
            data?.shape == PlayItemShapeType.CIRCLE -> VIEW_TYPE_CIRCLE
            data?.shape == PlayItemShapeType.RECTANGLE -> VIEW_TYPE_RECTANGLE
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position) as LiveGamePlayItemData?

        when (holder) {
            is InputViewHolder -> {
                // Joins the selected contents with ", ", so {"1", "5", "9"} shows "1, 5, 9"; an
                // empty set gives "", and a null item or set gives null text. The cursor is then
                // put at the end of the text, or at 0 for null.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.contextElement()) {
                    val str = data?.selectedContentSet?.let { set ->
                        if (set.isNotEmpty()) set.reduce { acc, s -> "${acc}, ${s}" } else ""
                    }
                    withContext(Dispatchers.Main + DispatcherHolder.contextElement()) {
                        with(holder.binding.root) {
                            setText(str)
                            setSelection(str?.length ?: 0)
                        }
                    }
                }
            }

            is CircleViewHolder -> {
                with(holder.binding.tvTitle) {
                    // Waits for the next pre-draw so the title has a measured width before the
                    // text is compared against it.
                    doOnPreDraw {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.contextElement()) {
                            // The title falls back from itemName to the string looked up from
                            // title, then to the raw title.
                            var stringWithState = data?.itemName ?: ""
                            if (stringWithState.isBlank()) {
                                stringWithState = getStringOrNull(context, data?.title) ?: ""
                            }
                            var str = stringWithState.takeIf { it.isNotBlank() } ?: data?.title
                            // When the text is wider than the view, every space becomes a line
                            // break, so "Big Small" shows as two lines.
                            if (str != null && paint.measureText(str) > width) {
                                str = str.replace(" ", "\n")
                            }
                            withContext(Dispatchers.Main) {
                                text = str
                            }
                        }
                    }
                }
                // The padding line is hidden only on the last row and only when showLastDivider is
                // true; with 4 items, position 3 hides it and positions 0 to 2 show it.
                holder.binding.clPaddingLineLayout.isVisible = !(position == itemCount - 1 && showLastDivider)
                holder.refreshPlayItem(position)
            }

            is RectangleViewHolder -> {
                // Uses the same title fallback as circle rows, but a blank result hides the title
                // along with both dividers.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.contextElement()) {
                    with(holder.binding.tvTitle) {
                        var stringWithState = data?.itemName ?: ""
                        if (stringWithState.isBlank()) {
                            stringWithState = getStringOrNull(context, data?.title) ?: ""
                        }
                        val str = stringWithState.takeIf { it.isNotBlank() } ?: data?.title
                        withContext(Dispatchers.Main) {
                            text = str
                            isVisible = text.isNotBlank()
                            holder.binding.dividerTop.isVisible = isVisible
                            holder.binding.dividerBottom.isVisible = isVisible
                        }
                    }
                }
                holder.refreshPlayItem(position)
            }
        }
    }

    /**
     * An unknown view type gets an empty placeholder view, and onBindViewHolder has no branch for
     * it, so nothing is bound there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_INPUT -> {
                InputViewHolder(
                    InputItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_CIRCLE -> {
                CircleViewHolder(
                    CircleItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_RECTANGLE -> {
                RectangleViewHolder(
                    RectangleItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    /**
     * Input rows save their text only when focus leaves the field, not on each keystroke.
     */
    inner class InputViewHolder(val binding: InputItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            with(binding.root) {
                hint = Html.fromHtml("待補")
                TextCommitListener.setOnTextCommit(this) { hasFocus, _ ->
                    with(this@InputViewHolder) {
                        // NO_POSITION means the holder is no longer bound to an item, so there is
                        // nothing to save.
                        if (!hasFocus && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val data = this@LiveGamePlayAdapter.getItem(bindingAdapterPosition) as LiveGamePlayItemData?
                            data?.let {
                                // The text is read on the main thread before the background work
                                // begins.
                                val input = text.toString()
                                lifecycleOwner.lifecycleScope.launch(Dispatchers.Default + DispatcherHolder.contextElement()) {
                                    val isNormalizeIrregular = data.normalizeToBetFormat(input) // 數字有調整時，觸發回調
                                    withContext(Dispatchers.Main + DispatcherHolder.contextElement()) {
                                        if (isNormalizeIrregular) onIrregularNumberDetect.invoke()
                                        // The position is read again after the background step
                                        // because the holder may have been moved or unbound in the
                                        // meantime.
                                        val position = bindingAdapterPosition
                                        if (position != RecyclerView.NO_POSITION) {
                                            // Rebinding shows the normalized selection through the
                                            // InputViewHolder branch of onBindViewHolder.
                                            this@LiveGamePlayAdapter.notifyItemChanged(position)
                                        }
                                    }
                                    // Runs after the main-thread step has finished, and back on
                                    // the Default dispatcher.
                                    onUpdateBetInfo()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each holder builds its nested adapter once; refreshPlayItem then feeds it the data for
     * whatever row the holder is showing.
     */
    inner class CircleViewHolder(val binding: CircleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            with(binding.rvContent) {
                isNestedScrollingEnabled = false
                this.adapter = LiveGameItemAdapter(
                    lifecycleOwner,
                    getBetEndTime,
                    tickFlow,
                    if (subPlayData.isNeedUnique) refreshFlow else null,
                    if (subPlayData.isNeedUnique) subPlayData.uniqueContentSet else null,
                ).apply { setHasStableIds(true) }
                addItemDecoration(
                    GridSpacingDecoration(
                        12.toDp<Int>(),
                        8.toDp<Int>()
                    )
                )
                setHasFixedSize(true)
            }
        }

        /**
         * playItems must line up index for index with this adapter's items, because the adapter
         * position is used to index it directly. A missing layout manager gives a null span count,
         * which never equals contentsOfLine, so one is always created; a span of 5 against
         * contentsOfLine 3 likewise swaps in a 3-column grid. Data equal to the current data only
         * triggers a redraw; anything else is passed to setData.
         */
        fun refreshPlayItem(position: Int) {
            val data = this@LiveGamePlayAdapter.getItem(position) as LiveGamePlayItemData? ?: return
            with(binding.rvContent) {
                with(layoutManager as? GridLayoutManager) {
                    if (this?.spanCount != data.contentsOfLine) {
                        layoutManager = GridLayoutManager(context, data.contentsOfLine)
                    }
                }
                (adapter as? LiveGameItemAdapter)?.run {
                    val newData = subPlayData.playItems[position]
                    if (currentData == newData) {
                        notifyDataSetChanged()
                    } else {
                        setData(newData)
                    }
                }
            }
        }
    }

    /**
     * Works like CircleViewHolder, but with even 10-unit grid spacing and a fixed title size.
     */
    inner class RectangleViewHolder(val binding: RectangleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            with(binding.rvContent) {
                isNestedScrollingEnabled = false
                this.adapter = LiveGameItemAdapter(
                    lifecycleOwner,
                    getBetEndTime,
                    tickFlow,
                    if (subPlayData.isNeedUnique) refreshFlow else null,
                    if (subPlayData.isNeedUnique) subPlayData.uniqueContentSet else null,
                ).apply { setHasStableIds(true) }
                addItemDecoration(
                    GridSpacingDecoration(
                        10f.toDp<Int>(),
                        10f.toDp<Int>(),
                        10f.toDp<Int>(),
                        10f.toDp<Int>(),
                        10f.toDp<Int>(),
                        10f.toDp<Int>()
                    )
                )
                setHasFixedSize(true)
            }
            with(binding.tvTitle) {
                // The converted value is applied in pixel units.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.toDp<Float>())
            }
        }

        fun refreshPlayItem(position: Int) {
            val data = this@LiveGamePlayAdapter.getItem(position) as LiveGamePlayItemData? ?: return
            with(binding.rvContent) {
                with(layoutManager as? GridLayoutManager) {
                    if (this?.spanCount != data.contentsOfLine) {
                        layoutManager = GridLayoutManager(context, data.contentsOfLine)
                    }
                }
                (adapter as? LiveGameItemAdapter)?.run {
                    val newData = subPlayData.playItems[position]
                    if (currentData == newData) {
                        notifyDataSetChanged()
                    } else {
                        setData(newData)
                    }
                }
            }
        }
    }

    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        const val VIEW_TYPE_INPUT = 500
        const val VIEW_TYPE_CIRCLE = 501
        const val VIEW_TYPE_RECTANGLE = 502
    }
}
