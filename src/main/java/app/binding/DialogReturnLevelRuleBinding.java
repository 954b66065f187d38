/*
 * Holds the seven child views of the dialog_return_level_rule layout as typed fields under a
 * LinearLayout root. The views are looked up under single-letter ids that differ from the field
 * names, so the mapping lives only in bind: clContent from R.id.b, tvTitle from R.id.i, scrollView
 * from R.id.f, tvDesc from R.id.h, tvGamesTitle from R.id.g, rvRules from R.id.e and ivClose from
 * R.id.c. bind checks them in that order and throws for the first one absent.
 */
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
    public final ConstraintLayout clContent;
    public final TextView tvTitle;
    public final NestedScrollView scrollView;
    public final TextView tvDesc;
    public final TextView tvGamesTitle;
    public final RecyclerView rvRules;
    public final ImageView ivClose;

    public DialogReturnLevelRuleBinding(LinearLayout rootView, ConstraintLayout clContent, TextView tvTitle, NestedScrollView scrollView, TextView tvDesc, TextView tvGamesTitle, RecyclerView rvRules, ImageView ivClose) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.tvTitle = tvTitle;
        this.scrollView = scrollView;
        this.tvDesc = tvDesc;
        this.tvGamesTitle = tvGamesTitle;
        this.rvRules = rvRules;
        this.ivClose = ivClose;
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
        // attachToRoot stays false so the inflater returns the layout root for bind; the add below
        // attaches it if asked.
        View root = inflater.inflate(R.layout.dialog_return_level_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReturnLevelRuleBinding bind(@NonNull View rootView) {
        int id;
        // Because the ids do not match the field names, the thrown message names the id, not the
        // field. A miss on the fourth lookup reports the resource named h, after clContent,
        // tvTitle and scrollView were already found.
        missingId: {
            id = R.id.b;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.i;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.f;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.h;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.g;
            TextView tvGamesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGamesTitle == null) {
                break missingId;
            }

            id = R.id.e;
            RecyclerView rvRules = ViewBindings.findChildViewById(rootView, id);
            if (rvRules == null) {
                break missingId;
            }

            id = R.id.c;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The cast to LinearLayout runs last, so a root of another type fails with
            // ClassCastException only after all seven lookups pass.
            return new DialogReturnLevelRuleBinding((LinearLayout) rootView, clContent, tvTitle, scrollView, tvDesc, tvGamesTitle, rvRules, ivClose);
        }
        // getResourceName throws Resources.NotFoundException instead if id is not found in
        // rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
