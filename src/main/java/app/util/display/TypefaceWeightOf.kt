package app.util.display

import android.widget.TextView

/** [applyTypefaceWeight] for callers that pass the view as the first argument. */
fun applyTypefaceWeight(view: TextView, weight: Int) = view.applyTypefaceWeight(weight)

/** [applyTypefaceWeight] under the name the bet item holders call. */
fun TextView.setTypefaceWeight(weight: Int) = applyTypefaceWeight(weight)
