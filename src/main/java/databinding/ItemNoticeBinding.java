/*
 * Gives typed access to the five child views of the item_notice layout under a FrameLayout root.
 * Both inflate overloads end in bind, which looks the views up by id in a fixed order and builds
 * the binding once all are present. The first absent view stops the search and is named in a
 * NullPointerException. The binding keeps only these references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_notice layout: the views its users read. */
public final class ItemNoticeBinding implements ViewBinding {
    /**
     * Cast from the view handed to bind; a root that is not a FrameLayout throws
     * ClassCastException after the child lookups.
     */
    public final FrameLayout rootView;
    public final ImageView ivBg;
    public final TextView tvIndex;
    public final TextView tvTitle;
    public final ImageView ivAmountSymbol;
    public final TextView tvAmount;

    public ItemNoticeBinding(FrameLayout rootView, ImageView ivBg, TextView tvIndex, TextView tvTitle, ImageView ivAmountSymbol, TextView tvAmount) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvIndex = tvIndex;
        this.tvTitle = tvTitle;
        this.ivAmountSymbol = ivAmountSymbol;
        this.tvAmount = tvAmount;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root gets no layout params from a container here and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; it is applied by the addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNoticeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it still names the view that
        // failed, for example tvTitle when ivBg and tvIndex were found.
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tvIndex;
            TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivAmountSymbol;
            ImageView ivAmountSymbol = ViewBindings.findChildViewById(rootView, id);
            if (ivAmountSymbol == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            return new ItemNoticeBinding((FrameLayout) rootView, ivBg, tvIndex, tvTitle, ivAmountSymbol, tvAmount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
