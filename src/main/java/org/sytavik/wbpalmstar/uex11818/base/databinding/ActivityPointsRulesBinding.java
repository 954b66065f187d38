/*
 * Binds the eighteen views of the activity_points_rules layout, a FrameLayout root with three
 * titled sections of text: four lines for getting points, three for using them and three for
 * deduction rules. inflate builds the tree from the layout resource and passes the root to bind.
 * bind resolves each of the seventeen children by id in declaration order and constructs the
 * instance only when all are found. A missing id ends binding with a NullPointerException that
 * names it, and no later id is searched.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the activity_points_rules layout: the points rules screen, its earn, use and deduction sections.
 */
public final class ActivityPointsRulesBinding implements ViewBinding {
    /**
     * The layout root; getRoot returns it typed as FrameLayout, and bind casts the received view
     * to that type.
     */
    public final FrameLayout rootView;
    /**
     * Typed LinearLayout despite its prefix, so bind assigns the lookup result to a LinearLayout
     * and a view of another type with this id throws ClassCastException.
     */
    public final LinearLayout rlLayout;
    public final TextView tvGetPointTitle;
    /**
     * Also a LinearLayout, not a TextView; the same holds for llTitle and tvTitle1, one container
     * per section between its title and its content lines.
     */
    public final LinearLayout tvTitle;
    /**
     * Four content TextViews for the get-point section, numbered 1 to 4; the use-point and
     * deduction sections each have three.
     */
    public final TextView tvGetPointContent1;
    public final TextView tvGetPointContent2;
    public final TextView tvGetPointContent3;
    public final TextView tvGetPointContent4;
    public final TextView tvUsePointTitle;
    public final LinearLayout llTitle;
    public final TextView tvUsePointContent1;
    public final TextView tvUsePointContent2;
    public final TextView tvUsePointContent3;
    public final TextView tvDeductionRulesTitle;
    public final LinearLayout tvTitle1;
    public final TextView tvDeductionRulesContent1;
    public final TextView tvDeductionRulesContent2;
    public final TextView tvDeductionRulesContent3;

    /**
     * Takes the eighteen views positionally and stores them without checks; many adjacent
     * parameters are TextViews, so swapping, say, tvGetPointContent1 and tvGetPointContent2
     * compiles and silently misroutes text.
     */
    public ActivityPointsRulesBinding(
            FrameLayout rootView,
            LinearLayout rlLayout,
            TextView tvGetPointTitle,
            LinearLayout tvTitle,
            TextView tvGetPointContent1,
            TextView tvGetPointContent2,
            TextView tvGetPointContent3,
            TextView tvGetPointContent4,
            TextView tvUsePointTitle,
            LinearLayout llTitle,
            TextView tvUsePointContent1,
            TextView tvUsePointContent2,
            TextView tvUsePointContent3,
            TextView tvDeductionRulesTitle,
            LinearLayout tvTitle1,
            TextView tvDeductionRulesContent1,
            TextView tvDeductionRulesContent2,
            TextView tvDeductionRulesContent3) {
        this.rootView = rootView;
        this.rlLayout = rlLayout;
        this.tvGetPointTitle = tvGetPointTitle;
        this.tvTitle = tvTitle;
        this.tvGetPointContent1 = tvGetPointContent1;
        this.tvGetPointContent2 = tvGetPointContent2;
        this.tvGetPointContent3 = tvGetPointContent3;
        this.tvGetPointContent4 = tvGetPointContent4;
        this.tvUsePointTitle = tvUsePointTitle;
        this.llTitle = llTitle;
        this.tvUsePointContent1 = tvUsePointContent1;
        this.tvUsePointContent2 = tvUsePointContent2;
        this.tvUsePointContent3 = tvUsePointContent3;
        this.tvDeductionRulesTitle = tvDeductionRulesTitle;
        this.tvTitle1 = tvTitle1;
        this.tvDeductionRulesContent1 = tvDeductionRulesContent1;
        this.tvDeductionRulesContent2 = tvDeductionRulesContent2;
        this.tvDeductionRulesContent3 = tvDeductionRulesContent3;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPointsRulesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent-derived LayoutParams and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPointsRulesBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater; parent only shapes the root's LayoutParams, and
        // the addView below attaches it only on request, throwing if parent is null then.
        View root = inflater.inflate(R.layout.activity_points_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPointsRulesBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that on a break it still holds the failed id; if
        // tvUsePointContent2 is absent, id is R.id.tvUsePointContent2 and the deduction views are
        // never searched.
        int id;
        missingId: {
            id = R.id.rlLayout;
            // findChildViewById walks rootView's children and their subtrees, so the root's own id
            // never matches; a root that is not a ViewGroup returns null at this first lookup.
            LinearLayout rlLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlLayout == null) {
                break missingId;
            }

            id = R.id.tvGetPointTitle;
            TextView tvGetPointTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGetPointTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            // The result is assigned to LinearLayout, so the view carrying this id in the layout
            // must be one.
            LinearLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvGetPointContent1;
            TextView tvGetPointContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvGetPointContent1 == null) {
                break missingId;
            }

            id = R.id.tvGetPointContent2;
            TextView tvGetPointContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvGetPointContent2 == null) {
                break missingId;
            }

            id = R.id.tvGetPointContent3;
            TextView tvGetPointContent3 = ViewBindings.findChildViewById(rootView, id);
            if (tvGetPointContent3 == null) {
                break missingId;
            }

            id = R.id.tvGetPointContent4;
            TextView tvGetPointContent4 = ViewBindings.findChildViewById(rootView, id);
            if (tvGetPointContent4 == null) {
                break missingId;
            }

            id = R.id.tvUsePointTitle;
            TextView tvUsePointTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsePointTitle == null) {
                break missingId;
            }

            id = R.id.llTitle;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.tvUsePointContent1;
            TextView tvUsePointContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvUsePointContent1 == null) {
                break missingId;
            }

            id = R.id.tvUsePointContent2;
            TextView tvUsePointContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvUsePointContent2 == null) {
                break missingId;
            }

            id = R.id.tvUsePointContent3;
            TextView tvUsePointContent3 = ViewBindings.findChildViewById(rootView, id);
            if (tvUsePointContent3 == null) {
                break missingId;
            }

            id = R.id.tvDeductionRulesTitle;
            TextView tvDeductionRulesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeductionRulesTitle == null) {
                break missingId;
            }

            // Third LinearLayout container, placed after the deduction title and before its three
            // content lines.
            id = R.id.tvTitle1;
            LinearLayout tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tvDeductionRulesContent1;
            TextView tvDeductionRulesContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeductionRulesContent1 == null) {
                break missingId;
            }

            id = R.id.tvDeductionRulesContent2;
            TextView tvDeductionRulesContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeductionRulesContent2 == null) {
                break missingId;
            }

            id = R.id.tvDeductionRulesContent3;
            TextView tvDeductionRulesContent3 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeductionRulesContent3 == null) {
                break missingId;
            }

            // Runs only after all seventeen children were found; the cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new ActivityPointsRulesBinding((FrameLayout) rootView, rlLayout, tvGetPointTitle, tvTitle, tvGetPointContent1, tvGetPointContent2, tvGetPointContent3, tvGetPointContent4, tvUsePointTitle, llTitle, tvUsePointContent1, tvUsePointContent2, tvUsePointContent3, tvDeductionRulesTitle, tvTitle1, tvDeductionRulesContent1, tvDeductionRulesContent2, tvDeductionRulesContent3);
        }
        // The message carries the package:id/name form of the first id that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
