/*
 * Binds a simple_talda_tor_item tree, a ConstraintLayout root with seven texts and images plus two
 * plain views, to final fields. inflate creates the tree without attaching it, optionally adds it
 * to the parent and hands it to bind, which checks the nine child ids in field order. bind returns
 * a binding only when all nine are found; otherwise it throws.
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

/** Binding for the simple_talda_tor_item layout: the views its users read. */
public final class SimpleTaldaTorItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvFirmName;
    public final TextView tvOrderNo;
    public final ImageView ivCopyBtn;
    /**
     * Typed only as View, so the lookup accepts any view class carrying this id, and callers get
     * no text or image methods on it.
     */
    public final View divider;
    public final TextView tvBetAmountTitle;
    public final TextView tvBetAmount;
    public final TextView tvRewardMoneyTitle;
    public final TextView tvRewardMoneyAmount;
    public final View bottomSpace;

    public SimpleTaldaTorItemBinding(ConstraintLayout rootView, TextView tvFirmName, TextView tvOrderNo, ImageView ivCopyBtn, View divider, TextView tvBetAmountTitle, TextView tvBetAmount, TextView tvRewardMoneyTitle, TextView tvRewardMoneyAmount, View bottomSpace) {
        this.rootView = rootView;
        this.tvFirmName = tvFirmName;
        this.tvOrderNo = tvOrderNo;
        this.ivCopyBtn = ivCopyBtn;
        this.divider = divider;
        this.tvBetAmountTitle = tvBetAmountTitle;
        this.tvBetAmount = tvBetAmount;
        this.tvRewardMoneyTitle = tvRewardMoneyTitle;
        this.tvRewardMoneyAmount = tvRewardMoneyAmount;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleTaldaTorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleTaldaTorItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root rather than the parent; the
        // parent still lends its layout params.
        View root = inflater.inflate(R.layout.simple_talda_tor_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTaldaTorItemBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id first, so breaking out leaves id on the failed one. With
        // tvFirmName and tvOrderNo present but ivCopyBtn absent, the error names ivCopyBtn and the
        // later ids are not checked.
        missingId: {
            id = R.id.tvFirmName;
            TextView tvFirmName = ViewBindings.findChildViewById(rootView, id);
            if (tvFirmName == null) {
                break missingId;
            }

            id = R.id.tvOrderNo;
            TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNo == null) {
                break missingId;
            }

            id = R.id.ivCopyBtn;
            ImageView ivCopyBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivCopyBtn == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tvBetAmountTitle;
            TextView tvBetAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBetAmountTitle == null) {
                break missingId;
            }

            id = R.id.tvBetAmount;
            TextView tvBetAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvBetAmount == null) {
                break missingId;
            }

            id = R.id.tvRewardMoneyTitle;
            TextView tvRewardMoneyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardMoneyTitle == null) {
                break missingId;
            }

            id = R.id.tvRewardMoneyAmount;
            TextView tvRewardMoneyAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardMoneyAmount == null) {
                break missingId;
            }

            // bottomSpace, like divider, is bound as a plain View, so a view of any class with
            // this id passes this check.
            id = R.id.bottomSpace;
            View bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            // Reached only after all nine lookups pass; the root cast comes last, so a root of
            // another type fails with ClassCastException after the children are found.
            return new SimpleTaldaTorItemBinding((ConstraintLayout) rootView, tvFirmName, tvOrderNo, ivCopyBtn, divider, tvBetAmountTitle, tvBetAmount, tvRewardMoneyTitle, tvRewardMoneyAmount, bottomSpace);
        }
        // getResourceName yields the package-qualified name, so the message shows the full
        // resource name of the absent id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
