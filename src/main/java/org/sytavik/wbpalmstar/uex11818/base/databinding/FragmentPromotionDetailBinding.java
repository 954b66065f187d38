/*
 * Binds the fragment_promotion_detail layout, whose root is a ScrollView, to one image view and
 * one text view. inflate builds the tree and passes its root to bind, which looks up both views in
 * order and throws an exception naming the first one missing.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_promotion_detail layout: the views its users read. */
public final class FragmentPromotionDetailBinding implements ViewBinding {
    /**
     * The inflated root; bind casts it to ScrollView, so any other root type fails there.
     */
    public final ScrollView rootView;
    public final ImageView ivDetailImage;
    public final TextView tvDetailText;

    public FragmentPromotionDetailBinding(ScrollView rootView, ImageView ivDetailImage, TextView tvDetailText) {
        this.rootView = rootView;
        this.ivDetailImage = ivDetailImage;
        this.tvDetailText = tvDetailText;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromotionDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root by hand only when attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_promotion_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromotionDetailBinding bind(@NonNull View rootView) {
        int id;
        // If ivDetailImage is found but tvDetailText is not, the break leaves id at
        // R.id.tvDetailText, so the exception reports that view rather than the image.
        missingId: {
            id = R.id.ivDetailImage;
            ImageView ivDetailImage = ViewBindings.findChildViewById(rootView, id);
            if (ivDetailImage == null) {
                break missingId;
            }

            id = R.id.tvDetailText;
            TextView tvDetailText = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailText == null) {
                break missingId;
            }

            return new FragmentPromotionDetailBinding((ScrollView) rootView, ivDetailImage, tvDetailText);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
