/*
 * Gives typed fields for eleven views of the profile_bar layout: two ImageViews, a LinearLayout, a
 * nested ConstraintLayout, four TextViews, a ProgressBar and two plain Views. inflate creates the
 * layout, and bind resolves each id in field order, throwing with the name of the first one it
 * cannot find. The constructor is public, so a binding built directly skips those checks and may
 * hold null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the profile_bar layout: the views its users read. */
public final class ProfileBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivAvatar;
    public final ImageView ivProfileBarMessage;
    public final LinearLayout layoutVipLevel;
    /**
     * A ConstraintLayout under the root ConstraintLayout. The lookup searches the whole tree below
     * the root, so how the later views are nested does not matter to bind.
     */
    public final ConstraintLayout layoutGrowthProgress;
    public final TextView tvCurrentLevel;
    public final TextView tvNextLevel;
    public final TextView tvCurrentGrowth;
    public final TextView tvTargetGrowth;
    /**
     * If this id is on a widget that is not a ProgressBar, the typed lookup fails with
     * ClassCastException rather than the missing-view error.
     */
    public final ProgressBar progressGrowth;
    /**
     * This and viewIndicatorAnchor are plain Views, so any class under their ids passes bind.
     */
    public final View viewGrowthIndicator;
    public final View viewIndicatorAnchor;

    /**
     * Public and unchecked; unlike bind, it accepts null views.
     */
    public ProfileBarBinding(ConstraintLayout rootView, ImageView ivAvatar, ImageView ivProfileBarMessage, LinearLayout layoutVipLevel, ConstraintLayout layoutGrowthProgress, TextView tvCurrentLevel, TextView tvNextLevel, TextView tvCurrentGrowth, TextView tvTargetGrowth, ProgressBar progressGrowth, View viewGrowthIndicator, View viewIndicatorAnchor) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivProfileBarMessage = ivProfileBarMessage;
        this.layoutVipLevel = layoutVipLevel;
        this.layoutGrowthProgress = layoutGrowthProgress;
        this.tvCurrentLevel = tvCurrentLevel;
        this.tvNextLevel = tvNextLevel;
        this.tvCurrentGrowth = tvCurrentGrowth;
        this.tvTargetGrowth = tvTargetGrowth;
        this.progressGrowth = progressGrowth;
        this.viewGrowthIndicator = viewGrowthIndicator;
        this.viewIndicatorAnchor = viewIndicatorAnchor;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so parent only supplies layout params; a true flag
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.profile_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBarBinding bind(@NonNull View rootView) {
        // Rewritten before each of the eleven lookups, so after a break it holds the id that was
        // not found.
        int id;
        missingId: {
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivProfileBarMessage;
            ImageView ivProfileBarMessage = ViewBindings.findChildViewById(rootView, id);
            if (ivProfileBarMessage == null) {
                break missingId;
            }

            id = R.id.layoutVipLevel;
            LinearLayout layoutVipLevel = ViewBindings.findChildViewById(rootView, id);
            if (layoutVipLevel == null) {
                break missingId;
            }

            id = R.id.layoutGrowthProgress;
            ConstraintLayout layoutGrowthProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutGrowthProgress == null) {
                break missingId;
            }

            id = R.id.tvCurrentLevel;
            TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentLevel == null) {
                break missingId;
            }

            id = R.id.tvNextLevel;
            TextView tvNextLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvNextLevel == null) {
                break missingId;
            }

            id = R.id.tvCurrentGrowth;
            TextView tvCurrentGrowth = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentGrowth == null) {
                break missingId;
            }

            id = R.id.tvTargetGrowth;
            TextView tvTargetGrowth = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetGrowth == null) {
                break missingId;
            }

            id = R.id.progressGrowth;
            ProgressBar progressGrowth = ViewBindings.findChildViewById(rootView, id);
            if (progressGrowth == null) {
                break missingId;
            }

            id = R.id.viewGrowthIndicator;
            View viewGrowthIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewGrowthIndicator == null) {
                break missingId;
            }

            id = R.id.viewIndicatorAnchor;
            View viewIndicatorAnchor = ViewBindings.findChildViewById(rootView, id);
            if (viewIndicatorAnchor == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the root must be a ConstraintLayout
            // for the cast.
            return new ProfileBarBinding((ConstraintLayout) rootView, ivAvatar, ivProfileBarMessage, layoutVipLevel, layoutGrowthProgress, tvCurrentLevel, tvNextLevel, tvCurrentGrowth, tvTargetGrowth, progressGrowth, viewGrowthIndicator, viewIndicatorAnchor);
        }
        // Example: if viewIndicatorAnchor is the only absent view, ten lookups pass, id holds
        // R.id.viewIndicatorAnchor, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
