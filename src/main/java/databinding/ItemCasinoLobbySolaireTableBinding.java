/*
 * Binds the item_casino_lobby_solaire_table layout, a ConstraintLayout root with fourteen required
 * children including a RoadMapGridView and two ConstraintLayout Groups. inflate creates the tree
 * and hands it to bind, which searches for each child by id in declaration order and builds the
 * binding only if all are found. The first missing child stops the search and produces a
 * NullPointerException carrying its resource name, and the root is cast only after the search
 * completes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.casino_lobby.RoadMapGridView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_casino_lobby_solaire_table layout: the views its users read. */
public final class ItemCasinoLobbySolaireTableBinding implements ViewBinding {
    /**
     * The layout root that getRoot() returns, the same object bind received.
     */
    public final ConstraintLayout rootView;
    /**
     * Declared as a plain View, so any view class under this id is accepted.
     */
    public final View vContent;
    public final TextView tvTableName;
    public final TextView tvPeopleNumber;
    public final ImageView ivPeopleCount;
    /**
     * Typed as the app's RoadMapGridView; the view under this id must be that class.
     */
    public final RoadMapGridView vRoadMap;
    public final ImageView ivMaintain;
    public final TextView tvMaintainClickHere;
    /**
     * A Group is a View in the tree whose visibility is applied to the views the layout lists as
     * its members.
     */
    public final Group groupMaintain;
    /**
     * A plain View, separate from the Group above despite the similar name.
     */
    public final View vMaintainGroup;
    public final ImageView ivLeftMaintain;
    public final TextView tvPositionA;
    public final ImageView ivRightMaintain;
    public final View vMaintain;
    public final Group groupGoodRoad;

    /**
     * Parameters follow bind's lookup order; several share a type, so reordering them would
     * compile yet attach fields to the wrong views.
     */
    public ItemCasinoLobbySolaireTableBinding(ConstraintLayout rootView, View vContent, TextView tvTableName, TextView tvPeopleNumber, ImageView ivPeopleCount, RoadMapGridView vRoadMap, ImageView ivMaintain, TextView tvMaintainClickHere, Group groupMaintain, View vMaintainGroup, ImageView ivLeftMaintain, TextView tvPositionA, ImageView ivRightMaintain, View vMaintain, Group groupGoodRoad) {
        this.rootView = rootView;
        this.vContent = vContent;
        this.tvTableName = tvTableName;
        this.tvPeopleNumber = tvPeopleNumber;
        this.ivPeopleCount = ivPeopleCount;
        this.vRoadMap = vRoadMap;
        this.ivMaintain = ivMaintain;
        this.tvMaintainClickHere = tvMaintainClickHere;
        this.groupMaintain = groupMaintain;
        this.vMaintainGroup = vMaintainGroup;
        this.ivLeftMaintain = ivLeftMaintain;
        this.tvPositionA = tvPositionA;
        this.ivRightMaintain = ivRightMaintain;
        this.vMaintain = vMaintain;
        this.groupGoodRoad = groupGoodRoad;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCasinoLobbySolaireTableBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so container layout params are not applied yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCasinoLobbySolaireTableBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to addView, which throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_casino_lobby_solaire_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCasinoLobbySolaireTableBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips every remaining lookup and leaves id naming the missing
        // view.
        missingId: {
            id = R.id.vContent;
            View vContent = ViewBindings.findChildViewById(rootView, id);
            if (vContent == null) {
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

            id = R.id.vRoadMap;
            // The generic lookup is cast to RoadMapGridView on assignment, so a view of another
            // class here throws ClassCastException rather than taking the missing-view path.
            RoadMapGridView vRoadMap = ViewBindings.findChildViewById(rootView, id);
            if (vRoadMap == null) {
                break missingId;
            }

            id = R.id.ivMaintain;
            ImageView ivMaintain = ViewBindings.findChildViewById(rootView, id);
            if (ivMaintain == null) {
                break missingId;
            }

            id = R.id.tvMaintainClickHere;
            TextView tvMaintainClickHere = ViewBindings.findChildViewById(rootView, id);
            if (tvMaintainClickHere == null) {
                break missingId;
            }

            id = R.id.groupMaintain;
            // The Group is required and found by id like any ordinary child.
            Group groupMaintain = ViewBindings.findChildViewById(rootView, id);
            if (groupMaintain == null) {
                break missingId;
            }

            id = R.id.vMaintainGroup;
            View vMaintainGroup = ViewBindings.findChildViewById(rootView, id);
            if (vMaintainGroup == null) {
                break missingId;
            }

            id = R.id.ivLeftMaintain;
            ImageView ivLeftMaintain = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftMaintain == null) {
                break missingId;
            }

            id = R.id.tvPositionA;
            TextView tvPositionA = ViewBindings.findChildViewById(rootView, id);
            if (tvPositionA == null) {
                break missingId;
            }

            id = R.id.ivRightMaintain;
            ImageView ivRightMaintain = ViewBindings.findChildViewById(rootView, id);
            if (ivRightMaintain == null) {
                break missingId;
            }

            id = R.id.vMaintain;
            View vMaintain = ViewBindings.findChildViewById(rootView, id);
            if (vMaintain == null) {
                break missingId;
            }

            id = R.id.groupGoodRoad;
            Group groupGoodRoad = ViewBindings.findChildViewById(rootView, id);
            if (groupGoodRoad == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all fourteen lookups succeed.
            return new ItemCasinoLobbySolaireTableBinding((ConstraintLayout) rootView, vContent, tvTableName, tvPeopleNumber, ivPeopleCount, vRoadMap, ivMaintain, tvMaintainClickHere, groupMaintain, vMaintainGroup, ivLeftMaintain, tvPositionA, ivRightMaintain, vMaintain, groupGoodRoad);
        }
        // Example: if vMaintainGroup, the ninth lookup, returns null, the five lookups after it
        // never run and the message names vMaintainGroup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
