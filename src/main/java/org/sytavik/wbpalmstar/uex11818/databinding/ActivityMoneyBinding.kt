/*
 * Inflates the activity_money layout and gathers its required children into one typed holder:
 * inflate builds the tree and passes the root to bind, which looks each child up by id. The root
 * must be a SideMenuLayout and is exposed twice, through getRoot and as menuLayout. Views inside
 * the title bar are reached through a nested MoneyTitleBarBinding built from the titleBar child.
 */
package org.sytavik.wbpalmstar.uex11818.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.view.custom.SideMenuLayout

/**
 * Binding for the activity_money layout (the money page): the page is a SideMenuLayout
 * (menuLayout) holding the title bar, the money tab's container navContainer and the side menu's
 * container menuContainer.
 */
class ActivityMoneyBinding private constructor(
    private val rootView: SideMenuLayout,
    val menuLayout: SideMenuLayout,
    val titleBar: MoneyTitleBarBinding,
    val navContainer: FrameLayout,
    val menuContainer: FrameLayout,
) : ViewBinding {

    override fun getRoot(): SideMenuLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMoneyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMoneyBinding {
            // Passing parent with attach set to false lets parent supply layout parameters, while
            // inflate still returns the new root rather than parent, which is what bind must
            // receive.
            val root = inflater.inflate(R.layout.activity_money, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMoneyBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run left to right, so a root of any other class fails the cast with
            // ClassCastException before any child is looked up.
            return ActivityMoneyBinding(
                rootView as SideMenuLayout,
                rootView,
                MoneyTitleBarBinding.bind(find(R.id.titleBar)),
                find(R.id.navContainer),
                find(R.id.menuContainer),
            )
        }
    }
}
