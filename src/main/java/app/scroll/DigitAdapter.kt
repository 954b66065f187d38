/*
 * Supplies an effectively endless list of digit rows: the ten strings "0" to "9" repeat by
 * position, and each view holder owns its own DigitPresenter, made by reflection, which creates
 * the view and fills it.
 */
package app.scroll

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.registry.AppClassRegistry

class DigitAdapter(private val columns: Int) : RecyclerView.Adapter<DigitAdapter.DigitViewHolder>() {

    private val items = mutableListOf<String>().apply {
        for (i in 0..9) {
            add("$i")
        }
    }

    private fun getDigitManager(): DigitPresenter {
        val classRef = AppClassRegistry.jackpotNumManagerClass
        // The registered class needs a public no-argument constructor, and the cast throws
        // ClassCastException if it is not a DigitPresenter.
        return classRef.getConstructor().newInstance() as DigitPresenter
    }

    inner class DigitViewHolder(
        viewGroup: ViewGroup,
        val manager: DigitPresenter = getDigitManager()
    ) :
        RecyclerView.ViewHolder(manager.createView(viewGroup, columns)) {

        fun bind(data: String) {
            manager.bind(data)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitViewHolder {
        return DigitViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // Int.MAX_VALUE rows, together with the modulo in onBindViewHolder, let scrolling wrap
        // around the digits; for example, position 23 shows "3".
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: DigitViewHolder, position: Int) {
        holder.bind(items[position % items.size])
    }

}
