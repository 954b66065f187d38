/*
 * Shows task labels as rounded, selectable chips in a RecyclerView, coloring each chip from the
 * current skin and appearance. Data comes in through submitItems or setItems, which replace the
 * adapter's list and redraw every row. Each bind turns the label's questLabel into a string
 * resource and installs a click listener. The listener flips selection flags directly on the
 * shared TaskLabel objects, then calls onSelect and redraws. Selection lives on the items
 * themselves, so the caller sees changes through the same instances it passed in.
 */
package app.pelsara.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.display.dp
import app.registry.ThemeManager
import res.StringRes
import app.coroutines.ViewLayoutUtils
import app.coroutines.getColorOrNull
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskLabel
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeFirstLevelMenuCategory
import app.binding.TaskLabelItemBinding

class TaskLabelAdapter(
    private val onSelect: () -> Unit
) : RecyclerView.Adapter<TaskLabelAdapter.TaskLabelViewHolder>() {
    /**
     * A copy of the caller's list, so clearing it never empties the caller's collection. The
     * TaskLabel elements are still the same instances.
     */
    private val items = ArrayList<TaskLabel>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(data: ArrayList<TaskLabel>) {
        items.clear()
        items.addAll(data)
        // A full refresh is used because one click can change the selected state of several rows
        // at once.
        notifyDataSetChanged()
    }

    /** The mission centre's name for [submitItems]. */
    fun setItems(data: List<TaskLabel>) = submitItems(ArrayList(data))

    inner class TaskLabelViewHolder(
        val binding: TaskLabelItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(flag: TaskLabel) {
            // A null questLabel becomes an empty string, which getLabelResId maps to the same text
            // as "ALL".
            binding.text.text = binding.root.context.getString(getLabelResId(flag.questLabel ?: ""))
            if (flag.isSelected) {
                // A new drawable is built on every bind, so a recycled row never keeps the look of
                // its previous label. Selected chips get a tinted fill plus a thin stroke.
                binding.root.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 20.dp<Float>()
                    if (ThemeManager.currentSkin == "ph") {
                        setColor(
                            binding.root.context.getColorOrNull(addSkinColorSuffix(addAppearanceSuffix("ph_theme_skin_design_3_opacity_12"))) ?: 0
                        )
                        val stroke = 0.8.dp<Int>()
                        setStroke(stroke,
                            binding.root.context.getColorOrNull(addSkinColorSuffix(addAppearanceSuffix("ph_theme_skin_design_3"))) ?: 0
                        )
                    } else {
                        setColor(
                            binding.root.context.getColorOrNull(addSkinColorSuffix("mission_center_category_text_color_selected_opacity_12")) ?: 0
                        )
                        val stroke = 0.8.dp<Int>()
                        setStroke(stroke,
                            binding.root.context.getColorOrNull(addSkinColorSuffix("mission_center_category_text_color_selected")) ?: 0
                        )
                    }
                }
            } else {
                binding.root.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 20.dp<Float>()
                    if (ThemeManager.currentSkin == "ph") {
                        // For unselected chips in the "ph" skin, night mode uses an
                        // appearance-suffixed resource, while day mode uses a fixed resource name
                        // with no suffixes.
                        if (ThemeManager.appearanceStyle == AppearanceStyle.NIGHT)
                            setColor(
                                binding.root.context.getColorOrNull(addSkinColorSuffix(addAppearanceSuffix("ph_blue_card_bg"))) ?: 0)
                        else
                            setColor(
                                binding.root.context.getColorOrNull("ph_blue_card_second_bg_day") ?: 0)
                    } else {
                        setColor(0xFFFAFAFA.toInt())
                    }
                }
            }
            // This flag drives the selected and unselected text colors set up in init.
            binding.root.isSelected = flag.isSelected
            // The listener is replaced on each bind so that it acts on the label now shown in this
            // row.
            binding.root.setOnClickListener { onLabelClick(flag, this@TaskLabelAdapter, it) }
        }

        // Any string not listed, including an empty one, falls back to the "ALL" text.
        fun getLabelResId(questLabel: String): Int {
            return when (questLabel) {
                "ALL" -> StringRes.taskLabelAll
                HomeFirstLevelMenuCategory.GameMenu.SP.name -> StringRes.taskLabelSp
                HomeFirstLevelMenuCategory.GameMenu.DZ.name -> StringRes.taskLabelDz
                HomeFirstLevelMenuCategory.GameMenu.LIVE.name -> StringRes.taskLabelLive
                HomeFirstLevelMenuCategory.GameMenu.MINI.name -> StringRes.taskLabelMini
                HomeFirstLevelMenuCategory.Other.OTHER.name -> StringRes.taskLabelOther
                HomeFirstLevelMenuCategory.GameMenu.QP.name -> StringRes.taskLabelQp
                HomeFirstLevelMenuCategory.Other.RECHARGE.name -> StringRes.taskLabelRecharge
                HomeFirstLevelMenuCategory.GameMenu.CP.name -> StringRes.taskLabelCp
                HomeFirstLevelMenuCategory.GameMenu.BY.name -> StringRes.taskLabelBy
                HomeFirstLevelMenuCategory.GameMenu.DJ.name -> StringRes.taskLabelDj
                "ES" -> StringRes.taskLabelEs
                else -> StringRes.taskLabelAll
            }
        }

        // "ALL" excludes every other label; deselecting the last other label selects "ALL" again.
        private fun onLabelClick(
            label: TaskLabel,
            adapter: TaskLabelAdapter,
            view: View
        ) {
            // For example, with ALL selected and SP not, clicking SP selects SP and clears ALL.
            // Clicking SP again leaves nothing selected, so ALL is selected again.
            if (label.questLabel != "ALL") {
                label.isSelected = !label.isSelected
                // This check runs after the toggle and looks at every item, the "ALL" item
                // included.
                if (adapter.items.any { it.isSelected }) {
                    adapter.items.firstOrNull { it.questLabel == "ALL" }?.isSelected = false
                    adapter.onSelect()
                    adapter.notifyDataSetChanged()
                    return
                } else adapter.items.firstOrNull { it.questLabel == "ALL" }?.isSelected = true
            } else {
                // Clicking "ALL" always leaves it selected and clears every other label, even when
                // it was already selected.
                adapter.items.forEach {
                    it.isSelected = it.questLabel == "ALL"
                }
            }
            // onSelect runs after the flags are updated, so the callback sees the new selection
            // before the rows redraw.
            adapter.onSelect()
            adapter.notifyDataSetChanged()
        }

        // Runs once per holder, so padding, text size and text colors are fixed when the holder is
        // created. A later skin change only reaches holders created after it.
        init {
            binding.text.apply {
                ViewLayoutUtils.setPadding(
                    this,
                    12.dp<Int>(),
                    8.dp<Int>(),
                    12.dp<Int>(),
                    8.dp<Int>()
                )
                // The size is given in pixels converted from dp, so it follows screen density but
                // not the user's font scale.
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp<Float>())
                this.setTextColor(
                    ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                        if (ThemeManager.currentSkin == "ph") intArrayOf(
                            this.context.getColorOrNull(addSkinColorSuffix(addAppearanceSuffix("ph_main_tab_text_selected"))) ?: 0,
                            this.context.getColorOrNull(addAppearanceSuffix("ph_secondary_text")) ?: 0
                        ) else intArrayOf(
                            this.context.getColorOrNull(addSkinColorSuffix("mission_center_category_text_color_selected")) ?: 0,
                            Color.parseColor("#B2000000")
                        )
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskLabelViewHolder {
        // attachToParent must be false, because RecyclerView adds the row view to its parent
        // itself.
        val binding =
            TaskLabelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaskLabelViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TaskLabelViewHolder, position: Int) {
        // The item is looked up fresh on each bind, so redraws after a click show its current
        // isSelected flag.
        val item = items[position]
        holder.bind(item)
    }
}
