package live.bet.items

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayItemData

/**
 * The options of one play area ([currentData]): each option with its odds, the chosen ones
 * selected. A tap chooses or drops the option (a single-choice area keeps one), then [tickFlow]
 * tells the page the bet changed. With [uniqueContentSet] the areas of a sub play share their
 * choices: an option chosen in another area is disabled here, and [refreshFlow] redraws the areas.
 */
class LiveGameItemAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val getBetEndTime: () -> Long,
    private val tickFlow: MutableSharedFlow<Any>,
    private val refreshFlow: MutableSharedFlow<Any>?,
    private val uniqueContentSet: MutableSet<String>?,
) : RecyclerView.Adapter<LiveGameItemAdapter.OptionHolder>() {

    var currentData: LiveGamePlayItemData? = null
        private set

    init {
        refreshFlow?.let { CoroutineLauncher.collectIn(it, lifecycleOwner) { notifyDataSetChanged() } }
    }

    fun setData(data: LiveGamePlayItemData) {
        currentData = data
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = currentData?.contents?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(TextView(parent.context).apply { gravity = Gravity.CENTER })

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val data = currentData ?: return
        val content = data.contents[position]
        val view = holder.itemView as TextView
        val odd = data.getOdd(position, getBetEndTime())
        view.text = if (odd.isBlank()) labelOf(data, position) else "${labelOf(data, position)}\n$odd"
        val selected = content in data.selectedContentSet
        view.isSelected = selected
        view.isEnabled = selected || uniqueContentSet?.contains(content) != true
        view.setOnClickListener { toggle(data, position) }
    }

    private fun labelOf(data: LiveGamePlayItemData, position: Int): String =
        data.i18nContents.getOrNull(position)?.takeIf { it.isNotBlank() } ?: data.contents[position]

    private fun toggle(data: LiveGamePlayItemData, position: Int) {
        val content = data.contents[position]
        if (content in data.selectedContentSet) {
            unselect(data, content)
        } else {
            if (!data.isMultipleChoice) data.selectedContentSet.toList().forEach { unselect(data, it) }
            if (!data.isSelectable()) return
            data.selectedContentSet += content
            data.selectedI18nContentSet += labelOf(data, position)
            uniqueContentSet?.add(content)
        }
        notifyDataSetChanged()
        lifecycleOwner.lifecycleScope.launch {
            tickFlow.emit(Any())
            refreshFlow?.emit(Any())
        }
    }

    private fun unselect(data: LiveGamePlayItemData, content: String) {
        val index = data.selectedContentSet.indexOf(content)
        if (index < 0) return
        data.selectedContentSet.removeAt(index)
        if (index < data.selectedI18nContentSet.size) data.selectedI18nContentSet.removeAt(index)
        uniqueContentSet?.remove(content)
    }

    class OptionHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
