/*
 * Flattens a list of game categories into one scrolling list of rows: setData turns each category
 * into a header row followed by its games, and each row's view type picks whether a plain bold
 * TextView or an inflated VipBonusItemBinding holds it. The row list is the adapter's only state;
 * each setData call rebuilds it whole, and binding reads it by position.
 */
package vipgames

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import binding.VipBonusItemBinding

/**
 * The VIP bonus games: each category as a header row followed by one row per game (name and
 * addition).
 */
class GameAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A row of the flattened list: a Header holds the category whose name it shows, and a Game
     * holds the game and whether it ends its category.
     */
    private sealed class Row {
        class Header(val category: VipGameCategory) : Row()
        class Game(val game: VipGame, val isLast: Boolean) : Row()
    }

    private val rows = mutableListOf<Row>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(categories: List<VipGameCategory>) {
        // Clearing first makes each call replace the list rather than add to it; for example,
        // categories A with 2 games and B with none give 4 rows: header A, game, game marked last,
        // header B.
        rows.clear()
        categories.forEach { category ->
            rows.add(Row.Header(category))
            category.games.forEachIndexed { index, game -> rows.add(Row.Game(game, index == category.games.lastIndex)) }
        }
        // The whole list is redrawn because rows may be added, removed and shifted at once.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * onCreateViewHolder relies on these same two values to choose the holder.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is Row.Header) TYPE_HEADER else TYPE_GAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(0, 16, 0, 8)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            })
        } else {
            GameHolder(VipBonusItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast matches the holder made for this row's view type, since getItemViewType and
        // this when both read the same row.
        when (val row = rows[position]) {
            is Row.Header -> (holder as HeaderHolder).title.text = row.category.name
            is Row.Game -> with((holder as GameHolder).binding) {
                category.text = row.game.name
                multiplier.text = row.game.addition.orEmpty()
                // The divider is hidden under the last game of each category, so the next header
                // follows it without a line.
                divider.isVisible = !row.isLast
            }
        }
    }

    class HeaderHolder(val title: TextView) : RecyclerView.ViewHolder(title)
    class GameHolder(val binding: VipBonusItemBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_GAME = 1
    }
}
