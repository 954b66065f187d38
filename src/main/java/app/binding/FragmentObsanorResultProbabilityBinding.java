/*
 * Gives typed access to ten child views of the fragment_obsanor_result_probability layout under a
 * ConstraintLayout root: a title, three tab TextViews, two ImageView and TextView pairs and two
 * RecyclerViews. inflate builds the tree and passes it to bind, which looks up each view by ID in
 * field order and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_obsanor_result_probability layout: the views its users read. */
public final class FragmentObsanorResultProbabilityBinding implements ViewBinding {
    /**
     * Held as ConstraintLayout so getRoot returns that type and callers need no cast.
     */
    public final ConstraintLayout rootView;
    public final TextView tvTitle;
    /**
     * Three tab TextViews with their own fields; bind checks them in the order tvTab20, tvTab50,
     * tvTab100.
     */
    public final TextView tvTab20;
    public final TextView tvTab50;
    public final TextView tvTab100;
    public final ImageView ivHot;
    public final TextView tvHot;
    public final ImageView ivCold;
    public final TextView tvCold;
    /**
     * Nothing here sets an adapter or layout manager on either RecyclerView; callers must, or the
     * lists show nothing.
     */
    public final RecyclerView rvResult;
    public final RecyclerView rvNumbers;

    public FragmentObsanorResultProbabilityBinding(ConstraintLayout rootView, TextView tvTitle, TextView tvTab20, TextView tvTab50, TextView tvTab100, ImageView ivHot, TextView tvHot, ImageView ivCold, TextView tvCold, RecyclerView rvResult, RecyclerView rvNumbers) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvTab20 = tvTab20;
        this.tvTab50 = tvTab50;
        this.tvTab100 = tvTab100;
        this.ivHot = ivHot;
        this.tvHot = tvHot;
        this.ivCold = ivCold;
        this.tvCold = tvCold;
        this.rvResult = rvResult;
        this.rvNumbers = rvNumbers;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentObsanorResultProbabilityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentObsanorResultProbabilityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets a given parent supply layout params; addView attaches
        // only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_obsanor_result_probability, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentObsanorResultProbabilityBinding bind(@NonNull View rootView) {
        // id holds the ID of the current lookup; for example, if ivHot is missing, the four
        // TextView lookups before it pass, the break leaves id at R.id.ivHot and the message ends
        // in id/ivHot.
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTab20;
            TextView tvTab20 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab20 == null) {
                break missingId;
            }

            id = R.id.tvTab50;
            TextView tvTab50 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab50 == null) {
                break missingId;
            }

            id = R.id.tvTab100;
            TextView tvTab100 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab100 == null) {
                break missingId;
            }

            id = R.id.ivHot;
            // A view with this ID that is not an ImageView fails the generic lookup's cast with
            // ClassCastException rather than the missing-view exception.
            ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.tvHot;
            TextView tvHot = ViewBindings.findChildViewById(rootView, id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.ivCold;
            ImageView ivCold = ViewBindings.findChildViewById(rootView, id);
            if (ivCold == null) {
                break missingId;
            }

            id = R.id.tvCold;
            TextView tvCold = ViewBindings.findChildViewById(rootView, id);
            if (tvCold == null) {
                break missingId;
            }

            id = R.id.rvResult;
            RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
            if (rvResult == null) {
                break missingId;
            }

            id = R.id.rvNumbers;
            RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
            if (rvNumbers == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new FragmentObsanorResultProbabilityBinding((ConstraintLayout) rootView, tvTitle, tvTab20, tvTab50, tvTab100, ivHot, tvHot, ivCold, tvCold, rvResult, rvNumbers);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
