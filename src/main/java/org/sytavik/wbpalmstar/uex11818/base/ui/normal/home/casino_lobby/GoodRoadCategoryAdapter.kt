/*
 * Lists every CasinoGoodRoadType as a pill label styled by styleCategory and keeps the chosen
 * pattern, or none, in CasinoLobbyService.currentGoodRoadType. Unlike the other lobby strips, a
 * tap always rebinds the strip and calls the listener.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoGoodRoadType

/**
 * The good-road filter strip shown under the GOOD_ROAD category. A tap selects the pattern in
 * [CasinoLobbyService.currentGoodRoadType] (a second tap clears it) and calls the listener.
 */
class GoodRoadCategoryAdapter : RecyclerView.Adapter<GoodRoadCategoryAdapter.ViewHolder>() {

    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    /**
     * A fixed list in enum order; each entry supplies its own stringResId.
     */
    private val items = CasinoGoodRoadType.entries

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(categoryTextView(parent))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = items[position]
        holder.textView.apply {
            setText(type.stringResId)
            // A null selection matches no row, so every label then shows as unselected.
            val selected = CasinoLobbyService.currentGoodRoadType == type
            isSelected = selected
            styleCategory(this, selected)
            setOnClickListener {
                // Tapping another pattern replaces the selection; either way the whole strip
                // rebinds and the listener runs, so clearing the filter also triggers a reload.
                CasinoLobbyService.currentGoodRoadType =
                    if (CasinoLobbyService.currentGoodRoadType == type) null else type
                notifyDataSetChanged()
                listener?.invoke()
            }
        }
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
