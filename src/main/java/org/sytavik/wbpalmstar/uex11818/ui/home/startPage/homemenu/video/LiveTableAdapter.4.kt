package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemBinding
import app.util.display.dp
import app.coroutines.setMargins
import app.coroutines.setSize

// The holder's bind step hides the root view and sets its bottom margin and side
// padding, then sets the sizes and margins of the item images, all scaled by the
// display density.
class LiveTableAdapter() : RecyclerView.Adapter<LiveTableAdapter.LiveTableViewHolder>() {

    inner class LiveTableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(itemVBinding: ItemBinding) {
            val root = itemVBinding.root()
            // The row is hidden here, so the spacing and sizes set below only show once something
            // makes the root visible again.
            root.visibility = View.GONE
            //間隔
            root.setMargins(bottom = 8.dp<Int>())
            // Side padding only; top and bottom stay zero.
            root.setPadding(4.dp<Int>(), 0, 4.dp<Int>(), 0)


            //圖片
            itemVBinding.firstImage.setSize(20.dp<Int>(), 20.dp<Int>())
            // With 20dp size and 4dp margin per side, each image takes a 28dp square.
            itemVBinding.firstImage.setMargins(4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>())
            itemVBinding.secondImage.setSize(20.dp<Int>(), 20.dp<Int>())
            itemVBinding.secondImage.setMargins(4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>())
            itemVBinding.thirdImage.setSize(20.dp<Int>(), 20.dp<Int>())
            itemVBinding.thirdImage.setMargins(4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>(), 4.dp<Int>())
        }

    }
}
