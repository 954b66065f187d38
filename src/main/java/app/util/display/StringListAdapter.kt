/*
 * Shows a list of strings in a RecyclerView, one per row, each written into the tvContent text
 * view of the itemStringList layout.
 */
package app.util.display

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import res.LayoutIds
import res.ViewIds

class StringListAdapter(var context: Context) :
    RecyclerView.Adapter<StringListAdapter.TextViewHolder>() {
    private var items: List<String> = emptyList()

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Looked up once when the holder is created, so binding only sets the text.
        var textView: TextView = itemView.findViewById(ViewIds.tvContent)
    }

    /**
     * Only swaps the reference and does not notify the adapter, so rows change only after a notify
     * call or a fresh layout; later edits to the caller's list also show at the next bind.
     */
    fun setItems(dataList: List<String>) {
        this.items = dataList
    }
    override fun getItemCount(): Int {

        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder =
        TextViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemStringList, parent, false)
        )

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        holder.textView.text = items[position]
    }

}
