/*
 * Binds the view_home_menu_live layout, keeping typed references to nine child views plus the
 * LinearLayout root. The views are a controls row with images, a title, two arrow images and a
 * text, then a content frame holding a RecyclerView. inflate builds the layout and passes the root
 * to bind. bind resolves the nine IDs in a fixed order and returns an instance only when all are
 * found. Otherwise it throws NullPointerException naming the first ID it could not find.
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

/** Binding for the view_home_menu_live layout: the views its users read. */
public final class ViewHomeMenuLiveBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * A container found by ID, kept next to the individual views that bind also finds by ID; the
     * binding does not check whether those views sit inside it.
     */
    public final LinearLayout layoutControls;
    public final ImageView ivAccent;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final ImageView btnArrowLeft;
    public final ImageView btnArrowRight;
    public final TextView btnViewAll;
    /**
     * Typed as FrameLayout, so a view with this ID of another type throws ClassCastException at
     * the assignment in bind.
     */
    public final FrameLayout layoutContent;
    public final RecyclerView rvAlignLeft;

    public ViewHomeMenuLiveBinding(LinearLayout rootView, LinearLayout layoutControls, ImageView ivAccent, ImageView ivIcon, TextView tvTitle, ImageView btnArrowLeft, ImageView btnArrowRight, TextView btnViewAll, FrameLayout layoutContent, RecyclerView rvAlignLeft) {
        this.rootView = rootView;
        this.layoutControls = layoutControls;
        this.ivAccent = ivAccent;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.btnArrowLeft = btnArrowLeft;
        this.btnArrowRight = btnArrowRight;
        this.btnViewAll = btnViewAll;
        this.layoutContent = layoutContent;
        this.rvAlignLeft = rvAlignLeft;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeMenuLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomeMenuLiveBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation; the root is attached by
        // addView below, and a null parent with attachToParent true makes that call throw.
        View root = inflater.inflate(R.layout.view_home_menu_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeMenuLiveBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go layoutControls, ivAccent, ivIcon, tvTitle, btnArrowLeft, btnArrowRight,
        // btnViewAll, layoutContent, rvAlignLeft; e.g. if btnArrowRight is missing, the first five
        // succeed, id is R.id.btnArrowRight at the break, the last three are never searched, and
        // the message names btnArrowRight.
        missingId: {
            id = R.id.layoutControls;
            LinearLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
            if (layoutControls == null) {
                break missingId;
            }

            id = R.id.ivAccent;
            ImageView ivAccent = ViewBindings.findChildViewById(rootView, id);
            if (ivAccent == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.btnArrowLeft;
            ImageView btnArrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnArrowLeft == null) {
                break missingId;
            }

            id = R.id.btnArrowRight;
            ImageView btnArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (btnArrowRight == null) {
                break missingId;
            }

            id = R.id.btnViewAll;
            TextView btnViewAll = ViewBindings.findChildViewById(rootView, id);
            if (btnViewAll == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.rvAlignLeft;
            RecyclerView rvAlignLeft = ViewBindings.findChildViewById(rootView, id);
            if (rvAlignLeft == null) {
                break missingId;
            }

            // All nine lookups succeeded to get here; the root must still be a LinearLayout, or
            // this cast throws ClassCastException.
            return new ViewHomeMenuLiveBinding((LinearLayout) rootView, layoutControls, ivAccent, ivIcon, tvTitle, btnArrowLeft, btnArrowRight, btnViewAll, layoutContent, rvAlignLeft);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so the message always names a required view the root
        // lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
