/*
 * Shows one jackpot digit as an image: createView inflates a 20dp-wide ImageView of the caller's
 * height, and bindText, which needs that binding, swaps its drawable.
 */
package jackpot.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.coroutines.setImageDrawableByName
import app.coroutines.setSize
import app.scroll.DigitPresenter
import app.util.display.dp2pxI
import databinding.JackpotDigitBinding

class JackpotDigitHolder : DigitPresenter() {
    lateinit var binding: JackpotDigitBinding
    override fun bindText(data: String) {
        // The text goes into the resource name unchanged, so "7" looks up ic_jackpot_7.
        binding.ivNum.setImageDrawableByName("ic_jackpot_$data")
    }

    override fun createView(parent: ViewGroup, size: Int): ImageView {
        val dataBinding =
            JackpotDigitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding = dataBinding

        binding.ivNum.setSize(20.dp2pxI, size)
        return dataBinding.root
    }
}
