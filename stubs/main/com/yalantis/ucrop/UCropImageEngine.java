// STAND-IN, not the real library: uCrop as PictureSelector v3 uses it (io.github.lucksiege:ucrop) is served
// by no registry this build reaches. The image-engine interface the app implements. README "Stand-ins".
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
