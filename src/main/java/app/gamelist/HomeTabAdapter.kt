/*
 * Shows one page row per HomeTabPageData, followed by a single filler row at the end. Each page
 * row hosts a GameListAdapter built from that page's games. setData works out a header height from
 * the first page's game count, cancels the stored animators, replaces the items and rebinds every
 * row. The animator list is handed to every nested adapter, so cancelAnimators reaches animations
 * held across all pages.
 */
package app.gamelist

import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.setMargins
import app.coroutines.updateHeight
import app.util.display.TypefaceUtils
import countdown.CountDownFlow
import databinding.FillerBinding
import databinding.TabPageBinding
import kotlin.math.roundToInt
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.NavGameInfoOutput
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.catePage.entity.HomeTabPageData

/** Rounds a pixel size to whole pixels, keeping sizes between 0 and 1 pixel at 1. */
private fun Float.toPx(): Int = (if (this > 0f && this < 1f) 1f else this).roundToInt()

class HomeTabAdapter(
    private val owner: CountDownFlow,
    val onItemClick: (NavGameInfoOutput.Game) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    // Pixel height taken from the first page only; the filler subtracts it from the parent's
    // height.
    private var headerHeight: Int = 0
    private val items = mutableListOf<HomeTabPageData>()
    private val animators = mutableListOf<ObjectAnimator>()

    // Cancels every animator in the list shared with the nested adapters, then empties it so none
    // is cancelled twice.
    fun cancelAnimators() {
        for (animator in this.animators) {
            animator.cancel()
        }
        this.animators.clear()
    }

    /** Stops the pages' running animations (the last played game's rotating background). */
    fun stopTimer() = cancelAnimators()

    // The extra row is the filler, so an empty list still yields one row.
    override fun getItemCount(): Int = this.items.size + 1

    override fun getItemViewType(position: Int): Int {
        // Only the last position, equal to items.size, is the filler type.
        return if (position == this.items.size) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TabPageViewHolder -> holder.bind(this.items[position])
            is FillerViewHolder -> holder.bind()
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TabPageViewHolder(
                TabPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            // Filler fills the parent's measured height left below the header. The parent's
            // height is fixed when the holder is created; the header is taken at bind.
            1 -> FillerViewHolder(
                FillerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                parent.measuredHeight
            )

            else -> EmptyViewHolder(View(parent.context))
        }
    }

    fun setData(list: List<HomeTabPageData>) {
        // Two games per line at 68 units each, plus a 24-unit title and 8-unit padding, scaled.
        // For 5 games: ceil(5/2)=3, so 24+204+8=236 times scale. With no pages or a null gameList:
        // 32 times scale.
        this.headerHeight = ((((24 + (68 * Math.ceil(((list.firstOrNull()?.gameList?.size
            ?: 0).toFloat() / 2).toDouble()).toFloat())) + 8) * TypefaceUtils.scale)).toPx()
        // Old animations are stopped before their pages are dropped from the list.
        cancelAnimators()
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }


    inner class TabPageViewHolder(
        private val binding: TabPageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setPadding(0, 0, 0, (8 * TypefaceUtils.scale).toPx())
            binding.title.let {
                it.height = (24 * TypefaceUtils.scale).toPx()
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14 * TypefaceUtils.scale)
                it.setMargins((2 * TypefaceUtils.scale).toPx())
            }
        }

        fun bind(data: HomeTabPageData) {
            this.binding.title.text = data.miniGame?.name
            // A fresh nested adapter is built on each bind, sharing this adapter's animator list,
            // owner and click callback.
            this.binding.recyclerView.adapter = GameListAdapter(
                this@HomeTabAdapter.animators,
                data.gameList ?: emptyList(),
                this@HomeTabAdapter.owner,
                this@HomeTabAdapter.onItemClick
            )
        }
    }

    inner class FillerViewHolder(
        private val binding: FillerBinding,
        private val height: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.root.updateHeight(this@FillerViewHolder.height - this@HomeTabAdapter.headerHeight)
        }
    }

    // Used for any view type other than 0 or 1; it binds nothing.
    class EmptyViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)
}
