/*
 * Gives typed access to the item_xodi layout: a RelativeLayout and an ImageView found by id under
 * a FrameLayout root. Inflating passes the root to bind, which checks rlXodiLayout first and
 * ivXodi second. It throws a NullPointerException naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_xodi layout: the views its users read. */
public final class ItemXodiBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout after both lookups succeed; another root type gives
     * ClassCastException.
     */
    public final FrameLayout rootView;
    public final RelativeLayout rlXodiLayout;
    public final ImageView ivXodi;

    public ItemXodiBinding(FrameLayout rootView, RelativeLayout rlXodiLayout, ImageView ivXodi) {
        this.rootView = rootView;
        this.rlXodiLayout = rlXodiLayout;
        this.ivXodi = ivXodi;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemXodiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemXodiBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachToParent true triggers the manual addView, which
        // fails on a null parent.
        View root = inflater.inflate(R.layout.item_xodi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemXodiBinding bind(@NonNull View rootView) {
        int id;
        // When both views are absent only rlXodiLayout is reported, because its lookup comes first
        // and breaks out at once.
        missingId: {
            id = R.id.rlXodiLayout;
            RelativeLayout rlXodiLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlXodiLayout == null) {
                break missingId;
            }

            id = R.id.ivXodi;
            ImageView ivXodi = ViewBindings.findChildViewById(rootView, id);
            if (ivXodi == null) {
                break missingId;
            }

            return new ItemXodiBinding((FrameLayout) rootView, rlXodiLayout, ivXodi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
