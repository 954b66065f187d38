/*
 * Holds the root FrameLayout of dialog_vn_notices and fifteen views under it. These include
 * background and title images, a LinearLayout content area with two texts and a RecyclerView, a
 * bottom FrameLayout with images and a submit text, a spacer view and a close icon. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, then call bind. bind
 * looks each view up in field order and constructs the holder only if every one is present.
 * Otherwise it throws with the name of the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_vn_notices layout: the views its users read. */
public final class DialogVnNoticesBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivBgLight;
    /**
     * A LinearLayout under the id content; a view of another class under that id makes bind throw
     * ClassCastException.
     */
    public final LinearLayout content;
    public final ImageView ivTopBg;
    public final ImageView ivTitle;
    public final ImageView ivMidBg;
    public final TextView itemTitle;
    public final TextView itemText2;
    public final RecyclerView recycler;
    /**
     * Typed as FrameLayout, so bind requires that class under bottomNavLine.
     */
    public final FrameLayout bottomNavLine;
    public final ImageView ivBottomBg;
    public final ImageView ivBottomBoyImg;
    public final ImageView ivGoPageBtn;
    public final TextView itemSubmit;
    /**
     * Declared as plain View, so any view class under this id is accepted.
     */
    public final View bottomSpaceView;
    public final ImageView ivClose;

    /**
     * Assigns the given references without checks; the parameter order must match when called
     * outside bind.
     */
    public DialogVnNoticesBinding(FrameLayout rootView, ImageView ivBgLight, LinearLayout content, ImageView ivTopBg, ImageView ivTitle, ImageView ivMidBg, TextView itemTitle, TextView itemText2, RecyclerView recycler, FrameLayout bottomNavLine, ImageView ivBottomBg, ImageView ivBottomBoyImg, ImageView ivGoPageBtn, TextView itemSubmit, View bottomSpaceView, ImageView ivClose) {
        this.rootView = rootView;
        this.ivBgLight = ivBgLight;
        this.content = content;
        this.ivTopBg = ivTopBg;
        this.ivTitle = ivTitle;
        this.ivMidBg = ivMidBg;
        this.itemTitle = itemTitle;
        this.itemText2 = itemText2;
        this.recycler = recycler;
        this.bottomNavLine = bottomNavLine;
        this.ivBottomBg = ivBottomBg;
        this.ivBottomBoyImg = ivBottomBoyImg;
        this.ivGoPageBtn = ivGoPageBtn;
        this.itemSubmit = itemSubmit;
        this.bottomSpaceView = bottomSpaceView;
        this.ivClose = ivClose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVnNoticesBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVnNoticesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so a non-null parent only provides layout params; a null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.dialog_vn_notices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVnNoticesBinding bind(@NonNull View rootView) {
        int id;
        // The label is the single exit for every failed lookup, and id still holds the id that
        // failed when control reaches the throw.
        missingId: {
            id = R.id.ivBgLight;
            // ViewBindings.findChildViewById looks among rootView's children and their
            // descendants, so a match on rootView's own id is not returned.
            ImageView ivBgLight = ViewBindings.findChildViewById(rootView, id);
            if (ivBgLight == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.ivTopBg;
            ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.ivTitle;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.ivMidBg;
            ImageView ivMidBg = ViewBindings.findChildViewById(rootView, id);
            if (ivMidBg == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.itemText2;
            TextView itemText2 = ViewBindings.findChildViewById(rootView, id);
            if (itemText2 == null) {
                break missingId;
            }

            // The RecyclerView is only found, not given an adapter or layout manager; that is left
            // to the code using the binding.
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.bottomNavLine;
            FrameLayout bottomNavLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavLine == null) {
                break missingId;
            }

            id = R.id.ivBottomBg;
            ImageView ivBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomBg == null) {
                break missingId;
            }

            id = R.id.ivBottomBoyImg;
            ImageView ivBottomBoyImg = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomBoyImg == null) {
                break missingId;
            }

            id = R.id.ivGoPageBtn;
            ImageView ivGoPageBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivGoPageBtn == null) {
                break missingId;
            }

            id = R.id.itemSubmit;
            TextView itemSubmit = ViewBindings.findChildViewById(rootView, id);
            if (itemSubmit == null) {
                break missingId;
            }

            id = R.id.bottomSpaceView;
            View bottomSpaceView = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpaceView == null) {
                break missingId;
            }

            // Last lookup, so if ivClose is the only view missing, every earlier view has been
            // found and ivClose is named in the error.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all fifteen lookups.
            return new DialogVnNoticesBinding((FrameLayout) rootView, ivBgLight, content, ivTopBg, ivTitle, ivMidBg, itemTitle, itemText2, recycler, bottomNavLine, ivBottomBg, ivBottomBoyImg, ivGoPageBtn, itemSubmit, bottomSpaceView, ivClose);
        }
        // The message carries the full resource name of the id, such as one ending in id/ivClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
