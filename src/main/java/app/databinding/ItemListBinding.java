/*
 * Gives typed access to the views of the item_list layout, so code that fills a row reads fields
 * instead of searching the tree. inflate creates the row and passes its root to bind. bind looks
 * up the ten child ids one after another and stops at the first absent one, throwing with that
 * id's resource name. The constructor and rootView are public, so a binding can also be built
 * directly from views that never went through those checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_list layout: the views its users read. */
public final class ItemListBinding implements ViewBinding {
    /**
     * Public here, though getRoot returns the same view.
     */
    public final ConstraintLayout rootView;
    public final ShapeableImageView ivBg;
    public final ImageView ivPicture;
    public final ImageView ivTag;
    public final TextView tvName;
    public final TextView tvTime;
    public final ImageView ivFavorite;
    public final View vMaintainMask;
    public final View vMaintainStatus;
    public final TextView tvMaintainStatus;
    /**
     * A ConstraintLayout Group, whose visibility applies to the views it references. bind finds it
     * by id like the drawn views, and it must be present too.
     */
    public final Group groupMaintainStatus;

    /**
     * Public and unchecked: any argument may be null here, since no lookup runs.
     */
    public ItemListBinding(ConstraintLayout rootView, ShapeableImageView ivBg, ImageView ivPicture, ImageView ivTag, TextView tvName, TextView tvTime, ImageView ivFavorite, View vMaintainMask, View vMaintainStatus, TextView tvMaintainStatus, Group groupMaintainStatus) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivPicture = ivPicture;
        this.ivTag = ivTag;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.ivFavorite = ivFavorite;
        this.vMaintainMask = vMaintainMask;
        this.vMaintainStatus = vMaintainStatus;
        this.tvMaintainStatus = tvMaintainStatus;
        this.groupMaintainStatus = groupMaintainStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attachToParent false, so parent only supplies layout params
        // and the explicit addView below does the attaching. That addView needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListBinding bind(@NonNull View rootView) {
        // The last id tried; it is read only after a break, to report the missing view.
        int id;
        missingId: {
            id = R.id.ivBg;
            // The generic lookup returns the found view as ShapeableImageView, so a view of
            // another class under this id fails with ClassCastException rather than the
            // missing-view error.
            ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivPicture;
            ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            id = R.id.ivTag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.ivFavorite;
            ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.vMaintainMask;
            View vMaintainMask = ViewBindings.findChildViewById(rootView, id);
            if (vMaintainMask == null) {
                break missingId;
            }

            id = R.id.vMaintainStatus;
            View vMaintainStatus = ViewBindings.findChildViewById(rootView, id);
            if (vMaintainStatus == null) {
                break missingId;
            }

            id = R.id.tvMaintainStatus;
            TextView tvMaintainStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvMaintainStatus == null) {
                break missingId;
            }

            id = R.id.groupMaintainStatus;
            Group groupMaintainStatus = ViewBindings.findChildViewById(rootView, id);
            if (groupMaintainStatus == null) {
                break missingId;
            }

            // Reached only when all ten lookups found a view. The root cast requires a
            // ConstraintLayout root.
            return new ItemListBinding((ConstraintLayout) rootView, ivBg, ivPicture, ivTag, tvName, tvTime, ivFavorite, vMaintainMask, vMaintainStatus, tvMaintainStatus, groupMaintainStatus);
        }
        // Example: if only tvTime is absent, id still holds R.id.tvTime and the message ends with
        // id/tvTime after the package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
