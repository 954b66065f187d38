/*
 * Shows one fixed row whose description text takes its color from the skin. updateDescription
 * stores the string and rebinds. The holder reads the stored field at bind time, so the row shows
 * the text from the latest call.
 */
package app.melnovik.ui

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.DescriptionItemBinding
import app.util.display.dp
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import app.registry.ThemeManager

class DescriptionAdapter : RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder>() {
    /**
     * The row exists even before any description is set, showing empty text.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        holder.bindText()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val binding = DescriptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DescriptionViewHolder(binding)
    }


    private var description: String = ""

    fun updateDescription(description: String) {
        this.description = description
        notifyDataSetChanged()
    }

    inner class DescriptionViewHolder(private val binding: DescriptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Color and size are applied once, when the holder is created, so a later skin change
            // does not restyle an existing row.
            if (ThemeManager.skin == "ph") {
                binding.descriptionText.setTextColorByName(addAppearanceSuffix("ph_secondary_text"))
            } else {
                binding.descriptionText.setTextColorByName("points_mall_secondary_text_color")
            }
            binding.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
        }

        fun bindText() {
            binding.descriptionText.text = description
        }
    }

}
