/*
 * Wraps info_hint_view, giving a ConstraintLayout root plus an ImageView and a TextView found by
 * id. Both inflate overloads lead to bind, which checks ivHint and then tvHint and throws
 * NullPointerException naming the first id not found; only when both exist is the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the info_hint_view layout: the views its users read. */
public final class InfoHintViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivHint;
    public final TextView tvHint;

    public InfoHintViewBinding(ConstraintLayout rootView, ImageView ivHint, TextView tvHint) {
        this.rootView = rootView;
        this.ivHint = ivHint;
        this.tvHint = tvHint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoHintViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfoHintViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root, not parent, is returned; parent must be non-null
        // when attachToParent is true, since addView is called on it unchecked.
        View root = inflater.inflate(R.layout.info_hint_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoHintViewBinding bind(@NonNull View rootView) {
        // id keeps the last id tried: if only tvHint is missing, ivHint resolves first and the
        // message names tvHint.
        int id;
        missingId: {
            id = R.id.ivHint;
            ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
            if (ivHint == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after both lookups succeed.
            return new InfoHintViewBinding((ConstraintLayout) rootView, ivHint, tvHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
