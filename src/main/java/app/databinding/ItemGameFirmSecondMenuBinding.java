/*
 * Wraps an inflated item_game_firm_second_menu layout and exposes five children: an item
 * background view, a text label, a group-background view, a maintenance image and a maintenance
 * Group. inflate builds the hierarchy and passes it to bind. bind checks the five ids in order and
 * returns a binding only when every one is found; otherwise it throws with the first missing id's
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for item_game_firm_second_menu (GameFirmAdapter, horizontal firm tabs): only the views it reads.
 */
public final class ItemGameFirmSecondMenuBinding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout and handed out by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View vItemBg;
    @NonNull
    public final TextView tvText;
    /**
     * v_group_bg, iv_maintain and group_maintain use the same id names as in item_game_firm, but
     * each binding searches only under its own root.
     */
    @NonNull
    public final View vGroupBg;
    @NonNull
    public final ImageView ivMaintain;
    /**
     * A ConstraintLayout Group, so a visibility change applies to every view it references in the
     * layout.
     */
    @NonNull
    public final Group groupMaintain;

    /**
     * Private, so instances exist only after bind has found all five views.
     */
    private ItemGameFirmSecondMenuBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View vItemBg,
            @NonNull TextView tvText,
            @NonNull View vGroupBg,
            @NonNull ImageView ivMaintain,
            @NonNull Group groupMaintain) {
        this.rootView = rootView;
        this.vItemBg = vItemBg;
        this.tvText = tvText;
        this.vGroupBg = vGroupBg;
        this.ivMaintain = ivMaintain;
        this.groupMaintain = groupMaintain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameFirmSecondMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameFirmSecondMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets false and the attach is done by hand. With attachToParent true the
        // parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_game_firm_second_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameFirmSecondMenuBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break reports the missing view. Example: if
        // v_item_bg and tv_text exist but v_group_bg does not, id is R.id.v_group_bg when the
        // block exits, and the last two views are never searched.
        missingId: {
            id = R.id.v_item_bg;
            View vItemBg = ViewBindings.findChildViewById(rootView, id);
            if (vItemBg == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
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

            id = R.id.group_maintain;
            Group groupMaintain = ViewBindings.findChildViewById(rootView, id);
            if (groupMaintain == null) {
                break missingId;
            }

            // Casting to ConstraintLayout throws ClassCastException if the layout's root is
            // another type.
            return new ItemGameFirmSecondMenuBinding((ConstraintLayout) rootView, vItemBg, tvText, vGroupBg, ivMaintain, groupMaintain);
        }
        // Converts the numeric id into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
