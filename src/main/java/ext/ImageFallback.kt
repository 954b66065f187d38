package ext

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [url]; when it fails, loads [fallbackUrl] instead. */
fun ImageView.loadImageWithFallback(url: String, fallbackUrl: String) {
    Glide.with(this)
        .load(url)
        .error(Glide.with(this).load(fallbackUrl))
        .into(this)
}
