/*
 * Keeps references to the views of the item_syta_zo layout so callers reach them as fields rather
 * than by repeated lookups. Both inflate overloads build the tree from that layout and pass its
 * root to bind. bind resolves ten child views in a fixed order and either returns a filled binding
 * or throws, naming the first id it could not find. The constructor stores its arguments
 * unchecked, so only bind guarantees that every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_syta_zo layout: the views its users read. */
public final class ItemSytaZoBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root it receives; a root of any other type
     * fails with ClassCastException, but only after all ten lookups have succeeded.
     */
    public final ConstraintLayout rootView;
    /**
     * The three Space fields are required just like the TextViews, so dropping any of them from
     * the layout makes bind throw.
     */
    public final Space spTopTemp;
    public final TextView tvTitle;
    public final Space spTitleHeightTemp;
    public final Space spTitleTempBottom;
    public final TextView tvGrowthLabel;
    public final TextView tvDate;
    public final TextView tvCurrentGrowthLabel;
    public final TextView tvGrowthValueNumerator;
    public final TextView tvGrowthValueDenominator;
    public final TextView tvReceive;

    public ItemSytaZoBinding(ConstraintLayout rootView, Space spTopTemp, TextView tvTitle, Space spTitleHeightTemp, Space spTitleTempBottom, TextView tvGrowthLabel, TextView tvDate, TextView tvCurrentGrowthLabel, TextView tvGrowthValueNumerator, TextView tvGrowthValueDenominator, TextView tvReceive) {
        this.rootView = rootView;
        this.spTopTemp = spTopTemp;
        this.tvTitle = tvTitle;
        this.spTitleHeightTemp = spTitleHeightTemp;
        this.spTitleTempBottom = spTitleTempBottom;
        this.tvGrowthLabel = tvGrowthLabel;
        this.tvDate = tvDate;
        this.tvCurrentGrowthLabel = tvCurrentGrowthLabel;
        this.tvGrowthValueNumerator = tvGrowthValueNumerator;
        this.tvGrowthValueDenominator = tvGrowthValueDenominator;
        this.tvReceive = tvReceive;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSytaZoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout parameters, then adds
     * the root by hand when asked. parent must be non-null whenever attachToParent is true, since
     * it is dereferenced directly.
     */
    @NonNull
    public static ItemSytaZoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_syta_zo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSytaZoBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup fails and control breaks out of the
        // block it still holds that view's id. For example, if both tvTitle and tvDate are absent,
        // the break happens at tvTitle and the message names tvTitle.
        int id;
        missingId: {
            id = R.id.spTopTemp;
            Space spTopTemp = ViewBindings.findChildViewById(rootView, id);
            if (spTopTemp == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.spTitleHeightTemp;
            Space spTitleHeightTemp = ViewBindings.findChildViewById(rootView, id);
            if (spTitleHeightTemp == null) {
                break missingId;
            }

            id = R.id.spTitleTempBottom;
            Space spTitleTempBottom = ViewBindings.findChildViewById(rootView, id);
            if (spTitleTempBottom == null) {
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

            id = R.id.tvReceive;
            TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
            if (tvReceive == null) {
                break missingId;
            }

            return new ItemSytaZoBinding((ConstraintLayout) rootView, spTopTemp, tvTitle, spTitleHeightTemp, spTitleTempBottom, tvGrowthLabel, tvDate, tvCurrentGrowthLabel, tvGrowthValueNumerator, tvGrowthValueDenominator, tvReceive);
        }
        // The label and this local can share the name missingId because Java keeps labels and
        // variables in separate namespaces. getResourceName turns the int into a readable name,
        // such as one ending in id/tvReceive.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
