/*
 * Wraps an inflated item_game layout and exposes eleven child views that bind requires, plus seven
 * more that the constructor looks up on its own. bind resolves the required views in a fixed order
 * and throws on the first missing id, naming it. Only after that does the constructor call
 * findViewById for the extra ids, and their result is not checked, so a hierarchy without them
 * still binds. Those extra fields hold whatever findViewById returns, which is null for an id
 * absent from the hierarchy.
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
 * Binding for item_game (ZenvoDexAdapter, ZenvoDexAdapter2): only the views it reads.
 */
public final class ItemGameBinding implements ViewBinding {
    /**
     * The same view bind received, cast to ConstraintLayout; the constructor also uses it as the
     * search root for the seven extra views.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View vBackground;
    @NonNull
    public final ImageView ivGameIcon;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivMaintainStatusBg;
    @NonNull
    public final View vMaintainStatus;
    @NonNull
    public final TextView tvMaintainStatus;
    @NonNull
    public final ImageView ivFirmTag;
    @NonNull
    public final ImageView ivFirmCode;
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final Group groupMaintainStatus;
    /** The tile's frame and the countdown line of the lobby game list (ui.lobby.GameListAdapter). */
    @NonNull
    public final View bgView;
    @NonNull
    public final TextView tvCountdown;
    /** The lottery lobby's game card views (app.gamelist.GameListAdapter). */
    @NonNull
    public final View cardView;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivBgTop;
    @NonNull
    public final ImageView ivHot;
    @NonNull
    public final TextView tvTime;

    /**
     * Private, so every instance comes from bind. The eleven parameters are already verified
     * non-null; the remaining fields are filled inside the body.
     */
    private ItemGameBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View vBackground,
            @NonNull ImageView ivGameIcon,
            @NonNull ImageView ivIcon,
            @NonNull ImageView ivMaintainStatusBg,
            @NonNull View vMaintainStatus,
            @NonNull TextView tvMaintainStatus,
            @NonNull ImageView ivFirmTag,
            @NonNull ImageView ivFirmCode,
            @NonNull ImageView ivFavorite,
            @NonNull TextView tvName,
            @NonNull Group groupMaintainStatus) {
        this.rootView = rootView;
        this.vBackground = vBackground;
        this.ivGameIcon = ivGameIcon;
        this.ivIcon = ivIcon;
        this.ivMaintainStatusBg = ivMaintainStatusBg;
        this.vMaintainStatus = vMaintainStatus;
        this.tvMaintainStatus = tvMaintainStatus;
        this.ivFirmTag = ivFirmTag;
        this.ivFirmCode = ivFirmCode;
        this.ivFavorite = ivFavorite;
        this.tvName = tvName;
        this.groupMaintainStatus = groupMaintainStatus;
        // These seven lookups run after the required fields are set and are not checked.
        // findViewById searches the root and its descendants and returns null when no view has the
        // id, so any of these fields is null when the inflated layout lacks that id.
        this.bgView = rootView.findViewById(R.id.bg_view);
        this.tvCountdown = rootView.findViewById(R.id.tv_countdown);
        this.cardView = rootView.findViewById(R.id.card_view);
        this.ivBg = rootView.findViewById(R.id.iv_bg);
        this.ivBgTop = rootView.findViewById(R.id.iv_bg_top);
        this.ivHot = rootView.findViewById(R.id.iv_hot);
        this.tvTime = rootView.findViewById(R.id.tv_time);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and attaching happens by hand below. When
        // attachToParent is true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGameBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each of the eleven searches, so a break leaves it naming the first
        // view that was not found. Example: if everything up to iv_maintain_status_bg exists but
        // v_maintain_status is missing, the block exits with id equal to R.id.v_maintain_status.
        // The seven views looked up in the constructor are never checked here.
        missingId: {
            id = R.id.v_background;
            View vBackground = ViewBindings.findChildViewById(rootView, id);
            if (vBackground == null) {
                break missingId;
            }

            id = R.id.iv_game_icon;
            ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGameIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_maintain_status_bg;
            ImageView ivMaintainStatusBg = ViewBindings.findChildViewById(rootView, id);
            if (ivMaintainStatusBg == null) {
                break missingId;
            }

            id = R.id.v_maintain_status;
            View vMaintainStatus = ViewBindings.findChildViewById(rootView, id);
            if (vMaintainStatus == null) {
                break missingId;
            }

            id = R.id.tv_maintain_status;
            TextView tvMaintainStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvMaintainStatus == null) {
                break missingId;
            }

            id = R.id.iv_firm_tag;
            ImageView ivFirmTag = ViewBindings.findChildViewById(rootView, id);
            if (ivFirmTag == null) {
                break missingId;
            }

            id = R.id.iv_firm_code;
            ImageView ivFirmCode = ViewBindings.findChildViewById(rootView, id);
            if (ivFirmCode == null) {
                break missingId;
            }

            id = R.id.iv_favorite;
            ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.group_maintain_status;
            Group groupMaintainStatus = ViewBindings.findChildViewById(rootView, id);
            if (groupMaintainStatus == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, or it throws ClassCastException. The
            // constructor then performs its extra findViewById lookups on this same root.
            return new ItemGameBinding((ConstraintLayout) rootView, vBackground, ivGameIcon, ivIcon, ivMaintainStatusBg, vMaintainStatus, tvMaintainStatus, ivFirmTag, ivFirmCode, ivFavorite, tvName, groupMaintainStatus);
        }
        // Turns the failing id into its package:type/entry resource name so the exception message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
