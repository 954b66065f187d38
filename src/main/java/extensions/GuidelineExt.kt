package extensions

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/** Places this layout's guideline [px] pixels from its start (the first Guideline child). */
fun ConstraintLayout.setGuidelineBegin(px: Int) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is Guideline) {
            child.setGuidelineBegin(px)
            return
        }
    }
}
