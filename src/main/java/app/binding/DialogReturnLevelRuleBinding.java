package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_return_level_rule layout: the views its users read. */
public final class DialogReturnLevelRuleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ConstraintLayout b;
    public final TextView i;
    public final NestedScrollView f;
    public final TextView h;
    public final TextView g;
    public final RecyclerView e;
    public final ImageView c;

    public DialogReturnLevelRuleBinding(LinearLayout rootView, ConstraintLayout b, TextView i, NestedScrollView f, TextView h, TextView g, RecyclerView e, ImageView c) {
        this.rootView = rootView;
        this.b = b;
        this.i = i;
        this.f = f;
        this.h = h;
        this.g = g;
        this.e = e;
        this.c = c;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReturnLevelRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReturnLevelRuleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_return_level_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReturnLevelRuleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.b;
            ConstraintLayout b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.i;
            TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }

            id = R.id.f;
            NestedScrollView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.h;
            TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.g;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.e;
            RecyclerView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.c;
            ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            return new DialogReturnLevelRuleBinding((LinearLayout) rootView, b, i, f, h, g, e, c);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
