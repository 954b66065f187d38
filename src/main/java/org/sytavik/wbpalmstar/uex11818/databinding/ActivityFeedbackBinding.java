/*
 * Wraps the activity_feedback layout: inflate builds the tree from that resource and passes its
 * root to bind. bind looks up nine required child views by id in a fixed order and stores them,
 * with the root, in final fields. The root must be a LinearLayout. A missing id stops bind at the
 * first gap and throws a NullPointerException carrying that id's resource name, so nothing partial
 * is ever returned.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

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

/** Binding for the activity_feedback layout: the views its users read. */
public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; the cast in bind makes sure it is a LinearLayout.
     */
    public final LinearLayout rootView;
    public final LinearLayout toolBar;
    public final ImageView closeButton;
    public final TextView primaryAccentText;
    public final TextView secondaryAccentText;
    public final TextView tertiaryAccentText;
    public final LinearLayout submitType3Button;
    public final LinearLayout submitType4Button;
    public final ImageView backButton;
    public final TextView historyButton;

    public ActivityFeedbackBinding(LinearLayout rootView, LinearLayout toolBar, ImageView closeButton, TextView primaryAccentText, TextView secondaryAccentText, TextView tertiaryAccentText, LinearLayout submitType3Button, LinearLayout submitType4Button, ImageView backButton, TextView historyButton) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.closeButton = closeButton;
        this.primaryAccentText = primaryAccentText;
        this.secondaryAccentText = secondaryAccentText;
        this.tertiaryAccentText = tertiaryAccentText;
        this.submitType3Button = submitType3Button;
        this.submitType4Button = submitType4Button;
        this.backButton = backButton;
        this.historyButton = historyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it; attaching is
        // left to the addView below, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes id first and breaks out on null, so after the block id names the
        // first missing view in this order: if closeButton is absent, primaryAccentText is never
        // searched and the error names closeButton.
        missingId: {
            id = R.id.toolBar;
            // The lookup searches the root's descendants, and the result is cast to the declared
            // type at this assignment, so a view with this id but another class throws
            // ClassCastException instead of taking the null branch.
            LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.primaryAccentText;
            TextView primaryAccentText = ViewBindings.findChildViewById(rootView, id);
            if (primaryAccentText == null) {
                break missingId;
            }

            id = R.id.secondaryAccentText;
            TextView secondaryAccentText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryAccentText == null) {
                break missingId;
            }

            id = R.id.tertiaryAccentText;
            TextView tertiaryAccentText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryAccentText == null) {
                break missingId;
            }

            id = R.id.submitType3Button;
            LinearLayout submitType3Button = ViewBindings.findChildViewById(rootView, id);
            if (submitType3Button == null) {
                break missingId;
            }

            id = R.id.submitType4Button;
            LinearLayout submitType4Button = ViewBindings.findChildViewById(rootView, id);
            if (submitType4Button == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.historyButton;
            TextView historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root cast throws ClassCastException
            // if it is not a LinearLayout.
            return new ActivityFeedbackBinding((LinearLayout) rootView, toolBar, closeButton, primaryAccentText, secondaryAccentText, tertiaryAccentText, submitType3Button, submitType4Button, backButton, historyButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
