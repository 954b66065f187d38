/*
 * Inflates or wraps the item_obsanor_number layout and gives callers typed references to its nine
 * child views plus the ConstraintLayout root. Both inflate overloads route through bind. bind
 * checks every id in declared order and throws at the first absent one, so any binding it returns
 * has every field filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.game.obsanor.play.HotColdTagView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_obsanor_number layout: the views its users read. */
public final class NumberItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Typed as HotColdTagView, so bind requires the view under this id to be that class. Any other
     * class fails with ClassCastException inside bind.
     */
    public final HotColdTagView viewHotCold;
    public final MaterialCardView cardView;
    public final ConstraintLayout clNumber;
    /**
     * Plain View fields accept a view of any class under their id, so bind checks only that each
     * one is present.
     */
    public final View viewClickArea;
    public final TextView tvNumber;
    public final View viewColorLeft;
    public final View viewColorRight;
    public final ImageView ivCheckMark;
    public final View viewAccent;

    /**
     * Assigns the arguments without checks. Only bind guarantees that each is non-null.
     */
    public NumberItemBinding(ConstraintLayout rootView, HotColdTagView viewHotCold, MaterialCardView cardView, ConstraintLayout clNumber, View viewClickArea, TextView tvNumber, View viewColorLeft, View viewColorRight, ImageView ivCheckMark, View viewAccent) {
        this.rootView = rootView;
        this.viewHotCold = viewHotCold;
        this.cardView = cardView;
        this.clNumber = clNumber;
        this.viewClickArea = viewClickArea;
        this.tvNumber = tvNumber;
        this.viewColorLeft = viewColorLeft;
        this.viewColorRight = viewColorRight;
        this.ivCheckMark = ivCheckMark;
        this.viewAccent = viewAccent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching builds LayoutParams of the parent's type and
        // returns the item root itself, which bind then searches.
        View root = inflater.inflate(R.layout.item_obsanor_number, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the view being searched for, and the
        // code below turns that id into a resource name.
        missingId: {
            id = R.id.viewHotCold;
            // Only descendants reached through rootView's children are searched. If rootView is
            // not a ViewGroup, this first lookup fails and the error names viewHotCold.
            HotColdTagView viewHotCold = ViewBindings.findChildViewById(rootView, id);
            if (viewHotCold == null) {
                break missingId;
            }

            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.clNumber;
            ConstraintLayout clNumber = ViewBindings.findChildViewById(rootView, id);
            if (clNumber == null) {
                break missingId;
            }

            id = R.id.viewClickArea;
            View viewClickArea = ViewBindings.findChildViewById(rootView, id);
            if (viewClickArea == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.viewColorLeft;
            View viewColorLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewColorLeft == null) {
                break missingId;
            }

            id = R.id.viewColorRight;
            View viewColorRight = ViewBindings.findChildViewById(rootView, id);
            if (viewColorRight == null) {
                break missingId;
            }

            id = R.id.ivCheckMark;
            ImageView ivCheckMark = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckMark == null) {
                break missingId;
            }

            id = R.id.viewAccent;
            View viewAccent = ViewBindings.findChildViewById(rootView, id);
            if (viewAccent == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all nine views are found.
            return new NumberItemBinding((ConstraintLayout) rootView, viewHotCold, cardView, clNumber, viewClickArea, tvNumber, viewColorLeft, viewColorRight, ivCheckMark, viewAccent);
        }
        // Example: if viewHotCold, cardView and clNumber exist but viewClickArea does not, the
        // fourth lookup breaks out and this call resolves R.id.viewClickArea to its name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
