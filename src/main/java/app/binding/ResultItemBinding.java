/*
 * Wraps an inflated result_item row so callers reach its LinearLayout root and four child views
 * (two texts, an image and a progress bar) through final fields that are set once. Both inflate
 * overloads end in bind. bind resolves the children in field order and either builds the binding
 * or throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the result_item layout: the views its users read. */
public final class ResultItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvResult;
    public final ImageView ivTrend;
    public final ProgressBar pbProportion;
    public final TextView tvCount;

    public ResultItemBinding(LinearLayout rootView, TextView tvResult, ImageView ivTrend, ProgressBar pbProportion, TextView tvCount) {
        this.rootView = rootView;
        this.tvResult = tvResult;
        this.ivTrend = ivTrend;
        this.pbProportion = pbProportion;
        this.tvCount = tvCount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build the root's layout params
        // from the parent while still returning the row itself, which bind needs; attaching is
        // done by the addView below.
        View root = inflater.inflate(R.layout.result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultItemBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the throw, with id still holding the last
        // id tried; if tvResult is found but ivTrend is not, the message names ivTrend.
        missingId: {
            id = R.id.tvResult;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            id = R.id.ivTrend;
            ImageView ivTrend = ViewBindings.findChildViewById(rootView, id);
            if (ivTrend == null) {
                break missingId;
            }

            id = R.id.pbProportion;
            ProgressBar pbProportion = ViewBindings.findChildViewById(rootView, id);
            if (pbProportion == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout
            // fails with ClassCastException, not with the missing-id error.
            return new ResultItemBinding((LinearLayout) rootView, tvResult, ivTrend, pbProportion, tvCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
