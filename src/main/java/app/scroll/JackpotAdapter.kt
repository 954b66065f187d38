/*
 * Shows one banner row per FloatingJackpot and hands each row's view and binding to a
 * JackpotBannerView built by reflection, which gets this adapter's type and click handler. setData
 * replaces the whole list and raises hasData. Each bind passes hasData on with the emptyAction
 * scope provider, so the banner either rolls from the previous prize or shows the current one
 * directly. When a row that is still bound leaves the window, its banner resets its inner digit
 * list.
 */
package app.scroll

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppClassRegistry
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.ZenvoDexOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.jackpot.JackpotType

class JackpotAdapter(private val type: JackpotType) :
    RecyclerView.Adapter<JackpotAdapter.JackpotViewHolder>() {

    private val items = mutableListOf<ZenvoDexOutput.FloatingJackpot>()

    /**
     * Only setData sets this to true, and the host clears it. Rows bound while it is true roll
     * from previousPrize to currentPrize; rows bound otherwise show currentPrize as it is.
     */
    var hasData = false
    var onItemClick: (ZenvoDexOutput.FloatingJackpot) -> Unit = {}

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<ZenvoDexOutput.FloatingJackpot>) {
        hasData = true
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Banners call this to get a coroutine scope. The default gives null until the host replaces
     * it.
     */
    var emptyAction: () -> LifecycleCoroutineScope? = {
        null
    }

    private fun getBannerView(): JackpotBannerView {
        val classRef = AppClassRegistry.jackpotBannerViewClass
        val classInstance = classRef.getConstructor().newInstance() as JackpotBannerView
        classInstance.type = type
        // onItemClick is copied when the holder is created, so assigning a new handler later does
        // not reach rows that already exist.
        classInstance.onClick = onItemClick
        return classInstance
    }

    inner class JackpotViewHolder(
        viewGroup: ViewGroup,
        val manager: JackpotBannerView = getBannerView()
    ) : RecyclerView.ViewHolder(manager.createView(viewGroup)) {

        fun bind(data: ZenvoDexOutput.FloatingJackpot) {
            manager.bind(emptyAction, data, hasData)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JackpotViewHolder {
        return JackpotViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: JackpotViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onViewDetachedFromWindow(holder: JackpotViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Skips a holder that is no longer tied to an adapter position, for example one whose item
        // was removed.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        holder.manager.refreshAdapter()
    }

}
