package app.home.category

import androidx.drawerlayout.widget.DrawerLayout

/**
 * Makes the drawers of this layout (its children laid out with a gravity) slide in from the
 * [gravity] edge (Gravity.START, Gravity.END ...).
 */
fun DrawerLayout.setGravity(gravity: Int) {
    for (i in 0 until childCount) {
        val params = getChildAt(i).layoutParams as? DrawerLayout.LayoutParams ?: continue
        if (params.gravity != android.view.Gravity.NO_GRAVITY) {
            params.gravity = gravity
        }
    }
    requestLayout()
}
