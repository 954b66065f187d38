/*
 * Lists every CasinoGameType as a plain text tab and stores the chosen one in
 * CasinoLobbyService.currentLiveGameType, which each bind reads back. Each kind carries the set of
 * CasinoLobbyGameType values it stands for. The labels come from categoryTextView but lose its
 * pill background and fixed height, so only the text colour marks the selection.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.network.result.SkinColors
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.CasinoLobbyGameType
import theme.ThemeResources

/**
 * The game-kind strip shown under the GAME category. A tap selects the kind in
 * [CasinoLobbyService.currentLiveGameType] and calls the listener.
 */
class CasinoLobbyGameCategoryAdapter : RecyclerView.Adapter<CasinoLobbyGameCategoryAdapter.ViewHolder>() {

    /** A game kind of the strip and the table types it shows (ALL: every type). */
    enum class CasinoGameType(@StringRes val titleResId: Int, val gameTypes: Set<CasinoLobbyGameType>) {
        /**
         * Built from the entries, so a table type added to CasinoLobbyGameType joins ALL without
         * an edit here; every type is thus in ALL as well as in any named kind that lists it.
         */
        ALL(R.string.casino_game_type_all, CasinoLobbyGameType.entries.toSet()),
        /**
         * One kind can group several table types; here it groups three baccarat variants.
         */
        BACCARAT(
            R.string.casino_game_type_baccarat,
            setOf(CasinoLobbyGameType.BACCARAT, CasinoLobbyGameType.VN_BACCARAT, CasinoLobbyGameType.LUCKY_BACCARAT)
        ),
        DRAGON_TIGER(R.string.casino_game_type_dragon_tiger, setOf(CasinoLobbyGameType.DRAGON_TIGER)),
        COLOR_DISC(R.string.casino_game_type_color_disc, setOf(CasinoLobbyGameType.COLOR_DISC, CasinoLobbyGameType.LUCKY_COLOR_DISC)),
        BIG_SMALL(R.string.casino_game_type_big_small, setOf(CasinoLobbyGameType.LUCKY_BIG_SMALL, CasinoLobbyGameType.VN_BIG_SMALL)),
        FISH_SHRIMP_CRAB(
            R.string.casino_game_type_fish_shrimp_crab,
            setOf(CasinoLobbyGameType.FISH_SHRIMP_CRAB, CasinoLobbyGameType.VN_FISH_SHRIMP_CRAB)
        ),
        DICE(R.string.casino_game_type_dice, setOf(CasinoLobbyGameType.DICE)),
        ROULETTE(R.string.casino_game_type_roulette, setOf(CasinoLobbyGameType.ROULETTE)),
    }

    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    /**
     * Enum order is the strip order, and the count never changes at runtime.
     */
    private val items = CasinoGameType.entries

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(categoryTextView(parent).apply {
            // Replaces the 30dp height from categoryTextView, so the strip's own height decides
            // the tab height.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Drops the pill background entirely; styleCategory is not used in this strip.
            background = null
        })

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = items[position]
        holder.textView.apply {
            setText(type.titleResId)
            val selected = CasinoLobbyService.currentLiveGameType == type
            isSelected = selected
            // The selection shows through text colour alone: highlight for the chosen kind,
            // secondary text for the rest.
            setTextColor(if (selected) SkinColors.highlightColor() else ThemeResources.secondaryTextColor())
            setOnClickListener {
                // Tapping the current kind is ignored; otherwise the service is updated before the
                // rebind and the listener call, so both see the new kind.
                if (CasinoLobbyService.currentLiveGameType != type) {
                    CasinoLobbyService.currentLiveGameType = type
                    // All tabs are rebound because the old and the new tab both change colour.
                    notifyDataSetChanged()
                    listener?.invoke()
                }
            }
        }
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
