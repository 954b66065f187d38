/*
 * Shows roulette records in a RecyclerView, choosing between two row layouts from the current
 * information type. updateData swaps in a new list and type and redraws everything, and that type
 * then drives both the view type and the item count. When the list is longer than the type's page
 * size and the type is not award records, the count becomes Int.MAX_VALUE and positions wrap
 * modulo the list size, so the list scrolls endlessly.
 */
package promotion.roulette

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.sytavik.wbpalmstar.uex11818.base.R
import app.binding.ActivityInfoBinding
import app.binding.AwardRecordBinding
import app.coroutines.getResourceId
import extensions.setGuidelineBegin
import app.coroutines.setMargins
import app.coroutines.setPadding
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteActivityInformationType

class RouletteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list, replaced wholesale by updateData; every bind indexes it modulo its size.
     */
    val items = mutableListOf<RouletteRecord>()
    var activityType = RouletteActivityInformationType.ACTIVITY_INFORMATION
        private set
    /**
     * Taken once from the default type's page size; updateData leaves it unchanged, and
     * getItemCount reads activityType.pageSize instead.
     */
    var pageSize = activityType.pageSize

    fun updateData(list: List<RouletteRecord>, type: RouletteActivityInformationType = RouletteActivityInformationType.ACTIVITY_INFORMATION) {
        activityType = type

        items.clear()
        items.addAll(list)

        // A full refresh is used since the count may jump between the list size and Int.MAX_VALUE
        // and the view type may change for every row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Lists longer than a page loop endlessly, except award records
        return if (items.size > activityType.pageSize && activityType != RouletteActivityInformationType.AWARD_RECORD) {
            Int.MAX_VALUE
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row gets the same view type, the ordinal of the current type, so the adapter shows
        // a single layout at a time.
        return activityType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActivityInfoHolder) {
            // Modulo wraps looping positions onto real items, e.g. five items and position 12 bind
            // item 2; the raw position still decides the stripe color.
            holder.bindData(items[position % items.size], position)
        } else if (holder is AwardRecordHolder) {
            holder.bindData(items[position % items.size])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // ACTIVITY_INFORMATION and REWARD share the info layout; any other ordinal gets the award
        // record layout.
        if (viewType == RouletteActivityInformationType.ACTIVITY_INFORMATION.ordinal || viewType == RouletteActivityInformationType.REWARD.ordinal) {
            val binding = ActivityInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ActivityInfoHolder(binding)
        } else {
            val binding = AwardRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AwardRecordHolder(binding)
        }
    }

    class ActivityInfoHolder(val binding: ActivityInfoBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Spacing is applied once per holder at creation rather than on each bind.
         */
        init {
            binding.cl.setGuidelineBegin(28.dpAsWidth())

            binding.tvName.setPadding(left = 12.dpAsWidth(), right = 12.dpAsWidth())
            binding.tvPrize.setPadding(right = 12.dpAsWidth())
        }

        fun bindData(data: RouletteRecord, position: Int) {
            binding.tvName.text = data.title
            binding.tvInfo.text = data.description
            binding.tvPrize.text = data.status

            // Even positions get the even-row color and odd ones the odd-row color, so stripes
            // follow adapter position even while the list loops.
            binding.cl.setBackgroundResource(if (position % 2 == 0) R.color.record_row_even else R.color.record_row_odd)
        }
    }

    class AwardRecordHolder(val binding: AwardRecordBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.cl.setGuidelineBegin(28.dpAsWidth())

            binding.tvName.setPadding(left = 12.dpAsWidth(), right = 12.dpAsWidth())
            binding.cvStatus.setPadding(right = 12.dpAsWidth())

            binding.tvPrize.setMargins(4.dpAsWidth(), 3.dpAsWidth(), 4.dpAsWidth(), 3.dpAsWidth())
        }

        fun bindData(data: RouletteRecord) {
            binding.tvName.text = data.title
            binding.tvInfo.text = data.description
            with(binding.tvPrize) {
                // Status is parsed as a number: 4 and 2 each get their own label, 2 also its own
                // text color, and any other value gets the fallback label.
                when(data.status.toInt()) {
                    4 -> {
                        text = binding.root.context.getString(R.string.award_status_four)
                        setTextColor(binding.root.context.getColor(R.color.award_status_text))
                    }
                    2 -> {
                        text = binding.root.context.getString(R.string.award_status_two)
                        setTextColor(binding.root.context.getColor(R.color.award_status_two_text))
                    }
                    else -> {
                        text = binding.root.context.getString(R.string.award_status_other)
                        setTextColor(binding.root.context.getColor(R.color.award_status_text))
                    }
                }
            }

            // Card color is looked up by a name built from the raw status, e.g. status "2" gives
            // roulette_award_record_2.
            binding.cvStatus.setCardBackgroundColor(binding.root.context.getColor(binding.root.context.getResourceId("color", "roulette_award_record_${data.status}")))
            binding.cl.setBackgroundResource(if (position % 2 == 0) R.color.record_row_even else R.color.record_row_odd)
        }
    }
}
