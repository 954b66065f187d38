package org.sytavik.wbpalmstar.uex11818.base.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A page layout that lays a side menu over its content: [showMenu] slides the given menu view in
 * from the start edge, [hideMenu] slides the shown one out again.
 */
class SideMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var shownMenu: View? = null

    fun isMenuShown(menu: View): Boolean = shownMenu === menu && menu.visibility == View.VISIBLE

    fun showMenu(menu: View) {
        if (shownMenu !== menu) hideMenu()
        shownMenu = menu
        menu.animate().cancel()
        menu.translationX = -menu.width.toFloat().coerceAtLeast(width.toFloat())
        menu.visibility = View.VISIBLE
        menu.bringToFront()
        menu.animate().translationX(0f).setDuration(ANIMATION_MS).start()
    }

    fun hideMenu() {
        val menu = shownMenu ?: return
        shownMenu = null
        menu.animate().cancel()
        menu.animate().translationX(-menu.width.toFloat()).setDuration(ANIMATION_MS)
            .withEndAction { menu.visibility = View.GONE }.start()
    }

    private companion object {
        const val ANIMATION_MS = 250L
    }
}
