// STAND-IN (jetifier mapping): SmartRefreshLayout's kernel (io.github.scwang90:refresh-layout-kernel 2.1.0,
// Maven Central) is compiled against the old support library (com.android.support, served only by Google's
// Maven, which this build does not reach). An Android build rewrites those references to AndroidX (jetifier);
// this class does the same by being the AndroidX class under the old name.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/** com.google.android.material.appbar.AppBarLayout under its support-library name, with the listener form the kernel passes. */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (appBarLayout, verticalOffset) -> listener.onOffsetChanged(AppBarLayout.this, verticalOffset));
    }
}
