/*
 * Binds the promotion_item_vertical layout to an ImageView icon and a TextView text under a
 * RelativeLayout root. It mirrors PromotionItemHorizontalBinding field for field, and only the
 * inflated layout differs. inflate creates the tree, and bind checks icon and then text, throwing
 * on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the promotion_item_vertical layout: the views its users read. */
public final class PromotionItemVerticalBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView icon;
    public final TextView text;

    public PromotionItemVerticalBinding(RelativeLayout rootView, ImageView icon, TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromotionItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromotionItemVerticalBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated against the parent for its layout params but never attached by the
        // inflater. The addView below attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.promotion_item_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromotionItemVerticalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // text is checked after icon, so a tree missing both reports icon.
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new PromotionItemVerticalBinding((RelativeLayout) rootView, icon, text);
        }
        // getResourceName turns the failed id into its package:type/name form. The message
        // therefore shows a readable name, since the id is the same integer in both promotion
        // layouts.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
