/*
 * Binds the item_casino_lobby_gaming_table layout: a ConstraintLayout root with twenty required
 * child views, including ShapeableImageViews, a RoadMapGridView and two ConstraintLayout Group
 * helpers. inflate builds the tree and hands it to bind, which looks up every child by id in
 * declaration order and builds the binding only when all twenty are present. A missing child stops
 * the lookups and throws NullPointerException naming it. The constructor only stores references,
 * so callers read and change the views through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.imageview.ShapeableImageView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby.RoadMapGridView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_casino_lobby_gaming_table layout: the views its users read. */
public final class ItemCasinoLobbyGamingTableBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot(); it is the same object passed to bind.
     */
    public final ConstraintLayout rootView;
    /**
     * Declared as a plain View, so any view class under this id satisfies the lookup.
     */
    public final View vTitleGroup;
    public final View vContent;
    public final TextView tvTitle;
    public final TextView tvTableName;
    public final TextView tvPeopleNumber;
    public final ImageView ivPeopleCount;
    /**
     * ShapeableImageView comes from the Material library; the view under this id must be that
     * class or a subclass.
     */
    public final ShapeableImageView dragAvatar;
    public final ShapeableImageView ivAvatar;
    /**
     * Declared as an ImageView, so the view with id dragAvatarName must be an ImageView or
     * subclass.
     */
    public final ImageView dragAvatarName;
    public final TextView tvDealerName;
    /**
     * Typed as the app's RoadMapGridView, so the view under this id must be that class.
     */
    public final RoadMapGridView viewRoadMapGrid;
    public final ImageView iconClickHere;
    public final TextView tvMaintain;
    /**
     * A Group is itself a View in the tree; setting its visibility applies to the views the layout
     * lists as its members.
     */
    public final Group groupMaintain;
    public final View vGoodRoadBg;
    public final ImageView dragAvatarLeftRoad;
    /**
     * Declared as a TextView even though the name begins with v, so the view under this id must be
     * a TextView.
     */
    public final TextView vGoodRoadName;
    public final ImageView dragAvatarRightRoad;
    public final View vGoodRoadBorder;
    /**
     * The second Group; like groupMaintain it is found by id like any other child.
     */
    public final Group groupGoodRoad;

    /**
     * Parameters come in the same order bind finds the views; many share a type, so swapping two
     * TextViews or ImageViews here would compile and silently bind the wrong views.
     */
    public ItemCasinoLobbyGamingTableBinding(ConstraintLayout rootView, View vTitleGroup, View vContent, TextView tvTitle, TextView tvTableName, TextView tvPeopleNumber, ImageView ivPeopleCount, ShapeableImageView dragAvatar, ShapeableImageView ivAvatar, ImageView dragAvatarName, TextView tvDealerName, RoadMapGridView viewRoadMapGrid, ImageView iconClickHere, TextView tvMaintain, Group groupMaintain, View vGoodRoadBg, ImageView dragAvatarLeftRoad, TextView vGoodRoadName, ImageView dragAvatarRightRoad, View vGoodRoadBorder, Group groupGoodRoad) {
        this.rootView = rootView;
        this.vTitleGroup = vTitleGroup;
        this.vContent = vContent;
        this.tvTitle = tvTitle;
        this.tvTableName = tvTableName;
        this.tvPeopleNumber = tvPeopleNumber;
        this.ivPeopleCount = ivPeopleCount;
        this.dragAvatar = dragAvatar;
        this.ivAvatar = ivAvatar;
        this.dragAvatarName = dragAvatarName;
        this.tvDealerName = tvDealerName;
        this.viewRoadMapGrid = viewRoadMapGrid;
        this.iconClickHere = iconClickHere;
        this.tvMaintain = tvMaintain;
        this.groupMaintain = groupMaintain;
        this.vGoodRoadBg = vGoodRoadBg;
        this.dragAvatarLeftRoad = dragAvatarLeftRoad;
        this.vGoodRoadName = vGoodRoadName;
        this.dragAvatarRightRoad = dragAvatarRightRoad;
        this.vGoodRoadBorder = vGoodRoadBorder;
        this.groupGoodRoad = groupGoodRoad;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCasinoLobbyGamingTableBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root takes no layout params from a container at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCasinoLobbyGamingTableBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does, and a true attachToParent with a null
        // parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.item_casino_lobby_gaming_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCasinoLobbyGamingTableBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so breaking out of this block leaves id on the
        // first view that was not found.
        missingId: {
            id = R.id.vTitleGroup;
            // findChildViewById returns a generic type; assigning it to the declared class inserts
            // a cast, so a wrong view class under an id throws ClassCastException instead of
            // reaching the missing-view path.
            View vTitleGroup = ViewBindings.findChildViewById(rootView, id);
            if (vTitleGroup == null) {
                break missingId;
            }

            id = R.id.vContent;
            View vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTableName;
            TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
            if (tvTableName == null) {
                break missingId;
            }

            id = R.id.tvPeopleNumber;
            TextView tvPeopleNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPeopleNumber == null) {
                break missingId;
            }

            id = R.id.ivPeopleCount;
            ImageView ivPeopleCount = ViewBindings.findChildViewById(rootView, id);
            if (ivPeopleCount == null) {
                break missingId;
            }

            id = R.id.dragAvatar;
            // Needs a ShapeableImageView here; a plain ImageView under this id fails at this
            // assignment.
            ShapeableImageView dragAvatar = ViewBindings.findChildViewById(rootView, id);
            if (dragAvatar == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.dragAvatarName;
            ImageView dragAvatarName = ViewBindings.findChildViewById(rootView, id);
            if (dragAvatarName == null) {
                break missingId;
            }

            id = R.id.tvDealerName;
            TextView tvDealerName = ViewBindings.findChildViewById(rootView, id);
            if (tvDealerName == null) {
                break missingId;
            }

            id = R.id.viewRoadMapGrid;
            // The road map grid is required; without it the binding cannot be built.
            RoadMapGridView viewRoadMapGrid = ViewBindings.findChildViewById(rootView, id);
            if (viewRoadMapGrid == null) {
                break missingId;
            }

            id = R.id.iconClickHere;
            ImageView iconClickHere = ViewBindings.findChildViewById(rootView, id);
            if (iconClickHere == null) {
                break missingId;
            }

            id = R.id.tvMaintain;
            TextView tvMaintain = ViewBindings.findChildViewById(rootView, id);
            if (tvMaintain == null) {
                break missingId;
            }

            id = R.id.groupMaintain;
            // Groups are looked up the same way as ordinary views and are required like them.
            Group groupMaintain = ViewBindings.findChildViewById(rootView, id);
            if (groupMaintain == null) {
                break missingId;
            }

            id = R.id.vGoodRoadBg;
            View vGoodRoadBg = ViewBindings.findChildViewById(rootView, id);
            if (vGoodRoadBg == null) {
                break missingId;
            }

            id = R.id.dragAvatarLeftRoad;
            ImageView dragAvatarLeftRoad = ViewBindings.findChildViewById(rootView, id);
            if (dragAvatarLeftRoad == null) {
                break missingId;
            }

            id = R.id.vGoodRoadName;
            TextView vGoodRoadName = ViewBindings.findChildViewById(rootView, id);
            if (vGoodRoadName == null) {
                break missingId;
            }

            id = R.id.dragAvatarRightRoad;
            ImageView dragAvatarRightRoad = ViewBindings.findChildViewById(rootView, id);
            if (dragAvatarRightRoad == null) {
                break missingId;
            }

            id = R.id.vGoodRoadBorder;
            View vGoodRoadBorder = ViewBindings.findChildViewById(rootView, id);
            if (vGoodRoadBorder == null) {
                break missingId;
            }

            id = R.id.groupGoodRoad;
            Group groupGoodRoad = ViewBindings.findChildViewById(rootView, id);
            if (groupGoodRoad == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all twenty lookups succeed, so a missing
            // child is reported ahead of a wrong root type.
            return new ItemCasinoLobbyGamingTableBinding((ConstraintLayout) rootView, vTitleGroup, vContent, tvTitle, tvTableName, tvPeopleNumber, ivPeopleCount, dragAvatar, ivAvatar, dragAvatarName, tvDealerName, viewRoadMapGrid, iconClickHere, tvMaintain, groupMaintain, vGoodRoadBg, dragAvatarLeftRoad, vGoodRoadName, dragAvatarRightRoad, vGoodRoadBorder, groupGoodRoad);
        }
        // Example: if the first fourteen lookups succeed and vGoodRoadBg returns null, id holds
        // R.id.vGoodRoadBg, the last five lookups are skipped, and the message names vGoodRoadBg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
