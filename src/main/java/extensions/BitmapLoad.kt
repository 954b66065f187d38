package extensions

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

/** Shows [bitmap] (a decoded image code) through Glide with [transformation] (e.g. rounded corners); null clears the view. */
fun ImageView.loadBitmap(bitmap: Bitmap?, transformation: Transformation<Bitmap>) {
    if (bitmap == null) {
        setImageBitmap(null)
        return
    }
    Glide.with(this).load(bitmap).transform(transformation).into(this)
}
