/*
 * Gives typed access to the item_more layout: a ConstraintLayout root with a ShapeableImageView,
 * two ImageViews and a TextView. inflate creates the views and bind checks the four child ids in
 * order. A layout that lacks any of them therefore fails at bind time with that id's name, rather
 * than later at first use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_more layout: the views its users read. */
public final class ItemMoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ShapeableImageView ivBg;
    public final ImageView ivPicture;
    public final ImageView ivLogo;
    public final TextView tvName;

    /**
     * Public and unchecked; only bind guarantees non-null fields.
     */
    public ItemMoreBinding(ConstraintLayout rootView, ShapeableImageView ivBg, ImageView ivPicture, ImageView ivLogo, TextView tvName) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivPicture = ivPicture;
        this.ivLogo = ivLogo;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only lends layout params, and a true attachToParent
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoreBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the error after the block reports the id that failed.
        int id;
        missingId: {
            id = R.id.ivBg;
            ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivPicture;
            ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // All four lookups succeeded; the root must be a ConstraintLayout for this cast.
            return new ItemMoreBinding((ConstraintLayout) rootView, ivBg, ivPicture, ivLogo, tvName);
        }
        // Runs only after a break. With ivLogo missing, for example, the first two lookups pass
        // and the message names id/ivLogo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
