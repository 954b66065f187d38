/*
 * Shows a list of promotion cards that all share one mode (general or recommended) and routes taps
 * to one of two listeners by that mode. updateData replaces the list and the mode together and
 * redraws every card. Each holder loads the card image, building a full address from a relative
 * path, and shows the description only when there is one. The listeners should be set before the
 * cards are tapped; a listener left unset makes that tap do nothing.
 */
package org.sytavik.wbpalmstar.uex11818.base.ui.common.page.money.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.ImageLoader
import org.sytavik.wbpalmstar.uex11818.base.R
import org.sytavik.wbpalmstar.uex11818.base.data.local.entity.Promotion
import org.sytavik.wbpalmstar.uex11818.base.data.manager.AppConfigManager
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.PromotionType
import to.CancelListener

/**
 * The promotion page's list: one card per promotion (its image and description). A tap on a
 * general promotion goes to the promotion listener, a tap on a recommended event to the activity
 * listener.
 */
class PromotionAdapter : RecyclerView.Adapter<PromotionAdapter.PromotionHolder>() {

    /**
     * The adapter's own copy of the rows; updateData refills it, so later changes to the caller's
     * list do not show.
     */
    private val items = mutableListOf<Promotion>()
    /**
     * One mode for the whole list, not per item; it stays GENERAL until updateData passes another.
     */
    private var type = PromotionType.GENERAL
    /**
     * May stay null; the safe calls in bind then make a tap do nothing.
     */
    private var promotionClickListener: CancelListener<Promotion>? = null
    private var activityClickListener: CancelListener<Promotion>? = null

    fun setPromotionClickListener(listener: CancelListener<Promotion>) {
        promotionClickListener = listener
    }

    fun setActivityClickListener(listener: CancelListener<Promotion>) {
        activityClickListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(type: PromotionType, data: List<Promotion>) {
        // The mode is read when a card is tapped, so cards already bound follow the new mode at
        // once.
        this.type = type
        items.clear()
        items.addAll(data)
        // Every row is redrawn, because the mode and any item can change in one call.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionHolder =
        PromotionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_promotion_card, parent, false))

    override fun onBindViewHolder(holder: PromotionHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class PromotionHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.ivPromotionImage)
        private val title: TextView = view.findViewById(R.id.tvPromotionTitle)

        fun bind(item: Promotion) {
            // A value starting with "http" is used as it is, and null or empty is passed on
            // unchanged; anything else counts as a path on the resource server, e.g. "/a.png"
            // becomes resServerHost + "/a.png".
            val url = item.imageUrl1
            ImageLoader.loadImage(
                image,
                if (url.isNullOrEmpty() || url.startsWith("http")) url else AppConfigManager.appConfig.resServerHost + url,
                R.drawable.promotion_placeholder
            )
            title.text = item.activityDesc
            // A null or empty description hides the title view.
            title.isVisible = !item.activityDesc.isNullOrEmpty()
            itemView.setOnClickListener {
                // The mode is checked at tap time, not at bind time.
                when (type) {
                    PromotionType.GENERAL -> promotionClickListener?.onSelected(item)
                    PromotionType.RECOMMENDED -> activityClickListener?.onSelected(item)
                }
            }
        }
    }
}
