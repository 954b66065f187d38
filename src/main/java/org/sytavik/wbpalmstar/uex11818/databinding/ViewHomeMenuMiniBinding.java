/*
 * Gives typed references to the views of the view_home_menu_mini layout: a LinearLayout root with
 * nine required descendants, among them a FrameLayout and a RecyclerView. inflate hands the
 * inflated root to bind. bind looks up the nine ids in declaration order and throws a
 * NullPointerException naming the first one absent. Only a complete set reaches the constructor,
 * which stores the views in public final fields.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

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

/** Binding for the view_home_menu_mini layout: the views its users read. */
public final class ViewHomeMenuMiniBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout. The container field is a separate descendant
     * with its own id, not this view.
     */
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvMore;
    public final FrameLayout layoutList;
    public final ImageView ivBackground;
    public final ImageView btnArrowLeft;
    /**
     * Bound only as the RecyclerView instance. Its adapter and layout manager are not set here and
     * stay as the layout leaves them until a caller assigns them.
     */
    public final RecyclerView rvMiniGames;
    public final ImageView btnArrowRight;

    /**
     * Public, and stores its arguments as given, without the lookups bind performs.
     */
    public ViewHomeMenuMiniBinding(LinearLayout rootView, LinearLayout container, ImageView ivIcon, TextView tvTitle, TextView tvMore, FrameLayout layoutList, ImageView ivBackground, ImageView btnArrowLeft, RecyclerView rvMiniGames, ImageView btnArrowRight) {
        this.rootView = rootView;
        this.container = container;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
        this.layoutList = layoutList;
        this.ivBackground = ivBackground;
        this.btnArrowLeft = btnArrowLeft;
        this.rvMiniGames = rvMiniGames;
        this.btnArrowRight = btnArrowRight;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeMenuMiniBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomeMenuMiniBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false keeps the XML layout params and still
        // returns the layout root. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_home_menu_mini, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeMenuMiniBinding bind(@NonNull View rootView) {
        // Records the id being looked up, so the error after the block can name the view that was
        // missing.
        int id;
        missingId: {
            // The first of nine lookups. Example: if only rvMiniGames is absent, the first seven
            // lookups succeed and the exception names R.id.rvMiniGames.
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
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

            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.layoutList;
            FrameLayout layoutList = ViewBindings.findChildViewById(rootView, id);
            if (layoutList == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.btnArrowLeft;
            ImageView btnArrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnArrowLeft == null) {
                break missingId;
            }

            id = R.id.rvMiniGames;
            RecyclerView rvMiniGames = ViewBindings.findChildViewById(rootView, id);
            if (rvMiniGames == null) {
                break missingId;
            }

            id = R.id.btnArrowRight;
            ImageView btnArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (btnArrowRight == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast only after all nine views have
            // been found.
            return new ViewHomeMenuMiniBinding((LinearLayout) rootView, container, ivIcon, tvTitle, tvMore, layoutList, ivBackground, btnArrowLeft, rvMiniGames, btnArrowRight);
        }
        // getResourceName gives the package:id/name form that the message uses.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
