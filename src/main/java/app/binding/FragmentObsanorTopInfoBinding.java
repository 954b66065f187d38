/*
 * Gives typed access to sixteen child views of the fragment_obsanor_top_info layout under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which looks up each view by ID
 * in field order and throws a NullPointerException naming the first ID it cannot find. The
 * constructor stores each view in a final field, and getRoot returns the root as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_obsanor_top_info layout: the views its users read. */
public final class FragmentObsanorTopInfoBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * divider, v0 to v3 and statusDot are typed View, so their lookups fail only on absence, never
     * on the view's class.
     */
    public final View divider;
    public final TextView gameNameText;
    public final ImageView ivInfoIcon;
    /**
     * topRewardBox, rewardBox and totalBox are TextViews, separate from the topRewardValue and
     * rewardValue TextViews declared after v3.
     */
    public final TextView topRewardBox;
    public final TextView rewardBox;
    public final TextView totalBox;
    public final View v0;
    public final View v1;
    public final View v2;
    public final View v3;
    public final TextView topRewardValue;
    public final TextView rewardValue;
    /**
     * Types here, not names, decide what callers can use: statusText is an ImageView and
     * statusIcon a TextView.
     */
    public final LinearLayout statusBadge;
    public final View statusDot;
    public final ImageView statusText;
    public final TextView statusIcon;

    /**
     * Arguments arrive in field order, the same order bind passes them, so a new view must be
     * placed consistently in fields, parameters and the call in bind.
     */
    public FragmentObsanorTopInfoBinding(LinearLayout rootView, View divider, TextView gameNameText, ImageView ivInfoIcon, TextView topRewardBox, TextView rewardBox, TextView totalBox, View v0, View v1, View v2, View v3, TextView topRewardValue, TextView rewardValue, LinearLayout statusBadge, View statusDot, ImageView statusText, TextView statusIcon) {
        this.rootView = rootView;
        this.divider = divider;
        this.gameNameText = gameNameText;
        this.ivInfoIcon = ivInfoIcon;
        this.topRewardBox = topRewardBox;
        this.rewardBox = rewardBox;
        this.totalBox = totalBox;
        this.v0 = v0;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.topRewardValue = topRewardValue;
        this.rewardValue = rewardValue;
        this.statusBadge = statusBadge;
        this.statusDot = statusDot;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentObsanorTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentObsanorTopInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets a given parent supply layout params; addView below
        // attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_obsanor_top_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentObsanorTopInfoBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress; for example, if statusDot is absent, thirteen
        // lookups pass, the break leaves id at R.id.statusDot and the message ends in
        // id/statusDot.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.gameNameText;
            TextView gameNameText = ViewBindings.findChildViewById(rootView, id);
            if (gameNameText == null) {
                break missingId;
            }

            id = R.id.ivInfoIcon;
            ImageView ivInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivInfoIcon == null) {
                break missingId;
            }

            id = R.id.topRewardBox;
            TextView topRewardBox = ViewBindings.findChildViewById(rootView, id);
            if (topRewardBox == null) {
                break missingId;
            }

            id = R.id.rewardBox;
            TextView rewardBox = ViewBindings.findChildViewById(rootView, id);
            if (rewardBox == null) {
                break missingId;
            }

            id = R.id.totalBox;
            TextView totalBox = ViewBindings.findChildViewById(rootView, id);
            if (totalBox == null) {
                break missingId;
            }

            id = R.id.v0;
            View v0 = ViewBindings.findChildViewById(rootView, id);
            if (v0 == null) {
                break missingId;
            }

            id = R.id.v1;
            View v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }

            id = R.id.v2;
            View v2 = ViewBindings.findChildViewById(rootView, id);
            if (v2 == null) {
                break missingId;
            }

            id = R.id.v3;
            View v3 = ViewBindings.findChildViewById(rootView, id);
            if (v3 == null) {
                break missingId;
            }

            id = R.id.topRewardValue;
            TextView topRewardValue = ViewBindings.findChildViewById(rootView, id);
            if (topRewardValue == null) {
                break missingId;
            }

            id = R.id.rewardValue;
            TextView rewardValue = ViewBindings.findChildViewById(rootView, id);
            if (rewardValue == null) {
                break missingId;
            }

            id = R.id.statusBadge;
            LinearLayout statusBadge = ViewBindings.findChildViewById(rootView, id);
            if (statusBadge == null) {
                break missingId;
            }

            id = R.id.statusDot;
            View statusDot = ViewBindings.findChildViewById(rootView, id);
            if (statusDot == null) {
                break missingId;
            }

            id = R.id.statusText;
            // Assigning to ImageView casts the generic result, so a TextView with this ID throws
            // ClassCastException rather than reaching the missing-view path.
            ImageView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            TextView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException at this cast.
            return new FragmentObsanorTopInfoBinding((LinearLayout) rootView, divider, gameNameText, ivInfoIcon, topRewardBox, rewardBox, totalBox, v0, v1, v2, v3, topRewardValue, rewardValue, statusBadge, statusDot, statusText, statusIcon);
        }
        // Only a break reaches this line; getResourceName gives the full package:type/entry name
        // and throws Resources.NotFoundException for an unknown ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
