/*
 * Appends a tappable, underlined phrase to a TextView's current text, separated by a space. The
 * phrase gets a ClickableSpan that is coloured from a resource, and LinkMovementMethod is enabled
 * so taps reach the span.
 */
package app.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.setClickableText(clickableText: String, color: Int, onClick: () -> Unit) {
    val spannable = SpannableStringBuilder("${this.text} $clickableText")

    val cl = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // color is read as a colour resource id, because it passes through
            // ContextCompat.getColor.
            ds.color = ContextCompat.getColor(this@setClickableText.context, color)
            ds.isUnderlineText = true
        }
    }

    // The span covers only the appended phrase: "Agree" plus "terms" gives "Agree terms" of length
    // 11, so start is 6 and end is 11.
    val start = spannable.length - clickableText.length
    val end = spannable.length
    spannable.setSpan(cl, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    // Without this movement method the span is drawn but taps never reach onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.text = spannable
}
