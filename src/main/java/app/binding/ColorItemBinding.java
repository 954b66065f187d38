/*
 * Maps five children of an item tree rooted at a ConstraintLayout onto typed fields, among them a
 * HotColdTagView and two ShapeableImageView instances. inflate builds the tree detached,
 * optionally adds it to a parent, and passes it to bind. bind resolves each child by id and stops
 * at the first one that is absent. Each call yields a fresh, independent binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor.play.HotColdTagView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_obsanor_color layout: the views its users read. */
public final class ColorItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Because this field is declared as HotColdTagView, the view under this id must be that class
     * or a subclass, or the assignment in bind throws ClassCastException.
     */
    public final HotColdTagView viewHotCold;
    public final ShapeableImageView ivColor;
    public final TextView tvColor;
    public final ShapeableImageView ivCheckMark;
    public final TextView tvMultiplier;

    public ColorItemBinding(ConstraintLayout rootView, HotColdTagView viewHotCold, ShapeableImageView ivColor, TextView tvColor, ShapeableImageView ivCheckMark, TextView tvMultiplier) {
        this.rootView = rootView;
        this.viewHotCold = viewHotCold;
        this.ivColor = ivColor;
        this.tvColor = tvColor;
        this.ivCheckMark = ivCheckMark;
        this.tvMultiplier = tvMultiplier;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation; the root is attached by addView
     * only when attachToParent is true, and true with a null parent throws there.
     */
    @NonNull
    public static ColorItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_obsanor_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order viewHotCold, ivColor, tvColor, ivCheckMark, tvMultiplier. The first
     * null breaks out of the block, and the exception then names that id.
     */
    @NonNull
    public static ColorItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewHotCold;
            HotColdTagView viewHotCold = ViewBindings.findChildViewById(rootView, id);
            if (viewHotCold == null) {
                break missingId;
            }

            id = R.id.ivColor;
            ShapeableImageView ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor == null) {
                break missingId;
            }

            id = R.id.tvColor;
            TextView tvColor = ViewBindings.findChildViewById(rootView, id);
            if (tvColor == null) {
                break missingId;
            }

            id = R.id.ivCheckMark;
            ShapeableImageView ivCheckMark = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckMark == null) {
                break missingId;
            }

            id = R.id.tvMultiplier;
            TextView tvMultiplier = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiplier == null) {
                break missingId;
            }

            // This is reached only when all five views were found, and the cast fails if the top
            // element is not a ConstraintLayout.
            return new ColorItemBinding((ConstraintLayout) rootView, viewHotCold, ivColor, tvColor, ivCheckMark, tvMultiplier);
        }
        // This converts the id left by the failed lookup into its package:id/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
