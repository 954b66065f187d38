/*
 * Inflates the UntouchableRecyclerView that ScrollManager works with, stores it in the inherited
 * recyclerView field and returns it, sized to the item height passed in.
 */
package jackpot.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.coroutines.setHeight
import app.coroutines.setMargins
import app.scroll.ScrollManager
import app.util.display.dp2pxI
import databinding.JackpotListBinding
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.UntouchableRecyclerView

class JackpotListHolder : ScrollManager() {
    override fun createView(parent: ViewGroup, itemHeight: Int): UntouchableRecyclerView {
        val binding = JackpotListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Assigned before returning, so the inherited field already points at this list when the
        // caller receives the view.
        recyclerView = binding.root

        return binding.root.apply {
            setHeight(itemHeight)
            setMargins(left = 2.dp2pxI, right = 2.dp2pxI)
        }
    }
}
