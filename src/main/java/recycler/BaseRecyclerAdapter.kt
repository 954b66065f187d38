/*
 * Keeps a private copy of the rows that setData replaces wholesale; getItemCount and getItem read
 * that copy, and onCreateViewHolder inflates each row through the subclass's getInflater without
 * attaching it to the parent.
 */
package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list of [T] rows, each inflated with the binding [getInflater] gives. */
abstract class BaseRecyclerAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<VB>>() {

    private val items = mutableListOf<T>()

    abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    /** Replaces the rows. */
    open fun setData(list: List<T>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position, such as -1, gives null instead of throwing.
     */
    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> =
        BaseViewHolder(getInflater()(LayoutInflater.from(parent.context), parent, false))
}
