/*
 * Abstract RecyclerView holder base that only passes its view to ViewHolder.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
