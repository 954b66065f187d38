/*
 * Binds the three-text layout to a nested ConstraintLayout and three TextViews, under a
 * ConstraintLayout root. inflate inflates res.LayoutIds.threeText, attaches it to the parent if
 * asked, and passes the root to bind. bind resolves the four children in order, throws a
 * NullPointerException naming the first id it cannot find, and casts the root only after all of
 * them are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A separate descendant found by its own id, not the root: unlike ContentPageBinding and
     * LinearPanelBinding, this content field is a different object from rootView.
     */
    public final ConstraintLayout content;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;

    /**
     * Stores the four children and the root without checks; bind supplies them only after
     * confirming each exists.
     */
    public ThreeTextBinding(
            ConstraintLayout rootView,
            ConstraintLayout content,
            TextView primaryText,
            TextView secondaryText,
            TextView tertiaryText) {
        this.rootView = rootView;
        this.content = content;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // The parent gives LayoutParams only; attachment happens afterwards so that bind receives
        // the layout root.
        View root = inflater.inflate(res.LayoutIds.threeText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The content container is checked first, so its absence is reported ahead of any
            // missing text.
            id = res.ViewIds.threeTextContent;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The three texts are searched from the root, not from content, so each is found
            // wherever it sits under the root.
            id = res.ViewIds.threeTextPrimary;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = res.ViewIds.threeTextSecondary;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = res.ViewIds.threeTextTertiary;
            TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded.
            return new ThreeTextBinding((ConstraintLayout) rootView, content, primaryText, secondaryText,
                    tertiaryText);
        }
        // Resolves the failing id to its resource name for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
