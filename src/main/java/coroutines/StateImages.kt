package coroutines

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows [selectedUrl] while the view is selected and [normalUrl] otherwise: both images are loaded
 * and set as one state list, so toggling isSelected swaps them.
 */
fun ImageView.loadStateImages(selectedUrl: String, normalUrl: String) {
    val images = arrayOfNulls<Drawable>(2)
    fun apply() {
        val selected = images[0] ?: return
        val normal = images[1] ?: return
        setImageDrawable(StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), selected)
            addState(intArrayOf(), normal)
        })
    }
    listOf(selectedUrl, normalUrl).forEachIndexed { index, url ->
        Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                images[index] = resource
                apply()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
