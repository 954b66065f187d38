/*
 * Shows a looping ticker of redeem notices. Each notice is built from a string resource with the
 * user and product names, and the product name is colored. Once the list is non-empty the adapter
 * reports Int.MAX_VALUE items and folds each position back into the list with a modulo, so even a
 * single notice repeats. Holders set font, color and scaled text size once in init by skin;
 * bindNotice only builds the text.
 */
package app.melnovik.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.display.getScale
import app.registry.ThemeManager
import app.res.FontResources
import res.StringRes
import androidx.core.content.res.ResourcesCompat
import app.coroutines.getColorOrNull
import app.coroutines.setTextColorByName
import org.sytavik.wbpalmstar.uex11818.base.data.manager.addAppearanceSuffix
import org.sytavik.wbpalmstar.uex11818.base.data.remote.response.RedeemNotify
import app.binding.RedeemNoticeItemBinding

class RedeemNoticeAdapter : RecyclerView.Adapter<RedeemNoticeAdapter.RedeemNoticeViewHolder>() {
    /**
     * Filled only through submitData.
     */
    private val items = mutableListOf<RedeemNotify>()
    inner class RedeemNoticeViewHolder(
        private val binding: RedeemNoticeItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            val tvHint = binding.tvHint
           // On "ph" the hint uses the bundled regular font. Typeface.create with a weight exists
           // only from API 28, so older devices use the NORMAL style.
           if (ThemeManager.getSkin() == "ph") {

                val fontTypeface = ResourcesCompat.getFont(
                    tvHint.context,
                    FontResources.regular
                )
                if (Build.VERSION.SDK_INT >= 28) {
                    tvHint.typeface = Typeface.create(fontTypeface, 400, false)
                } else {
                    tvHint.setTypeface(fontTypeface, Typeface.NORMAL)
                }
               tvHint.setTextColorByName("ph_primary_text".addAppearanceSuffix())
            } else {
                if (Build.VERSION.SDK_INT >= 28) {
                    tvHint.typeface = Typeface.create(tvHint.typeface, 400, false)
                } else {
                    tvHint.setTypeface(tvHint.typeface, Typeface.NORMAL)
                }
                 tvHint.setTextColorByName("points_mall_primary_text_color")
            }
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * getScale())
        }

        fun bindNotice(announcement: RedeemNotify) {
            // Each name is padded with a space on its inner side, so the productName searched for
            // below includes its leading space and the colored span covers it.
            val userName = "${announcement.userName} "
            val productName = " ${announcement.productName}"

            val announcementString = binding.root.context.getString(
                StringRes.redeem_notify,
                userName,
                productName
            )

            val spanable = SpannableString(announcementString)
            // Start of the first occurrence of the padded product name, found as the length of the
            // text before it. For "X  took  Y" with productName " Y", the first piece has 8
            // characters, so indexes 8 and 9 are colored.
            val colorStartIndex = spanable.split(productName).firstOrNull()?.length ?: 0
            val colorEndIndex = colorStartIndex + productName.length

             // A fixed red on "ph"; otherwise a named color, transparent if missing.
             val cl = if (ThemeManager.getSkin() == "ph") {
                 Color.parseColor("#FF4444")
             }else{
                 binding.root.context.getColorOrNull("points_mall_red_primary_text_color")
                     ?: Color.TRANSPARENT
             }
            spanable.setSpan(
                ForegroundColorSpan(
                  cl
                ),
                colorStartIndex,
                colorEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvHint.text = spanable
        }
    }

    /**
     * Replaces all notices. An empty list stops the ticker because the count drops to 0.
     */
    fun submitData(data: ArrayList<RedeemNotify>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // 假如items为非空,则返回Int.MAX以创造无限轮播的效果
        return items.takeIf {
            it.isNotEmpty()
        }?.run {
            Int.MAX_VALUE
        } ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RedeemNoticeViewHolder {
        val binding = RedeemNoticeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return RedeemNoticeViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RedeemNoticeViewHolder, position: Int,
    ) {
        // Folds the position into the list: 5 with 2 notices binds items[1]. This never runs on an
        // empty list because the count is then 0.
        holder.bindNotice(items[position % items.size])
    }
}
