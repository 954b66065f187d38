/*
 * Shows a full-screen prize list dialog whose data comes from the jackpot view model scoped to the
 * host activity. setupView configures the window, scales every dimension through applyDimens,
 * wires the close button and then fills a vertical list once from the view model's prize list and
 * current prize. The view model instance is shared with anything else that requests it from the
 * same activity's provider.
 */
package ui.prizeinfo

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBindingDialogFragment
import app.coroutines.ViewLayoutUtils
import app.livegame.bet.LiveJackpotViewModel
import app.lottery.AppViewModelFactory
import app.ui2.PrizeInfoAdapter
import app.util.display.TypefaceUtils
import viewbinding.BindingFactory
import viewbinding.ViewBindingMode
import databinding.DialogFragmentGamePrizeBinding
import delegate.ViewBindingProperty
import delegate.getValue
import kotlin.math.roundToInt

class PrizeInfoDialog: BaseBindingDialogFragment<DialogFragmentGamePrizeBinding>() {
    /**
     * The view model is scoped to requireActivity(), so the dialog must be attached to an activity
     * when this property is first read.
     */
    private val jackpotViewModel: LiveJackpotViewModel by AppViewModelFactory.getInstance().let { factory ->
        ViewBindingProperty {
            ViewModelProvider(this.requireActivity(), factory).get(LiveJackpotViewModel::class.java)
        }
    }
    override val binding: DialogFragmentGamePrizeBinding by ViewBindingProperty {
        BindingFactory.createBinding(this, DialogFragmentGamePrizeBinding::class.java, null, false, ViewBindingMode.INFLATE)
    }

    override fun setupView(prizeDialogBinding: DialogFragmentGamePrizeBinding) {
        dialog?.setCanceledOnTouchOutside(false)
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        dialog?.window?.setLayout(-1, -1)
        applyDimens(prizeDialogBinding)
        // The root listener consumes background taps; with outside-touch cancelling turned off,
        // the close icon is the way to dismiss by tapping.
        prizeDialogBinding.root.setOnClickListener {
            onRootClick(it)
        }
        prizeDialogBinding.ivClose.setOnClickListener {
            dismissOnClick(this, it)
        }
        val recyclerView = prizeDialogBinding.rvPrizeInfoTable
        recyclerView.isNestedScrollingEnabled = false
        // 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal, non-reversed order.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, 1, false)
        // A null prize list becomes an empty list, and the data is read only once here rather than
        // observed, so later view model changes are not shown.
        val prizeInfoAdapter = PrizeInfoAdapter(jackpotViewModel.getPrizeList() ?: emptyList())
        prizeInfoAdapter.setCurrentPrize(jackpotViewModel.getCurrentPrize())
        recyclerView.adapter = prizeInfoAdapter
        recyclerView.setHasFixedSize(true)
    }

    private fun dismissOnClick(prizeInfoDialog: PrizeInfoDialog, view: View) {
        prizeInfoDialog.dismiss()
    }

    // Consumes clicks on the background without doing anything
    private fun onRootClick(view: View) {
    }

    // Sizes between 0 and 1 pixel are rounded up to 1 so they don't vanish
    private fun minOnePixel(value: Float): Float {
        // Example: 0.3 becomes 1.0 and rounds to 1 px instead of 0; zero and negative values pass
        // through unchanged.
        return if (value > 0.0f && value < 1.0f) 1.0f else value
    }

    /**
     * Each dimension is a fixed design value times TypefaceUtils.getScale(). Margins and the icon
     * size go through minOnePixel and round to whole pixels, while the corner radii and title text
     * size stay as unrounded floats. Example: scale 2.0 gives 100 px card side margins and a 24 px
     * card radius.
     */
    fun applyDimens(prizeDialogBinding: DialogFragmentGamePrizeBinding) {
        val cardView: CardView = prizeDialogBinding.cvPrizeInfo
        val cardLeftMargin = (minOnePixel(TypefaceUtils.getScale() * 50.0f)).roundToInt()
        val cardRightMargin = (minOnePixel(TypefaceUtils.getScale() * 50.0f)).roundToInt()
        var s = 12.0f * TypefaceUtils.getScale()
        ViewLayoutUtils.setMargins(cardView, cardLeftMargin, 0, cardRightMargin, 0)
        cardView.radius = s
        val textView: TextView = prizeDialogBinding.tvPrizeInfoTableTitle
        val titleTopMargin = (minOnePixel(TypefaceUtils.getScale() * 20.0f)).roundToInt()
        s = 16.0f * TypefaceUtils.getScale()
        ViewLayoutUtils.setMargins(textView, 0, titleTopMargin, 0, 0)
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so s is applied as raw pixels with no further sp
        // scaling.
        textView.setTextSize(0, s)
        val cvPrizeInfoTable: CardView = prizeDialogBinding.cvPrizeInfoTable
        val tableLeftMargin = (minOnePixel(TypefaceUtils.getScale() * 20.0f)).roundToInt()
        val tableTopMargin = (minOnePixel(TypefaceUtils.getScale() * 14.0f)).roundToInt()
        val tableRightMargin = (minOnePixel(TypefaceUtils.getScale() * 20.0f)).roundToInt()
        s = TypefaceUtils.getScale() * 20.0f
        ViewLayoutUtils.setMargins(cvPrizeInfoTable, tableLeftMargin, tableTopMargin, tableRightMargin, (minOnePixel(s)).roundToInt())
        cvPrizeInfoTable.radius = 6.0f * TypefaceUtils.getScale()
        val recyclerView = prizeDialogBinding.rvPrizeInfoTable
        // Example with scale 0.4: 0.4 becomes 1, keeping a one-pixel bottom gap that plain
        // rounding would turn into 0.
        val listBottomMargin = (minOnePixel(TypefaceUtils.getScale() * 1.0f)).roundToInt()
        val noMargin = 0
        ViewLayoutUtils.setMargins(recyclerView, noMargin, noMargin, noMargin, listBottomMargin)
        val imageView = prizeDialogBinding.ivClose
        val closeWidth = (minOnePixel(TypefaceUtils.getScale() * 12.0f)).roundToInt()
        val closeHeight = (minOnePixel(TypefaceUtils.getScale() * 12.0f)).roundToInt()
        ViewLayoutUtils.setSize(imageView, closeWidth, closeHeight)
        // This is the same ivClose view as imageView, so both the size above and these margins
        // apply to the close icon.
        val imageView2 = prizeDialogBinding.ivClose
        val closeTopMargin = (minOnePixel(12.0f * TypefaceUtils.getScale())).roundToInt()
        s = 12.0f * TypefaceUtils.getScale()
        ViewLayoutUtils.setMargins(imageView2, 0, closeTopMargin, (minOnePixel(s)).roundToInt(), 0)
    }
}
