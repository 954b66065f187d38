package app.obsanor.item

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GamePlayItemData
import org.sytavik.wbpalmstar.uex11818.base.model.data.bet.GameSubPlayData
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.AppViewModelStore
import org.sytavik.wbpalmstar.uex11818.base.viewmodel.TopInfoViewModel

/**
 * A sub play of the Obsanor play page: one row per play item, each a grid of its options
 * ([PlayItemAdapter]). A selection goes to [selectHandler], a click on an option to [clickHandler];
 * [hotColdState] holds the hot/cold figures the options show.
 */
class SubPlayAdapter(
    private val fragment: ObsanorPlayFragment<*>,
    val subPlay: GameSubPlayData,
    private val selectHandler: PlayItemSelectHandler,
    private val clickHandler: PlayItemClickHandler,
) : RecyclerView.Adapter<SubPlayAdapter.ItemHolder>() {

    val hotColdState = MutableStateFlow<Map<*, *>?>(null)

    private val selectionFlow = MutableSharedFlow<Any>()
    private val itemClickedFlow = MutableSharedFlow<Any?>()
    private var items: List<GamePlayItemData> = emptyList()

    /** The page's top info (the app-wide one the play page reads): the period's bet end time. */
    private val topInfo by lazy { ViewModelProvider(AppViewModelStore.instance())[TopInfoViewModel::class.java] }

    /** The scope the selections and clicks of this sub play are handled in. */
    fun setScopeProvider(provider: () -> CoroutineScope) {
        provider().launch { selectionFlow.collect { selectHandler.onSelectionChanged() } }
        provider().launch { itemClickedFlow.collect { clickHandler.onItemClicked() } }
        // Options picked or cleared by the configuration (lucky pick, a bet placed) are shown again
        provider().launch { fragment.gameConfigViewModel.displayRefreshFlow().collect { notifyDataSetChanged() } }
    }

    fun setItems(list: List<GamePlayItemData>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val list = RecyclerView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            isNestedScrollingEnabled = false
            itemAnimator = null
        }
        return ItemHolder(list)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        // A line holds contentsOfLine options, or all of them (at most five) without that figure.
        val columns = item.contentsOfLine.takeIf { it > 0 } ?: item.contents.size.coerceIn(1, 5)
        holder.list.layoutManager = GridLayoutManager(holder.list.context, columns)
        holder.list.adapter = PlayItemAdapter(
            fragment.viewLifecycleOwner,
            { topInfo.gameTimeOutput?.t?.betEndTime },
            itemClickedFlow,
            selectionFlow,
            null,
            hotColdState
        ).apply { updateData(item) }
    }

    class ItemHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)
}

/** Tells the page's game configuration that the selected options of a play changed. */
class PlayItemSelectHandler(private val fragment: ObsanorPlayFragment<*>) {
    suspend fun onSelectionChanged() {
        fragment.gameConfigViewModel.betRefreshFlow().emit(Any())
    }
}

/** Hands a click on an option to the page ([ObsanorPlayFragment.notifyPlayItemClicked]). */
class PlayItemClickHandler(private val fragment: ObsanorPlayFragment<*>) {
    suspend fun onItemClicked() {
        fragment.notifyPlayItemClicked()
    }
}
