/*
 * Binds the LinearLayout-rooted lottery game fragment layout to three children: a RecyclerView, an
 * ImageView and a TextView. inflate builds the tree and passes its root to bind. bind resolves the
 * children in the order rv, ivNoData, tvNoData. It either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_braro_rel_lottery_game layout: the views its users read. */
public final class FragmentBraroRelLotteryGameBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView rv;
    /**
     * ivNoData and tvNoData are separate fields. bind ties them to no shared parent or visibility,
     * so each is its own view reference.
     */
    public final ImageView ivNoData;
    public final TextView tvNoData;

    public FragmentBraroRelLotteryGameBinding(LinearLayout rootView, RecyclerView rv, ImageView ivNoData, TextView tvNoData) {
        this.rootView = rootView;
        this.rv = rv;
        this.ivNoData = ivNoData;
        this.tvNoData = tvNoData;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBraroRelLotteryGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBraroRelLotteryGameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_braro_rel_lottery_game, parent, false);
        // A true flag with a null parent throws NullPointerException at addView. With false,
        // parent only shapes the root's layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBraroRelLotteryGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.ivNoData;
            ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoData == null) {
                break missingId;
            }

            id = R.id.tvNoData;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all three lookups succeed, so a wrong root
            // type surfaces as ClassCastException, not as a missing id.
            return new FragmentBraroRelLotteryGameBinding((LinearLayout) rootView, rv, ivNoData, tvNoData);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
