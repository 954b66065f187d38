/*
 * Inflates or wraps the pelsa_ra_item layout and gives callers typed references to four child
 * views under a LinearLayout root. Both inflate overloads end in bind, which looks up every child
 * once, so callers read the fields instead of searching the tree again. If any of the four ids is
 * absent, bind throws instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the pelsa_ra_item layout: the views its users read. */
public final class PelsaRaItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivGame;
    public final TextView tvName;
    public final ShapeableImageView icon;
    public final TextView tvStatus;

    public PelsaRaItemBinding(LinearLayout rootView, ImageView ivGame, TextView tvName, ShapeableImageView icon, TextView tvStatus) {
        this.rootView = rootView;
        this.ivGame = ivGame;
        this.tvName = tvName;
        this.icon = icon;
        this.tvStatus = tvStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PelsaRaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PelsaRaItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed to the inflater as false, so the call returns the row
        // itself and not the parent. The parent is still used to build the row's layout params,
        // and attaching, when requested, is done by hand just below.
        View root = inflater.inflate(R.layout.pelsa_ra_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PelsaRaItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this block leaves id
        // holding the first missing view in the order ivGame, tvName, icon, tvStatus, and the
        // message names only that one.
        missingId: {
            id = R.id.ivGame;
            ImageView ivGame = ViewBindings.findChildViewById(rootView, id);
            if (ivGame == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast runs only after all four lookups succeed. A root that holds every child but
            // isn't a LinearLayout fails here with ClassCastException.
            return new PelsaRaItemBinding((LinearLayout) rootView, ivGame, tvName, icon, tvStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
