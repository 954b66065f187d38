/*
 * Shows LocaleType entries in a RecyclerView, each row with an icon from OnlineResourceManager and
 * a title. Sizes, margins and the title's two-state colour are set once per view holder. bind only
 * switches the selected state and typeface by comparing the row with AppConfigManager.newLang.
 * Taps are reported through onItemClick.
 */
package app.menu2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.getColorOrNull
import app.coroutines.load
import app.coroutines.setMargin
import app.coroutines.setSize
import app.databinding.LocaleItemBinding
import res.DrawableRes
import app.util.display.toSp
import org.sytavik.wbpalmstar.uex11818.base.data.enum_.LocaleType
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.OnlineResourceManager
import org.sytavik.wbpalmstar.uex11818.base.data.manager.SystemSettingsManager

class LocaleAdapter : RecyclerView.Adapter<LocaleAdapter.LocaleViewHolder>() {

    /**
     * Read when a row is clicked, so a callback assigned after binding still receives taps; the
     * default does nothing.
     */
    var onItemClick: (LocaleType) -> Unit = {}

    private val items = mutableListOf<LocaleType>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newData: List<LocaleType>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocaleViewHolder {
        val binding = LocaleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocaleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LocaleViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class LocaleViewHolder(private val binding: LocaleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once here because a recycled holder keeps these sizes and margins across bind
            // calls.
            binding.root.setSize(height = 44.toSp<Int>())
            binding.ivIcon.setSize(
                16.toSp<Int>(),
                16.toSp<Int>()
            )
            binding.ivIcon.setMargin(
                24.toSp<Int>()
            )
            binding.tvTitle.setMargin(
                6.toSp<Int>()
            )

            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.toSp<Float>())

            val states = arrayOf(
                intArrayOf(-android.R.attr.state_selected), // 未选中
                intArrayOf(android.R.attr.state_selected)  // 选中
            )

            // Order matches states: the first colour applies when the title is not selected, the
            // second when it is. A colour that is not found falls back to 0, which is fully
            // transparent.
            val colors = intArrayOf(
                binding.tvTitle.context.getColorOrNull("home_menu_text") ?: 0,
                binding.tvTitle.context.getColorOrNull("skinAccent${SystemSettingsManager.getSkinStyle()}") ?: 0
            )

            binding.tvTitle.setTextColor(ColorStateList(states, colors))
        }

        fun bind(type: LocaleType) {
            binding.ivIcon.load(OnlineResourceManager.staticLanguage(type), DrawableRes.placeholder)
            binding.tvTitle.setText(type.stringResId)

            // Both branches set the selection and the typeface, because a recycled holder may
            // still show the bold, selected look of an earlier row.
            if (type == AppConfigManager.newLang) {
                binding.tvTitle.isSelected = true
                binding.tvTitle.setTypeface(null, Typeface.BOLD)
            } else {
                binding.tvTitle.isSelected = false
                binding.tvTitle.setTypeface(null, Typeface.NORMAL)
            }

            binding.root.setOnClickListener {
                onItemClick(type)
            }
        }

    }
}
