/*
 * Holds typed references to two matching groups in the baccarat_result_container layout, each made
 * of three card image views and one point text view. bind looks up the eight views by ID in field
 * order, first group then second, and throws naming the first missing ID. inflate builds the tree
 * and hands its root to bind.
 */
package databinding;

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

/** Binding for the baccarat_result_container layout: the views its users read. */
public final class BaccaratResultContainerBinding implements ViewBinding {
    /**
     * Layout root, cast to LinearLayout in bind.
     */
    public final LinearLayout rootView;
    /**
     * First group: three card images followed by their point text, found in that order.
     */
    public final ImageView ivFirstCard1;
    public final ImageView ivFirstCard2;
    public final ImageView ivFirstCard3;
    public final TextView tvFirstPoint;
    /**
     * Second group, laid out the same as the first. Its lookups run only after every first-group
     * view has been found.
     */
    public final ImageView ivSecondCard1;
    public final ImageView ivSecondCard2;
    public final ImageView ivSecondCard3;
    public final TextView tvSecondPoint;

    /**
     * Stores the arguments unchecked. The card parameters are all ImageView, so swapping two of
     * them still compiles and binds the wrong slot.
     */
    public BaccaratResultContainerBinding(LinearLayout rootView, ImageView ivFirstCard1, ImageView ivFirstCard2, ImageView ivFirstCard3, TextView tvFirstPoint, ImageView ivSecondCard1, ImageView ivSecondCard2, ImageView ivSecondCard3, TextView tvSecondPoint) {
        this.rootView = rootView;
        this.ivFirstCard1 = ivFirstCard1;
        this.ivFirstCard2 = ivFirstCard2;
        this.ivFirstCard3 = ivFirstCard3;
        this.tvFirstPoint = tvFirstPoint;
        this.ivSecondCard1 = ivSecondCard1;
        this.ivSecondCard2 = ivSecondCard2;
        this.ivSecondCard3 = ivSecondCard3;
        this.tvSecondPoint = tvSecondPoint;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaccaratResultContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds the root to parent itself, so bind gets the layout root.
     * parent must be non-null if attachToParent is true.
     */
    @NonNull
    public static BaccaratResultContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.baccarat_result_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaccaratResultContainerBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out here with id set to the missing view's ID. For
        // example, a missing ivSecondCard2 means the first five views were found and id is left at
        // R.id.ivSecondCard2.
        missingId: {
            id = R.id.ivFirstCard1;
            ImageView ivFirstCard1 = ViewBindings.findChildViewById(rootView, id);
            if (ivFirstCard1 == null) {
                break missingId;
            }

            id = R.id.ivFirstCard2;
            ImageView ivFirstCard2 = ViewBindings.findChildViewById(rootView, id);
            if (ivFirstCard2 == null) {
                break missingId;
            }

            id = R.id.ivFirstCard3;
            ImageView ivFirstCard3 = ViewBindings.findChildViewById(rootView, id);
            if (ivFirstCard3 == null) {
                break missingId;
            }

            id = R.id.tvFirstPoint;
            TextView tvFirstPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvFirstPoint == null) {
                break missingId;
            }

            id = R.id.ivSecondCard1;
            ImageView ivSecondCard1 = ViewBindings.findChildViewById(rootView, id);
            if (ivSecondCard1 == null) {
                break missingId;
            }

            id = R.id.ivSecondCard2;
            ImageView ivSecondCard2 = ViewBindings.findChildViewById(rootView, id);
            if (ivSecondCard2 == null) {
                break missingId;
            }

            id = R.id.ivSecondCard3;
            ImageView ivSecondCard3 = ViewBindings.findChildViewById(rootView, id);
            if (ivSecondCard3 == null) {
                break missingId;
            }

            id = R.id.tvSecondPoint;
            TextView tvSecondPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvSecondPoint == null) {
                break missingId;
            }

            // Reached only when all eight views are non-null.
            return new BaccaratResultContainerBinding((LinearLayout) rootView, ivFirstCard1, ivFirstCard2, ivFirstCard3, tvFirstPoint, ivSecondCard1, ivSecondCard2, ivSecondCard3, tvSecondPoint);
        }
        // Turns the failed ID into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
