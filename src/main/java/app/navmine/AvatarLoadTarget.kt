package app.navmine

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.transition.Transition
import app.util.PhotoUtil
import com.bumptech.glide.request.target.SimpleTarget

class AvatarLoadTarget(private val orderTrack: ProfileBarFragment) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The save runs in orderTrack's lifecycleScope. It is skipped if orderTrack is no
        // longer attached when the bitmap arrives.
        val context = orderTrack.context ?: return
        PhotoUtil.instance.saveBitmapAsync(orderTrack.lifecycleScope, context, resource)
    }
}
