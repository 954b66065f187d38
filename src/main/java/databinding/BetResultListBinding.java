/*
 * Holds direct references to the views of the bet_result_list layout so callers need not look them
 * up again. Callers either inflate the layout, which hands the new root to bind, or pass a root
 * inflated elsewhere straight to bind. bind resolves eleven required children in a fixed order and
 * builds the binding only when all are present. The first absent child stops the lookups and
 * raises a NullPointerException naming its resource. The root must be a ConstraintLayout, and the
 * binding keeps no state beyond its final view fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the bet_result_list layout: the views its users read. */
public final class BetResultListBinding implements ViewBinding {
    /**
     * Filled by bind, which casts the given root to ConstraintLayout, so a root of any other class
     * fails there with a ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout llResultLayout;
    public final RelativeLayout rlUrl;
    public final ImageView ivLotteryIcon;
    public final RelativeLayout rlHistory;
    public final TextView tvLabel1;
    public final LinearLayout llLabel2Layout;
    public final TextView blockLabel;
    public final View vBackground;
    public final Guideline guidelineTop;
    public final Guideline guidelineBottom;
    public final RecyclerView rvResult;

    /**
     * Only stores the references. bind calls it after every lookup has returned non-null, so a
     * binding built through bind has no null fields.
     */
    public BetResultListBinding(ConstraintLayout rootView, LinearLayout llResultLayout, RelativeLayout rlUrl, ImageView ivLotteryIcon, RelativeLayout rlHistory, TextView tvLabel1, LinearLayout llLabel2Layout, TextView blockLabel, View vBackground, Guideline guidelineTop, Guideline guidelineBottom, RecyclerView rvResult) {
        this.rootView = rootView;
        this.llResultLayout = llResultLayout;
        this.rlUrl = rlUrl;
        this.ivLotteryIcon = ivLotteryIcon;
        this.rlHistory = rlHistory;
        this.tvLabel1 = tvLabel1;
        this.llLabel2Layout = llLabel2Layout;
        this.blockLabel = blockLabel;
        this.vBackground = vBackground;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.rvResult = rvResult;
    }

    /**
     * Returns the root narrowed to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout parameters from a container and stays detached until
     * the caller adds it.
     */
    @NonNull
    public static BetResultListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BetResultListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout parameters for that parent, while
        // false stops it from attaching, so the view is attached at most once, by the addView
        // below.
        View root = inflater.inflate(R.layout.bet_result_list, parent, false);
        if (attachToParent) {
            // With attachToParent true, the parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches the root's children and their descendants, not the
     * root itself. It returns null when rootView is not a ViewGroup, so such a root fails at the
     * first lookup.
     */
    @NonNull
    public static BetResultListBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup jumps past the return to the error path. id is set before each lookup,
        // so after a break it holds the ID that was not found.
        missingId: {
            id = R.id.llResultLayout;
            LinearLayout llResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (llResultLayout == null) {
                break missingId;
            }

            id = R.id.rlUrl;
            RelativeLayout rlUrl = ViewBindings.findChildViewById(rootView, id);
            if (rlUrl == null) {
                break missingId;
            }

            id = R.id.ivLotteryIcon;
            ImageView ivLotteryIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLotteryIcon == null) {
                break missingId;
            }

            id = R.id.rlHistory;
            RelativeLayout rlHistory = ViewBindings.findChildViewById(rootView, id);
            if (rlHistory == null) {
                break missingId;
            }

            id = R.id.tvLabel1;
            TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel1 == null) {
                break missingId;
            }

            id = R.id.llLabel2Layout;
            LinearLayout llLabel2Layout = ViewBindings.findChildViewById(rootView, id);
            if (llLabel2Layout == null) {
                break missingId;
            }

            id = R.id.blockLabel;
            TextView blockLabel = ViewBindings.findChildViewById(rootView, id);
            if (blockLabel == null) {
                break missingId;
            }

            id = R.id.vBackground;
            View vBackground = ViewBindings.findChildViewById(rootView, id);
            if (vBackground == null) {
                break missingId;
            }

            id = R.id.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = R.id.rvResult;
            RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
            if (rvResult == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded.
            return new BetResultListBinding((ConstraintLayout) rootView, llResultLayout, rlUrl, ivLotteryIcon, rlHistory, tvLabel1, llLabel2Layout, blockLabel, vBackground, guidelineTop, guidelineBottom, rvResult);
        }
        // Example: if llResultLayout and rlUrl are found but ivLotteryIcon is not, id still holds
        // R.id.ivLotteryIcon, and getResourceName gives its full name, ending in id/ivLotteryIcon,
        // for the message. Later lookups are skipped, so only the first missing view is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
