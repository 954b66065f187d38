/*
 * Decides once after layout whether anchorView hangs below bottomView or is pinned to the parent's
 * bottom, by comparing their combined extent with the screen height, then sets the image view's
 * top margin to match.
 */
package nav.view

import android.annotation.SuppressLint
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import databinding.PushMsgDialogBinding
import display.uiX
import app.coroutines.setMargins

class BottomAlignListener(
    private val view: ImageView,
    private val binding: PushMsgDialogBinding,
    private val offset: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    @SuppressLint("ResourceType")
    override fun onGlobalLayout() {
        //获取屏幕高度
        val displayMetrics = view.resources.displayMetrics
        val height = displayMetrics.heightPixels
        // Example: screen 2000 px, bottomView.bottom 1800, anchor height 250, offset 20 gives 2070
        // > 2000, so the anchor is pinned offset above the parent's bottom.
        if (binding.bottomView.bottom + binding.anchorView.height + offset > height) {
            val set = ConstraintSet()
            set.clone(binding.root)
            set.clear(binding.anchorView.id, ConstraintSet.TOP)
            set.connect(binding.anchorView.id,  ConstraintSet.BOTTOM,  ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, offset)
            set.applyTo(binding.root)
            view.setMargins(top = 0)
        } else {
            val set = ConstraintSet()
            set.clone(binding.root)
            set.clear(binding.anchorView.id, ConstraintSet.BOTTOM)
            set.connect(binding.anchorView.id, ConstraintSet.TOP, binding.bottomView.id, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
            view.setMargins(top = (-4).uiX)
        }
        // Removed after one pass so the relayout triggered by applyTo doesn't run this again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

}
