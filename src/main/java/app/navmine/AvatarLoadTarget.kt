package app.navmine

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import transition.LoadDataSource
import app.util.PhotoUtil
import com.bumptech.glide.request.target.h_2

class AvatarLoadTarget(private val orderTrack: ViewModelOrderTrack) : h_2<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: LoadDataSource<in Bitmap>?) {
        // The save runs in orderTrack's lifecycleScope. requireContext throws if orderTrack is no
        // longer attached when the bitmap arrives.
        PhotoUtil.instance.saveBitmapAsync(orderTrack.lifecycleScope, orderTrack.requireContext(), resource)
    }
}
