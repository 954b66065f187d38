/*
 * Holds the views of the bet_result_item layout: a RelativeLayout root plus nine children. These
 * are a second RelativeLayout, five text views, two plain views and a separator image. Either
 * inflate overload gives the new root to bind, which resolves the nine children in declaration
 * order. bind throws a NullPointerException naming the first id it cannot find. The constructor
 * stores what it receives without checks, and every field is final.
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

/** Binding for the bet_result_item layout: the views its users read. */
public final class BetResultItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout rlDrawable;
    public final TextView tvContent;
    public final TextView tvSpecial;
    /**
     * drawableView and viewBorder are plain View fields, so bind accepts any view class at those
     * ids.
     */
    public final View drawableView;
    /**
     * A TextView distinct from tvContent; bind looks it up by R.id.contentView.
     */
    public final TextView contentView;
    public final View viewBorder;
    public final TextView tvNumber;
    public final ImageView ivSeparator;
    public final TextView tvResult;

    public BetResultItemBinding(RelativeLayout rootView, RelativeLayout rlDrawable, TextView tvContent, TextView tvSpecial, View drawableView, TextView contentView, View viewBorder, TextView tvNumber, ImageView ivSeparator, TextView tvResult) {
        this.rootView = rootView;
        this.rlDrawable = rlDrawable;
        this.tvContent = tvContent;
        this.tvSpecial = tvSpecial;
        this.drawableView = drawableView;
        this.contentView = contentView;
        this.viewBorder = viewBorder;
        this.tvNumber = tvNumber;
        this.ivSeparator = ivSeparator;
        this.tvResult = tvResult;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BetResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root's layout_ attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BetResultItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is always false here. The block below adds the root itself and throws
        // NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.bet_result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BetResultItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it is the id passed to
        // getResourceName.
        int id;
        missingId: {
            id = R.id.rlDrawable;
            RelativeLayout rlDrawable = ViewBindings.findChildViewById(rootView, id);
            if (rlDrawable == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvSpecial;
            TextView tvSpecial = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecial == null) {
                break missingId;
            }

            id = R.id.drawableView;
            View drawableView = ViewBindings.findChildViewById(rootView, id);
            if (drawableView == null) {
                break missingId;
            }

            id = R.id.contentView;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.viewBorder;
            View viewBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewBorder == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.ivSeparator;
            ImageView ivSeparator = ViewBindings.findChildViewById(rootView, id);
            if (ivSeparator == null) {
                break missingId;
            }

            // For example, if only tvResult is absent, all eight earlier lookups succeed. id is
            // R.id.tvResult at the break, and the message names it.
            id = R.id.tvResult;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after all nine children were found.
            return new BetResultItemBinding((RelativeLayout) rootView, rlDrawable, tvContent, tvSpecial, drawableView, contentView, viewBorder, tvNumber, ivSeparator, tvResult);
        }
        // getResourceName gives package:type/entry, so the message names the exact missing
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
