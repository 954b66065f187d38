/*
 * Binds the nine child views of the item_vip_header layout, text fields plus one ProgressBar, to
 * public final fields. Callers either inflate, which builds the tree and forwards the root, or
 * hand an existing root straight to bind. bind walks the ids in declaration order, stops at the
 * first absent one and throws with its resource name; otherwise it casts the root to
 * ConstraintLayout and builds the binding. The constructor performs no checks, so fields are
 * non-null only when the instance comes from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_vip_header layout: the views its users read. */
public final class ItemVipHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvTitle;
    public final TextView tvGrowthLabel;
    public final TextView tvDate;
    public final TextView tvCurrentGrowthLabel;
    public final TextView tvGrowthValueNumerator;
    public final TextView tvGrowthValueDenominator;
    /**
     * The ProgressBar is found with the same generic lookup as the text views, and the declared
     * local type decides the expected class. A view with this id but a different class therefore
     * fails with ClassCastException rather than with the missing-id message.
     */
    public final ProgressBar progressBar;
    public final TextView tvPercent;
    public final TextView tvActual;

    public ItemVipHeaderBinding(ConstraintLayout rootView, TextView tvTitle, TextView tvGrowthLabel, TextView tvDate, TextView tvCurrentGrowthLabel, TextView tvGrowthValueNumerator, TextView tvGrowthValueDenominator, ProgressBar progressBar, TextView tvPercent, TextView tvActual) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvGrowthLabel = tvGrowthLabel;
        this.tvDate = tvDate;
        this.tvCurrentGrowthLabel = tvCurrentGrowthLabel;
        this.tvGrowthValueNumerator = tvGrowthValueNumerator;
        this.tvGrowthValueDenominator = tvGrowthValueDenominator;
        this.progressBar = progressBar;
        this.tvPercent = tvPercent;
        this.tvActual = tvActual;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVipHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the root's layout_ attributes are not turned into
        // layout parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_vip_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipHeaderBinding bind(@NonNull View rootView) {
        // Holds the id under test, so after a break it identifies the view that was missing. For
        // example, a layout lacking only tvPercent passes the first seven lookups and leaves id at
        // R.id.tvPercent.
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvGrowthLabel;
            TextView tvGrowthLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvGrowthLabel == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvCurrentGrowthLabel;
            TextView tvCurrentGrowthLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentGrowthLabel == null) {
                break missingId;
            }

            id = R.id.tvGrowthValueNumerator;
            TextView tvGrowthValueNumerator = ViewBindings.findChildViewById(rootView, id);
            if (tvGrowthValueNumerator == null) {
                break missingId;
            }

            id = R.id.tvGrowthValueDenominator;
            TextView tvGrowthValueDenominator = ViewBindings.findChildViewById(rootView, id);
            if (tvGrowthValueDenominator == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvPercent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tvActual;
            TextView tvActual = ViewBindings.findChildViewById(rootView, id);
            if (tvActual == null) {
                break missingId;
            }

            return new ItemVipHeaderBinding((ConstraintLayout) rootView, tvTitle, tvGrowthLabel, tvDate, tvCurrentGrowthLabel, tvGrowthValueNumerator, tvGrowthValueDenominator, progressBar, tvPercent, tvActual);
        }
        // getResourceName resolves against rootView's own resources, so the text carries the
        // package and type as well as the entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
