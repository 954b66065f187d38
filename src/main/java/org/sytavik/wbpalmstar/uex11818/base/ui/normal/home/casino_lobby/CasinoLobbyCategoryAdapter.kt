/*
 * Shows the lobby's top-level categories as pill labels and keeps the chosen one in
 * CasinoLobbyService rather than in the adapter, so every bind reads the shared state. The list of
 * categories is also read from the service on each access. The two helpers at the bottom build and
 * colour the pill labels, and the other lobby strips reuse them, so a change there reaches those
 * strips too.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.network.result.SkinColors
import app.util.display.applyTypefaceWeight
import app.util.display.dp
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.service.CasinoLobbyService
import theme.ThemeResources

/**
 * The lobby's top category strip. A tap selects the category in
 * [CasinoLobbyService.currentLobbyCategoryType] and calls the listener (the page then reloads
 * its games).
 */
class CasinoLobbyCategoryAdapter : RecyclerView.Adapter<CasinoLobbyCategoryAdapter.ViewHolder>() {

    /**
     * Each category carries only its title resource; which categories appear, and in what order,
     * comes from CasinoLobbyService.lobbyCategoryTypes, not from this enum's order.
     */
    enum class LobbyCategoryType(@StringRes val titleResId: Int) {
        GAME(R.string.casino_lobby_category_game),
        GOOD_ROAD(R.string.casino_lobby_category_good_road),
        SOLAIRE(R.string.casino_lobby_category_solaire),
        SEXY_BACCARAT(R.string.casino_lobby_category_sexy_baccarat),
        HIGH_ODDS(R.string.casino_lobby_category_high_odds),
        COLOR_DISC(R.string.casino_lobby_category_color_disc),
    }

    /**
     * Null until setListener is called; a tap still changes the selected category without it, but
     * the page is not told.
     */
    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    /**
     * A getter, not a copy: getItemCount and onBindViewHolder both read the service's current
     * list, so a change there appears once the adapter is notified.
     */
    private val items: List<LobbyCategoryType> get() = CasinoLobbyService.lobbyCategoryTypes

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(categoryTextView(parent))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = items[position]
        holder.textView.apply {
            setText(type.titleResId)
            // Selection is worked out from the service on every bind, so a recycled label never
            // keeps an old highlight.
            val selected = CasinoLobbyService.currentLobbyCategoryType == type
            isSelected = selected
            styleCategory(this, selected)
            setOnClickListener {
                // A tap on the category already selected does nothing: no notify and no listener
                // call.
                if (CasinoLobbyService.currentLobbyCategoryType != type) {
                    CasinoLobbyService.currentLobbyCategoryType = type
                    // Rebinds every label, since both the old and the new selection change their
                    // look.
                    notifyDataSetChanged()
                    // Called after the service is updated, so the listener reads the new category.
                    listener?.invoke()
                }
            }
        }
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}

/** A pill-shaped label of the lobby's category strips. */
internal fun categoryTextView(parent: ViewGroup): TextView = TextView(parent.context).apply {
    // Fixed 30dp high, and as wide as its text plus the 14dp side padding.
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 30.dp<Int>())
    gravity = Gravity.CENTER
    setPadding(14.dp<Int>(), 0, 14.dp<Int>(), 0)
    // The dp value is passed as px units, so TextView adds no sp font scaling of its own.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, 13.dp<Float>())
    applyTypefaceWeight(this, 500)
    maxLines = 1
}

/** The selected label is filled with the skin's highlight colour, the others with the container colour. */
internal fun styleCategory(textView: TextView, selected: Boolean) {
    textView.background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // 15dp is half the 30dp label height, which rounds the ends into a pill.
        cornerRadius = 15.dp<Float>()
        setColor(if (selected) SkinColors.highlightColor() else ThemeResources.containerBackgroundColor())
    }
    // The text colour flips with the fill: on the highlight fill, the selected text takes the card
    // background colour.
    textView.setTextColor(if (selected) SkinColors.cardBackground() else ThemeResources.secondaryTextColor())
}
