/*
 * Renders a jackpot separator as a 4dp-wide image whose height is passed in, picking a dot or
 * comma drawable from the separator text.
 */
package jackpot.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.coroutines.setImageDrawableByName
import app.coroutines.setSize
import app.scroll.ContentBinder
import app.scroll.ScrollInfo
import app.util.display.dp2pxI
import databinding.SeparatorBinding

class SeparatorHolder : ContentBinder() {
    /**
     * Assigned in createView, so bindSeparator must not run before it; until then this lateinit
     * access throws.
     */
    lateinit var binding: SeparatorBinding

    override fun bindSeparator(data: ScrollInfo) {
        // "." shows the dot glyph, any other separator the comma glyph
        binding.root.setImageDrawableByName(
            "ic_jackpot_${if (data.num == ".") "dot" else "comma"}"
        )
    }

    override fun createView(parent: ViewGroup, size: Int): ImageView {
        binding = SeparatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root.apply { setSize(4.dp2pxI, size) }
    }
}
