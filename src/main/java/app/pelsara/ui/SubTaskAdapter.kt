package app.pelsara.ui

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The introduction panel of a quest card: the quest's name as a title, then its introduction one
 * paragraph (line) a row.
 */
class SubTaskAdapter : RecyclerView.Adapter<SubTaskAdapter.LineHolder>() {

    private val lines = mutableListOf<String>()

    private var hasTitle = false

    class LineHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setContent(questName: String, introduction: String) {
        lines.clear()
        hasTitle = questName.isNotBlank()
        if (hasTitle) lines.add(questName)
        lines.addAll(introduction.lines().map { it.trim() }.filter { it.isNotEmpty() })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = lines.size

    // Row 0 is the title when a name was given.
    override fun getItemViewType(position: Int): Int = if (hasTitle && position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (viewType == 0) 13f else 12f)
            if (viewType == 0) setTypeface(typeface, Typeface.BOLD)
        }
        return LineHolder(text)
    }

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        holder.text.text = lines[position]
    }
}
