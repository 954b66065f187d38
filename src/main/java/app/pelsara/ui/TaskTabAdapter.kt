/*
 * Renders a list of TaskType entries as tabs and reports taps through onTaskClick. Each tab shows
 * a title, a small dot and an indicator bar. setTasks, or its alias setItems, replaces the whole
 * list and redraws every row. A tap records selectedIndex, calls onTaskClick, then rebinds the old
 * and new rows. Each holder sets its styling and indicator once, choosing colours and indicator
 * type by whether ThemeManager reports the "ph" theme. bind takes the selected look from each
 * TaskType's isSelected flag and writes selectedIndex back when that flag is set.
 */
package app.pelsara.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTaskBinding
import app.coroutines.ViewLayoutUtils
import app.coroutines.getColorOrNull
import app.registry.ThemeManager
import app.util.display.dp
import app.util.display.dpF
import app.util.trackClick
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.model.data.response.TaskType
import indicator.DefaultTabIndicatorView
import indicator.PhTabIndicatorView
import indicator.TabIndicatorView

/**
 * Adapter for task category tabs
 */
class TaskTabAdapter : RecyclerView.Adapter<TaskTabAdapter.TaskViewHolder>() {

    private val tasks = mutableListOf<TaskType>()

    /**
     * Position of the last selected tab, set either by a tap or by bind meeting a task whose
     * isSelected is true; it starts at 0 even when the list is empty.
     */
    private var selectedIndex = 0

    /**
     * Copies the elements into the adapter's own list, so adding to or removing from the caller's
     * list later has no effect until setTasks is called again.
     */
    fun setTasks(data: List<TaskType>) {
        tasks.clear()
        tasks.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Receives the tapped position and its TaskType; the default does nothing, so taps before
     * assignment only redraw rows.
     */
    var onTaskClick: (Int, TaskType) -> Unit = { _, _ -> }

    /** The mission centre's name for [setTasks]. */
    fun setItems(data: List<TaskType>) = setTasks(data)

    override fun getItemCount(): Int = tasks.size

    /**
     * Taps on a holder with no adapter position, such as one being removed, are ignored. The
     * callback runs before the two notifyItemChanged calls, so any isSelected change it makes on
     * the TaskType objects is visible when those rows rebind. Tapping the already selected tab
     * notifies the same row twice.
     */
    private fun TaskViewHolder.onTabClick(view: View) {
        view.trackClick()
        val position = bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val previousIndex = selectedIndex
        selectedIndex = position
        onTaskClick(selectedIndex, tasks[selectedIndex])
        notifyItemChanged(previousIndex)
        notifyItemChanged(selectedIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val binding = ItemTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class TaskViewHolder(val binding: ItemTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val indicatorView:TabIndicatorView
        /**
         * Runs once per holder, so the listener, sizes, colours and indicator view are not rebuilt
         * on each bind.
         */
        init {
            binding.root.setOnClickListener {
                this@TaskViewHolder.onTabClick(it)
            }

            // 文本样式：窄间距、字号与选中颜色
            binding.tvTitle.apply {
                ViewLayoutUtils.setMargins(this, left = 4.dp, right = 4.dp)
                setPadding(8.dp, 0, 8.dp, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.dpF)
                // The first state row matches selected and the second not selected; a colour name
                // that getColorOrNull cannot resolve becomes 0, which is fully transparent.
                setTextColor(ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf(-android.R.attr.state_selected)
                    ),
                    if (ThemeManager.getThemeName() == "ph") {
                        intArrayOf(
                            getColorOrNull(context, addSkinColorSuffix(addAppearanceSuffix("ph_main_tab_text_selected"))) ?: 0,
                            getColorOrNull(context, addAppearanceSuffix("ph_secondary_text")) ?: 0
                        )
                    } else {
                        intArrayOf(
                            getColorOrNull(context, addSkinColorSuffix("mission_center_category_text_color_selected")) ?: 0,
                            getColorOrNull(context, "mission_center_category_text_color_idle") ?: 0
                        )
                    }
                ))
            }

            binding.ivNotifyRedPoint.apply {
                ViewLayoutUtils.setSize(this, 6.dp, 6.dp)
                ViewLayoutUtils.setMargins(this, right = 2.dp)
                // Fixed-colour oval that fills the 6dp square set just above.
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor("#E84B4B"))
                }
            }

            // 创建指示条View
            indicatorView =
                if (ThemeManager.getThemeName() == "ph") PhTabIndicatorView(binding.root.context) else DefaultTabIndicatorView(binding.root.context)
            // The view needs an id for the ConstraintSet to refer to it, and it must be added to
            // the root before clone so the cloned set includes it.
            indicatorView.id = View.generateViewId()
            binding.root.addView(indicatorView)

            // 应用约束：宽度=标题文本宽度，位于标题下方
            ConstraintSet().apply {
                clone(binding.root)
                // MATCH_CONSTRAINT with START and END tied to tvTitle makes the bar as wide as the
                // title view, including its 8dp side padding, and it sits 4dp below it.
                constrainWidth(indicatorView.id, ConstraintSet.MATCH_CONSTRAINT)
                constrainHeight(indicatorView.id, ConstraintSet.WRAP_CONTENT)
                connect(indicatorView.id, ConstraintSet.START, binding.tvTitle.id, ConstraintSet.START)
                connect(indicatorView.id, ConstraintSet.END, binding.tvTitle.id, ConstraintSet.END)
                connect(indicatorView.id, ConstraintSet.TOP, binding.tvTitle.id, ConstraintSet.BOTTOM, 4.dp)
                applyTo(binding.root)
            }
        }

        fun bind(position: Int) {
            tasks[position].let { task ->
                binding.tvTitle.apply {
                    text = context.getString(task.titleRes)
                    // Selection comes from the task's own flag; when it is set, selectedIndex
                    // follows, so a later tap also rebinds this row as the previous one.
                    isSelected = task.isSelected.also {
                        if (it)
                            selectedIndex = position
                    }
                    setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                }
                binding.ivNotifyRedPoint.apply {
                    // The dot is visible only while the task reports available rewards.
                    isVisible = task.hasAvailableRewards
                }
                // 更新指示条的选中状态
                indicatorView.isSelected = binding.tvTitle.isSelected
            }
        }
    }
}
