/*
 * Wraps an inflated item_game_firm layout and exposes six children. These are the background and
 * icon images, a group-background view, a maintenance image, a divider image and a maintenance
 * Group. inflate creates the hierarchy and bind finds each child in a fixed order. It builds the
 * binding only when all six exist, and otherwise throws with the first missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for item_game_firm (GameFirmAdapter, vertical firm tabs): only the views it reads.
 */
public final class ItemGameFirmBinding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final View vGroupBg;
    @NonNull
    public final ImageView ivMaintain;
    /**
     * Typed ImageView, so the layout's view with id divider must be an ImageView here, while the
     * category binding reads the same id name as a plain View.
     */
    @NonNull
    public final ImageView divider;
    /**
     * A ConstraintLayout Group: changing its visibility applies to every view it references in the
     * layout, so the maintenance views can be shown or hidden together.
     */
    @NonNull
    public final Group groupMaintain;

    /**
     * Private; only bind calls it, after all six lookups have succeeded.
     */
    private ItemGameFirmBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBg,
            @NonNull ImageView ivIcon,
            @NonNull View vGroupBg,
            @NonNull ImageView ivMaintain,
            @NonNull ImageView divider,
            @NonNull Group groupMaintain) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivIcon = ivIcon;
        this.vGroupBg = vGroupBg;
        this.ivMaintain = ivMaintain;
        this.divider = divider;
        this.groupMaintain = groupMaintain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameFirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameFirmBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params. When attachToParent
        // is true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_game_firm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameFirmBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it on the missing view. Example: if
        // iv_bg, iv_icon and v_group_bg resolve but iv_maintain does not, the block exits with id
        // equal to R.id.iv_maintain, and divider and group_maintain are never searched.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.v_group_bg;
            View vGroupBg = ViewBindings.findChildViewById(rootView, id);
            if (vGroupBg == null) {
                break missingId;
            }

            id = R.id.iv_maintain;
            ImageView ivMaintain = ViewBindings.findChildViewById(rootView, id);
            if (ivMaintain == null) {
                break missingId;
            }

            id = R.id.divider;
            ImageView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.group_maintain;
            Group groupMaintain = ViewBindings.findChildViewById(rootView, id);
            if (groupMaintain == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, or it throws ClassCastException.
            return new ItemGameFirmBinding((ConstraintLayout) rootView, ivBg, ivIcon, vGroupBg, ivMaintain, divider, groupMaintain);
        }
        // Turns the failing id into its package:type/entry name so the exception says which view
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
