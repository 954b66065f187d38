/*
 * Gives typed access to the item_quest_category_header layout: a ConstraintLayout root with
 * ivCategoryBar and tvCategoryHead. The companion's inflate calls inflate unattached, optionally
 * add the root to parent, and pass it to bind. bind finds both children or throws a
 * NullPointerException naming the absent id.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R

/**
 * Binding for the item_quest_category_header layout: the title row before a group of quests in the mission popup: a coloured bar and the group's name
 */
class ItemQuestCategoryHeaderBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivCategoryBar: View,
    val tvCategoryHead: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemQuestCategoryHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemQuestCategoryHeaderBinding {
            val root = inflater.inflate(R.layout.item_quest_category_header, parent, false)
            // A null parent skips attaching even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemQuestCategoryHeaderBinding {
            // The generic result is cast to the constructor's parameter type. ivCategoryBar is
            // typed View, so any view class is accepted for it.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // ClassCastException if the root is not a ConstraintLayout.
            return ItemQuestCategoryHeaderBinding(
                rootView as ConstraintLayout,
                find(R.id.ivCategoryBar),
                find(R.id.tvCategoryHead),
            )
        }
    }
}
