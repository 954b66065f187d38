// STAND-IN, not the real library: SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android) is served
// by no registry this build reaches. A plain ImageView under the library's name, so layouts and the
// binding that hold one inflate; no app code calls its members. See README "Stand-ins".
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
