/*
 * Wraps the fragment_money layout, whose root is a SideMenuLayout exposed as both rootView and
 * menuLayout, with a toolbar, user and menu images, and two FrameLayout containers, navContainer
 * and menuContainer. bind casts the root and resolves the five child views by id in argument
 * order, throwing on the first absent one. The views are plain properties without @JvmField, so
 * Java callers reach them through getters such as getMenuLayout().
 */
package org.sytavik.wbpalmstar.uex11818.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.view.custom.SideMenuLayout

/**
 * Binding for the fragment_money layout (MoneyFragment): a SideMenuLayout (menuLayout) holding the
 * toolbar (userButton, menuButton), the money tab's container navContainer and the side menu's
 * container menuContainer.
 */
class FragmentMoneyBinding private constructor(
    private val rootView: SideMenuLayout,
    val menuLayout: SideMenuLayout,
    val toolBar: LinearLayout,
    val userButton: ImageView,
    val menuButton: ImageView,
    val navContainer: FrameLayout,
    val menuContainer: FrameLayout,
) : ViewBinding {

    override fun getRoot(): SideMenuLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMoneyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMoneyBinding {
            val root = inflater.inflate(R.layout.fragment_money, parent, false)
            // With a null parent the safe call skips the add, so the root comes back unattached
            // instead of failing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentMoneyBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // After the cast in the first argument, rootView is smart-cast, so the second argument
            // passes the same SideMenuLayout as menuLayout. Arguments run left to right, so a
            // wrong root type fails before any lookup.
            return FragmentMoneyBinding(
                rootView as SideMenuLayout,
                rootView,
                find(R.id.toolBar),
                find(R.id.userButton),
                find(R.id.menuButton),
                find(R.id.navContainer),
                find(R.id.menuContainer),
            )
        }
    }
}
