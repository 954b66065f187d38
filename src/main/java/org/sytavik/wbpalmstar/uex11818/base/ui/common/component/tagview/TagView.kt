package org.sytavik.wbpalmstar.uex11818.base.ui.common.component.tagview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/** Names shown as tags that wrap onto new lines; a tap on a tag reports its position. */
class TagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FlexboxLayout(context, attrs) {

    fun interface OnTagClickListener {
        fun onTagClick(position: Int)
    }

    init {
        flexWrap = FlexWrap.WRAP
    }

    /** Shows [tags] in order, replacing the ones shown before. */
    fun setTags(tags: List<String>, listener: OnTagClickListener?) {
        removeAllViews()
        val pad = (6 * resources.displayMetrics.density).toInt()
        tags.forEachIndexed { position, tag ->
            addView(TextView(context).apply {
                text = tag
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener { listener?.onTagClick(position) }
            })
        }
    }
}
