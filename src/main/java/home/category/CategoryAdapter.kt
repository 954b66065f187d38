package home.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGameFirmBinding
import app.registry.ThemeManager
import app.util.PopupManager
import app.util.loadImage
import game.status.GameStatusChecker
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.SwitchStatus
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.interfaces.eventBus.NavPage
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData

/**
 * The firms of one game category page ([categoryName]: sp, qp, dj, by or esport) as firm cards: the
 * firm's image (its own link, else the category's online image "menu/<category>/firm_<code>"), the
 * maintenance mark while the firm is under maintenance. A tap on an open firm opens its games;
 * [selectedIndex] is the card shown selected.
 */
class CategoryAdapter(private val categoryName: String) : RecyclerView.Adapter<CategoryAdapter.FirmHolder>() {

    var selectedIndex: Int = -1

    private val items = mutableListOf<HomeTabPageData>()

    /** Replaces the firms; [notify] redraws the list. */
    fun updateItems(list: List<HomeTabPageData>, notify: Boolean) {
        items.clear()
        items.addAll(list)
        if (notify) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FirmHolder =
        FirmHolder(ItemGameFirmBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FirmHolder, position: Int) = holder.bind(position, items[position])

    inner class FirmHolder(private val binding: ItemGameFirmBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, item: HomeTabPageData) {
            val firm = item.gameFirm
            val image = firm?.imageLink1?.takeIf { it.isNotBlank() } ?: OnlineResourceManager.onlineRes(
                theme = ThemeManager.getAppearanceStyle(),
                path = "menu/$categoryName",
                fileName = "firm_${firm?.firmCode?.lowercase()}"
            )
            binding.ivIcon.loadImage(image)
            val maintained = GameStatusChecker.getFirmStatus(firm) == SwitchStatus.MAINTENANCE
            binding.groupMaintain.visibility = if (maintained) View.VISIBLE else View.GONE
            binding.root.isSelected = position == selectedIndex
            binding.root.setOnClickListener {
                if (maintained || firm == null) return@setOnClickListener
                selectedIndex = bindingAdapterPosition
                notifyDataSetChanged()
                PopupManager.navigate(it.context, NavPage.Others.ZenvoDex(firm.firmType, firm.firmCode))
            }
        }
    }
}
