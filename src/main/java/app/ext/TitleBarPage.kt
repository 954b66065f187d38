package app.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.LayoutTitleBarBinding

/** Shows [content] as this page under the profile pages' bar (layout_title_bar): [title] and a back that closes the page. */
fun Activity.setContentUnderTitleBar(title: CharSequence, content: View) {
    val bar = LayoutTitleBarBinding.inflate(layoutInflater).apply {
        this.title.text = title
        back.setOnClickListener { finish() }
        rightButton.visibility = View.GONE
    }
    setContentView(LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(bar.root)
        addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    })
}
