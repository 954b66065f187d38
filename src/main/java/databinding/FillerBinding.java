/*
 * Holds only the root view of the filler layout, with no children exposed. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, and wrap it in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the filler layout (HomeTabAdapter's last row): the root only, its height set by the adapter. */
public final class FillerBinding implements ViewBinding {
    /**
     * Typed as plain View, so any root class is accepted.
     */
    public final View rootView;

    public FillerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FillerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FillerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the addView below throws when parent is null and
        // attachToParent is true.
        View root = inflater.inflate(R.layout.filler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FillerBinding bind(@NonNull View rootView) {
        // No lookup and no cast, so bind cannot fail for any non-null view.
        return new FillerBinding(rootView);
    }
}
