package org.sytavik.wbpalmstar.uex11818.ui.home.startPage.homemenu.video

import android.annotation.SuppressLint
import android.graphics.Outline
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.display.scaled
import app.coroutines.setSize
import org.sytavik.wbpalmstar.uex11818.base.R
import vc.ShapeAppearanceModel
import vl.Job
import databinding.ItemLiveTableBinding

// Adapter of the live table list.
class LiveTableAdapter(
    private val tables: List<String>,
    private val spacingStart: Float = 0f,
    private val spacingEnd: Float = 0f,
    private val offsetScroll: Boolean = false,
    private var isAutoPlay: Boolean = true,
) : RecyclerView.Adapter<LiveTableAdapter.LiveTableViewHolder>() {

    private var listener: ((String) -> Unit)? = null
    private var clickListener: (() -> Unit)? = null

    /**
     * Returns the adapter so setters can be chained.
     */
    fun setOnItemClickListener(listener: (String) -> Unit): LiveTableAdapter {
        this.listener = listener
        return this
    }

    fun setOnClickListener(listener: (() -> Unit)?): LiveTableAdapter {
        this.clickListener = listener
        return this
    }

    /**
     * A separate copy, so submitList can replace the rows without changing the caller's list.
     */
    private val filteredTables = tables.toMutableList()

    /**
     * Cached because getItemCount and getItemViewType read it; it must be refreshed whenever
     * filteredTables changes.
     */
    var isEmpty = filteredTables.isEmpty()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newData: List<String>) {
        filteredTables.apply {
            clear()
            addAll(newData)
        }
        isEmpty = filteredTables.isEmpty()
        notifyDataSetChanged()
    }

    fun stopAllAutoPlay() {
        // Cleared before the rebind requests below, so rebound rows already see auto-play off.
        isAutoPlay = false
        pauseAllPlayer()
        // Covers only the real rows, not the Int.MAX_VALUE positions reported with offsetScroll.
        notifyItemRangeChanged(0, filteredTables.size)
    }

    fun pauseAllPlayer() {
        notifyItemRangeChanged(0, filteredTables.size, null)
    }

    override fun getItemCount(): Int {
        return when (true) {
            // An empty list still reports one row so a single empty-state item shows.
            isEmpty -> 1
            // A near-endless count makes the list look endless; the wrap above maps every position
            // back into range.
            offsetScroll -> Int.MAX_VALUE
            else -> filteredTables.size
        }
    }

    override fun getItemViewType(position: Int): Int = when (true) {
        isEmpty -> R.layout.item_empty_laytout
        else -> R.layout.item_live_table
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LiveTableViewHolder {
        // Both view types inflate the same layout, so one holder class serves the empty row too.
        return when (viewType) {
            R.layout.item_empty_laytout -> {
                LiveTableViewHolder(
                    ItemLiveTableBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_live_table, parent, false)
                    ),
                    parent
                )
            }

            R.layout.item_live_table -> {
                LiveTableViewHolder(
                    ItemLiveTableBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_live_table, parent, false)
                    ),
                    parent
                )
            }

            else -> throw IllegalStateException("No view type found!")
        }
    }

    override fun onBindViewHolder(holder: LiveTableViewHolder, position: Int) {
        // Positions wrap onto the list with a non-negative modulo, so with offsetScroll the list
        // repeats; with 3 tables, position 7 binds index 1.
        holder.bind(filteredTables[position.mod(filteredTables.size)])
    }

    inner class LiveTableViewHolder(
        val binding: ItemLiveTableBinding,
        private val container: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        var isPlaying = false

        private var autoPlayJob: Job? = null
        private var loadJob: Job? = null

        fun setupLayout(binding: ItemLiveTableBinding) = with(binding) {

            // Layout
            root.setSize(height = (container.width / spacingStart).toInt())
            // Skipped when the first child is not an AspectRatioFrameLayout.
            val player = vRoot.getChildAt(0) as? AspectRatioFrameLayout
            player?.layoutParams = (player?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            ivLiveLogo.setSize(
                width = 90.scaled<Int>(),
                height = 40.scaled<Int>(),
            )
            clPlayer.setSize(
                width = 73.scaled<Int>(),
                height = 34.scaled<Int>()
            )
            8.scaled<Int>().let { clPlayer.setPadding(it, it, it, it) }
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10.scaled<Float>())

            vSideLeft.setSize(
                width = 34.scaled<Int>(),
                height = 34.scaled<Int>()
            )
            8.scaled<Int>().let { vSideLeft.setPadding(it, it, it, it) }
            rcvContent.setSize(
                width = 40.scaled<Int>(),
                height = 40.scaled<Int>()
            )
            8.scaled<Int>().let { rcvContent.setPadding(it, it, it, it) }
            // Round corner
            if (spacingEnd > 0f) {
                vRoot.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline) {
                        view?.let {
                            outline.setRect(0, 0, it.width, it.height)
                            // The rounded rect replaces the plain one and runs spacingEnd past the
                            // right edge, so only the left corners show rounded; with width 300
                            // and spacingEnd 12 it spans 0 to 312.
                            outline.setRoundRect(
                                0,
                                0,
                                it.width + spacingEnd.toInt(),
                                it.height,
                                spacingEnd,
                            )
                        }
                    }
                }
                // Without this the outline only shapes the shadow and does not clip the content.
                vRoot.clipToOutline = true
                constraintLayout.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(0, spacingEnd).build()
            }

            setupBaccaratResult(containerResultBaccarat)
            setupXocDiaResult(containerResultXocDia)
            setupTaiXiuResult(containerResultTaiXiu)
            setupRongHoResult(containerResultRongHo)
        }
    }
}
