package ext

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.coroutines.setBackgroundColorByName
import app.coroutines.setBackgroundDrawableByName
import app.coroutines.setImageDrawableByName
import app.coroutines.setTextColorByName

/** The skin's drawable named [resName] as the view's background. */
fun View.skinBackground(resName: String) = setBackgroundDrawableByName(resName)

/** The skin's colour named [resName] as the view's background. */
fun View.skinBackgroundColor(resName: String) = setBackgroundColorByName(resName)

/** The skin's colour named [resName] as the text colour. */
fun TextView.skinTextColor(resName: String) = setTextColorByName(resName)

/** The skin's drawable named [resName]: an image view's image, another view's background. */
fun setSkinResource(view: View, resName: String) {
    if (view is ImageView) view.setImageDrawableByName(resName) else view.setBackgroundDrawableByName(resName)
}

/** The skin's drawable named [resName] as the image. */
fun ImageView.setDrawableByName(resName: String) = setImageDrawableByName(resName)
