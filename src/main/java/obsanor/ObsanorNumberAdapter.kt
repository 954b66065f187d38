/*
 * Shows either no ball or one ball. setNumber stores the value and redraws the whole list,
 * getItemCount turns the stored value into zero or one item, and onBindViewHolder colours that
 * single ball by parity.
 */
package obsanor

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.DrawableRes

/**
 * The drawn number of an Obsanor (0-9) round as one ball: odd numbers on the high ball, even on
 * the low one.
 */
class ObsanorNumberAdapter : RecyclerView.Adapter<ObsanorNumberAdapter.Holder>() {

    private var number: Int? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setNumber(value: Int) {
        number = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (number == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // A 28 dp square in pixels, so on a density-3 screen the ball is 84 px wide.
        val size = (28 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            gravity = Gravity.CENTER
            setTextColor(-1)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val value = number ?: return
        holder.label.text = value.toString()
        // For example, 7 gives the high ball and 4 gives the low ball.
        holder.label.setBackgroundResource(if (value % 2 == 1) DrawableRes.resultHigh else DrawableRes.resultLow)
    }

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)
}
