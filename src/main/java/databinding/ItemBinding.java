/*
 * Binds the item layout, a LinearLayout root with three ImageView children, and exposes each child
 * under two field names. bind finds firstImage, secondImage and thirdImage in that order, then the
 * constructor stores each view both in its own field and in its ivDice alias. root() and getRoot()
 * return the same object. A missing child stops bind with a NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item layout: the views its users read. */
public final class ItemBinding implements ViewBinding {
    /**
     * The layout root; both root() and getRoot() return this object.
     */
    public final LinearLayout rootView;
    /** The firstImage view under the name the result step uses. */
    public final ImageView ivDice1;
    /** The secondImage view under the name the result step uses. */
    public final ImageView ivDice2;
    /** The thirdImage view under the name the result step uses. */
    public final ImageView ivDice3;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;

    /**
     * Each image argument is stored twice, so ivDice1 and firstImage, ivDice2 and secondImage,
     * ivDice3 and thirdImage always point at the same view, and final fields keep each pair from
     * drifting apart.
     */
    public ItemBinding(LinearLayout rootView, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        this.rootView = rootView;
        this.ivDice1 = firstImage;
        this.ivDice2 = secondImage;
        this.ivDice3 = thirdImage;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    /** Same as getRoot(). */
    public LinearLayout root() {
        return rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root takes no layout params from a container here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the addView below does the attaching and
        // throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block, leaving id on the view that was missing.
        missingId: {
            id = R.id.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.thirdImage;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all three images are found, so a missing
            // child is reported first.
            return new ItemBinding((LinearLayout) rootView, firstImage, secondImage, thirdImage);
        }
        // Example: with firstImage present and secondImage absent, id holds R.id.secondImage,
        // thirdImage is never looked up, and the message names secondImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
