/*
 * Shows recharge prize tiers in a RecyclerView, one card per tier with the required amount, the
 * reward value and, for some tiers, a reward ratio. setData replaces the adapter's item list and
 * triggers a full rebind. onBindViewHolder passes only the position to the inner holder, which
 * reads the shared items list itself and casts each entry to RechargeConfigOutput.Prize. Card
 * styling depends on ThemeManager's country and appearance style and is applied once in the
 * holder's init; bind only sets per-row text, visibility and padding.
 */
package recharge.prize

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.getColorOrNull
import app.coroutines.updateLayoutParams
import app.coroutines.updatePadding
import app.binding.ItemPrizeBinding
import app.util.display.applyTypefaceWeight
import util.dpToPx
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addSkinColorSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.vietnam.RechargeConfigOutput
import org.sytavik.wbpalmstar.uex11818.base.model.data.AppearanceStyle
import app.registry.ThemeManager
import util.formatDouble

class PrizeAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * bind casts every entry to RechargeConfigOutput.Prize, so setData should be given only Prize
     * objects.
     */
    private val items = mutableListOf<Any>() // ArrayList

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // To access the viewholder specific properties we have to cast it
        if (holder !is PrizeViewHolder) return
        // The holder is an inner class and looks up its item in items by this index.
        holder.bind(position)

    }

    /**
     * To create a viewholder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the item view to its parent itself.
        val binding = ItemPrizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PrizeViewHolder(binding)
    }

    /**
     * wrapping the item content into class
     */
    inner class PrizeViewHolder(
        val binding: ItemPrizeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * This runs once per created holder, not on every bind, so it covers only styling that is
         * the same for every row.
         */
        init {
            // Setup the styling.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            val cornerRadius = 6f.dpToPx<Float>()
            drawable.cornerRadius = cornerRadius
            // For "ph", the colour resource name gets the appearance suffix and, in NIGHT style,
            // the skin colour suffix as well. Other countries use a fixed light grey.
            if (ThemeManager.getCountry() == "ph"){
                val colorName = addAppearanceSuffix("ph_blue_card_bg")
                val color = binding.root.context.getColorOrNull(
                    if (ThemeManager.getAppearanceStyle() == AppearanceStyle.NIGHT) addSkinColorSuffix(colorName) else colorName
                )
                // If the named colour is not found, 0 is used, which as an ARGB value is fully
                // transparent.
                drawable.setColor(color ?: 0)
            }else{
                drawable.setColor(Color.parseColor("#F6F6FA"))
            }
            binding.root.background = drawable
            binding.tvRewardValueTitle.updatePadding(left = 10.dpToPx<Int>(), top = 8.dpToPx<Int>())

            // The size is converted from dp to px and set as raw pixels, so it scales with screen
            // density but ignores the user's font-scale setting.
            binding.tvRewardValueTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f.dpToPx<Float>())
            // Titles use weight 400 and values use 590, so each value stands out from its label.
            binding.tvRewardValueTitle.applyTypefaceWeight(400)
            binding.tvRewardValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f.dpToPx<Float>())
            binding.tvRewardValue.applyTypefaceWeight(590)

            binding.tvRequireAmountTitle.updatePadding(top = 6.dpToPx<Int>())
            binding.tvRequireAmountTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f.dpToPx<Float>())
            binding.tvRequireAmountTitle.applyTypefaceWeight(400)
            binding.tvRequireAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f.dpToPx<Float>())
            binding.tvRequireAmount.applyTypefaceWeight(590)

            binding.tvRewardRatioTitle.updatePadding(top = 6.dpToPx<Int>())

            binding.tvRewardRatioTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f.dpToPx<Float>())
            binding.tvRewardRatioTitle.applyTypefaceWeight(400)
            if (ThemeManager.getCountry() == "ph"){
                // Unlike the card background, this colour name gets only the appearance suffix,
                // with no night skin suffix.
                val color = binding.tvRewardRatioTitle.context.getColorOrNull(addAppearanceSuffix("ph_secondary_text"))
                binding.tvRewardRatioTitle.setTextColor(color ?: 0)
            }else{
                binding.tvRewardRatioTitle.setTextColor(Color.parseColor("#5F616D"))
            }
            binding.tvRewardRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f.dpToPx<Float>())
            binding.tvRewardRatio.applyTypefaceWeight(590)
            if (ThemeManager.getCountry() == "ph"){
                val color = binding.tvRewardRatio.context.getColorOrNull(addAppearanceSuffix("ph_secondary_text"))
                binding.tvRewardRatio.setTextColor(color ?: 0)
            }else{
                binding.tvRewardRatio.setTextColor(Color.parseColor("#5F616D"))
            }

            binding.vBottomTemp.updateLayoutParams(height = 8.dpToPx<Int>())
        }

        /**
         * Shows the required amount and the reward. For reward value type 2 the reward ratio is shown too:
         * a single percentage for numeric type 1, a min~max range for numeric type 2.
         */
        fun bind(newPosition: Int) {
            val prize = items[newPosition] as RechargeConfigOutput.Prize
            // The first row gets no top padding and every other row gets 8dp, which spaces the
            // cards apart. This is set in bind because a holder can be reused at a different
            // position.
            binding.root.updatePadding(top = if (newPosition == 0) 0 else 8.dpToPx<Int>())

            binding.tvRequireAmount.text = prize.requireAmount.formatDouble()
            // The type arrives as a string. If it is null, not a number, or any value other than 1
            // or 2, no branch runs and the reward fields keep whatever they already show.
            val rewardValueType = prize.rewardValueType?.toIntOrNull()
            when(rewardValueType){
                1 -> {
                    // Numeric type 1 shows the fixed rewardAmount and type 2 shows
                    // maxRandomReward. In both cases the ratio title and value are hidden.
                    when(prize.numericType?.toIntOrNull()){
                        1 -> {
                            binding.tvRewardValue.text = prize.rewardAmount.formatDouble()
                        }
                        2 -> {
                            binding.tvRewardValue.text = prize.maxRandomReward.formatDouble()
                        }
                        else -> {}
                    }
                    binding.tvRewardRatioTitle.visibility = View.GONE
                    binding.tvRewardRatio.visibility = View.GONE
                }
                2 -> {
                    // For this type the shown reward is always maxReward. A ratio of 5 displays as
                    // "5%", and a min of 2 with a max of 8 displays as "2%~8%".
                    binding.tvRewardValue.text = prize.maxReward.formatDouble()
                    when(prize.numericType?.toIntOrNull()){
                        1 -> {
                            binding.tvRewardRatioTitle.visibility = View.VISIBLE
                            binding.tvRewardRatio.visibility = View.VISIBLE
                            binding.tvRewardRatio.text = "${prize.rewardPercentage}%"
                        }
                        2 -> {
                            binding.tvRewardRatioTitle.visibility = View.VISIBLE
                            binding.tvRewardRatio.visibility = View.VISIBLE
                            binding.tvRewardRatio.text = "${prize.minRewardPercentage}%~${prize.maxRewardPercentage}%"
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * use this function to change the content, and refresh the view.
     */
    fun setData(list: List<Any>) {
        // Clearing and then adding copies the entries into the adapter's own list, so later
        // changes to the passed list do not change the rows.
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged() // This will trigger onBindViewHolder for each viewholder
    }

    /**
     * The count comes straight from items, so it matches the last list given to setData.
     */
    override fun getItemCount(): Int = items.size

}
