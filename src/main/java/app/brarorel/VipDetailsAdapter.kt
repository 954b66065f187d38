/*
 * Renders a fixed list of VipDetail cards with a single view type, one card per position. Each
 * bind sets spacing, the title and the divider drawable, then shows the subtitle, the note and a
 * numbered feature list only when they are non-empty. Because holders are recycled, every optional
 * view gets its visibility set on both branches, and the feature container is cleared before new
 * rows are added.
 */
package app.brarorel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.VipDetailItemBinding
import binding.VipDetailRowBinding
import app.util.display.scale
import extensions.applyPadding
import app.coroutines.setMargins
import app.coroutines.setSize
import vipdetails.VipDetail

/**
 * The list is fixed at construction and there is no update method, so different data needs a new
 * adapter.
 */
class VipDetailsAdapter(
    private val vipDetails: List<VipDetail>
) : RecyclerView.Adapter<VipDetailsAdapter.VipDetailViewHolder>() {

    inner class VipDetailViewHolder(val binding: VipDetailItemBinding) :
        RecyclerView.ViewHolder(binding.container) {

        fun bind(position: Int) {
            val detail = vipDetails[position]

            // Outer margins, larger at the bottom of the last item
            binding.container.setMargins(
                0,
                4f.scale(),
                0,
                if (position == vipDetails.lastIndex) 32f.scale() else 12f.scale()
            )

            // Divider drawable
            binding.divider.setSize(20f.scale(), 20f.scale())
            // The divider's background comes from each detail, so it can differ from card to card.
            binding.divider.setBackgroundResource(detail.backgroundRes)

            // Title
            binding.title.text = detail.title
            binding.title.applyPadding(8f.scale())

            // Subtitle
            if (detail.subtitle.isEmpty()) {
                // Visibility is set in both branches so a recycled holder doesn't keep a subtitle
                // from an earlier card.
                binding.subtitle.visibility = View.GONE
            } else {
                binding.subtitle.visibility = View.VISIBLE
                binding.subtitle.text = detail.subtitle
                binding.subtitle.applyPadding(top = 8f.scale())
            }

            // Note
            if (detail.note.isEmpty()) {
                binding.note.visibility = View.GONE
            } else {
                binding.note.visibility = View.VISIBLE
                binding.note.text = detail.note
                binding.note.applyPadding(top = 10f.scale())
            }

            // Features
            if (detail.features.isEmpty()) {
                // Rows from an earlier card may stay inside but hidden; they are cleared the next
                // time a non-empty list is bound here.
                binding.features.visibility = View.GONE
            } else {
                // Clearing first stops a recycled holder from piling up rows from earlier binds.
                binding.features.removeAllViews()
                binding.features.visibility = View.VISIBLE
                binding.features.applyPadding(top = 6f.scale())

                detail.features.forEachIndexed { index, item ->
                    val rowBinding = VipDetailRowBinding.inflate(
                        LayoutInflater.from(binding.features.context),
                        binding.features,
                        false
                    )
                    rowBinding.root.applyPadding(top = 2f.scale())
                    // Numbering is one-based: the first feature shows "1. ".
                    rowBinding.numberText.text = "${index + 1}. "
                    rowBinding.itemText.text = item
                    // Inflated with attachToRoot false and then added here, so the parent's layout
                    // params are applied without attaching twice.
                    binding.features.addView(rowBinding.root)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipDetailViewHolder {
        val binding = VipDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VipDetailViewHolder(binding)
    }

    override fun getItemCount(): Int = vipDetails.size

    /**
     * Binding is delegated to the holder, which reads vipDetails directly.
     */
    override fun onBindViewHolder(holder: VipDetailViewHolder, position: Int) = holder.bind(position)
}
