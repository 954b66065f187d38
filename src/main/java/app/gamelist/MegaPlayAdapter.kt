package app.gamelist

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.GardeLixConfigDetail
import org.sytavik.wbpalmstar.uex11818.model.data.LiveGamePlayData

/**
 * The plays of one category in the play selection list: Mega plays (category label, play), the one
 * now played shown selected, a tap handed to [onMegaClick] with the row [parentChannel]; or the
 * sub plays of the Vietnam category [linkId], a tap handed to [onVietnamClick] as that category with
 * the tapped sub play.
 */
class MegaPlayAdapter(
    private val parentChannel: Int = 0,
    private val linkId: String = "",
    private val onMegaClick: ((Int, Pair<String, LiveGamePlayData>) -> Unit)? = null,
    private val onVietnamClick: ((GardeLixConfigItem) -> Unit)? = null,
) : RecyclerView.Adapter<MegaPlayAdapter.PlayHolder>() {

    private var currentPlay: LiveGamePlayData? = null
    private val megaPlays = mutableListOf<Pair<String, LiveGamePlayData>>()
    private val subPlays = mutableListOf<GardeLixConfigDetail.SubPlayInfo>()

    fun setItems(current: LiveGamePlayData?, list: List<Pair<String, LiveGamePlayData>>) {
        currentPlay = current
        megaPlays.clear()
        megaPlays.addAll(list)
        notifyDataSetChanged()
    }

    fun setItems(list: List<GardeLixConfigDetail.SubPlayInfo>) {
        subPlays.clear()
        subPlays.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = megaPlays.size + subPlays.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayHolder =
        PlayHolder(TextView(parent.context).apply { gravity = Gravity.CENTER })

    override fun onBindViewHolder(holder: PlayHolder, position: Int) {
        val view = holder.itemView as TextView
        if (position < megaPlays.size) {
            val play = megaPlays[position]
            view.text = play.second.name.ifEmpty { play.second.title }
            view.isSelected = play.second === currentPlay
            view.setOnClickListener { onMegaClick?.invoke(parentChannel, play) }
        } else {
            val subPlay = subPlays[position - megaPlays.size]
            view.text = subPlay.subPlayNameForDisplay ?: subPlay.subPlayNameCode
            view.isSelected = false
            view.setOnClickListener {
                onVietnamClick?.invoke(GardeLixConfigItem(GardeLixConfigDetail(linkId, listOf(subPlay)), true))
            }
        }
    }

    class PlayHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
