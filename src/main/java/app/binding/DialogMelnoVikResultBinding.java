/*
 * Binds the five child views of the dialog_melno_vik_result layout to final fields under a
 * ConstraintLayout root: two ImageViews, a ShapeableImageView and two TextViews. inflate builds
 * the tree from the layout and delegates to bind. bind checks each view in field order and throws
 * a NullPointerException naming the first one it cannot find.
 */
package app.binding;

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

/** Binding for the dialog_melno_vik_result layout: the views its users read. */
public final class DialogMelnoVikResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivBg;
    public final ImageView ivResult;
    public final TextView tvTitle;
    /**
     * This field is typed as the Material ShapeableImageView, so callers can use its shape methods
     * directly. bind fails with ClassCastException if the layout has a plain ImageView under this
     * id.
     */
    public final ShapeableImageView ivButton;
    public final TextView tvButton;

    public DialogMelnoVikResultBinding(ConstraintLayout rootView, ImageView ivBg, ImageView ivResult, TextView tvTitle, ShapeableImageView ivButton, TextView tvButton) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivResult = ivResult;
        this.tvTitle = tvTitle;
        this.ivButton = ivButton;
        this.tvButton = tvButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMelnoVikResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Intended for callers with no container; it returns an unattached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMelnoVikResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_melno_vik_result, parent, false);
        // The add happens after inflation rather than through the inflater, so bind always
        // receives the layout root and not parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMelnoVikResultBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the view just checked. For example, with ivBg and ivResult present
        // but tvTitle absent, id is R.id.tvTitle, and ivButton and tvButton are never looked up.
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivResult;
            ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
            if (ivResult == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivButton;
            ShapeableImageView ivButton = ViewBindings.findChildViewById(rootView, id);
            if (ivButton == null) {
                break missingId;
            }

            id = R.id.tvButton;
            TextView tvButton = ViewBindings.findChildViewById(rootView, id);
            if (tvButton == null) {
                break missingId;
            }

            return new DialogMelnoVikResultBinding((ConstraintLayout) rootView, ivBg, ivResult, tvTitle, ivButton, tvButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
