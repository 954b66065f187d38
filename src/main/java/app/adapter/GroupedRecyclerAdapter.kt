package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups, each a header row followed by its child rows, laid out flat: the adapter
 * position of a group's header is the sum of the sizes (1 + children) of the groups before it.
 * Subclasses give the groups' sizes and bind the headers and the children.
 */
abstract class GroupedRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view)

    open class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view)

    abstract fun getGroupCount(): Int
    abstract fun getChildCount(groupPosition: Int): Int
    open fun getGroupType(groupPosition: Int): Int = 0
    open fun getChildType(groupPosition: Int, childPosition: Int): Int = 0

    /** [position] is the header's type ([getGroupType]). */
    abstract fun createGroupViewHolder(group: ViewGroup?, position: Int): GroupViewHolder

    /** [position] is the child's type ([getChildType]). */
    abstract fun createChildViewHolder(group: ViewGroup?, position: Int): ChildViewHolder
    abstract fun bindGroupViewHolder(holder: GroupViewHolder, position: Int)
    abstract fun bindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, childPosition: Int)

    /** The adapter position of the header of [groupPosition]. */
    fun getPositionOfGroup(groupPosition: Int): Int = (0 until groupPosition).sumOf { 1 + getChildCount(it) }

    fun getPositionOfChild(groupPosition: Int, childPosition: Int): Int = getPositionOfGroup(groupPosition) + 1 + childPosition

    /** The group of [position] and the child in it (-1 for the group's header); (-1, -1) past the end. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        for (group in 0 until getGroupCount()) {
            val size = 1 + getChildCount(group)
            if (position < start + size) return group to position - start - 1
            start += size
        }
        return -1 to -1
    }

    override fun getItemCount(): Int = (0 until getGroupCount()).sumOf { 1 + getChildCount(it) }

    override fun getItemViewType(position: Int): Int {
        val (group, child) = locate(position)
        return if (child < 0) GROUP_TYPE_BASE + getGroupType(group) else getChildType(group, child)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType >= GROUP_TYPE_BASE) createGroupViewHolder(parent, viewType - GROUP_TYPE_BASE)
        else createChildViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (group, child) = locate(position)
        if (child < 0) (holder as? GroupViewHolder)?.let { bindGroupViewHolder(it, group) }
        else (holder as? ChildViewHolder)?.let { bindChildViewHolder(it, group, child) }
    }

    /** Redraws the header and the children of [groupPosition]. */
    fun notifyGroupChanged(groupPosition: Int) =
        notifyItemRangeChanged(getPositionOfGroup(groupPosition), 1 + getChildCount(groupPosition))

    fun notifyChildChanged(groupPosition: Int, childPosition: Int) =
        notifyItemChanged(getPositionOfChild(groupPosition, childPosition))

    private companion object {
        /** Header view types are offset by this, so they never meet a child's type. */
        const val GROUP_TYPE_BASE = 1_000_000
    }
}
