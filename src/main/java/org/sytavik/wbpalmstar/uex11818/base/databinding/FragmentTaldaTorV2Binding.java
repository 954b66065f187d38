/*
 * Gives typed access to the 31 required child views of the fragment_talda_tor_v2 layout plus its
 * ConstraintLayout root. inflate turns the layout into a view tree and forwards the root to bind.
 * bind looks the children up one by one in declaration order and either throws on the first
 * missing id or passes all of them to the positional constructor. The fields are final and set
 * once, so a layout change that adds, renames or removes an id must be matched in the fields, the
 * constructor and bind together.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.LimitPopupHeightSpinner;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_talda_tor_v2 layout: the views its users read. */
public final class FragmentTaldaTorV2Binding implements ViewBinding {
    /**
     * Root view, the same object getRoot returns; bind casts the passed view to ConstraintLayout,
     * so a root of another type throws ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final RecyclerView rvTab;
    /**
     * Declared as plain View, so no subtype members are reachable through this and the other
     * View-typed fields without a cast.
     */
    public final View vTabLine;
    public final View vSpGroupBg;
    public final View vSpDate;
    public final TextView tvSpDate;
    public final ImageView ivSpDateArrow;
    /**
     * Each of spDate, spGame and spStatus follows a View, a TextView and an ImageView sharing its
     * Sp name part, and bind looks them up in that same four-step order.
     */
    public final LimitPopupHeightSpinner spDate;
    public final View vSpGame;
    public final TextView tvSpGame;
    public final ImageView ivSpGameArrow;
    public final LimitPopupHeightSpinner spGame;
    /**
     * A ConstraintLayout Group: setting its visibility changes the visibility of the views it
     * references, yet it is found and kept like any other child.
     */
    public final Group groupSpStatus;
    public final View vSpStatus;
    public final TextView tvSpStatus;
    public final ImageView ivSpStatusArrow;
    public final LimitPopupHeightSpinner spStatus;
    public final TextView tvSearch;
    /**
     * srlHeader and srlFooter hold ClassicsHeader and ClassicsFooter views; a view nested at any
     * depth below the root is reachable, since the lookup searches every descendant.
     */
    public final SmartRefreshLayout srlRefresh;
    public final ClassicsHeader srlHeader;
    public final RecyclerView rvTaldaTor;
    public final ClassicsFooter srlFooter;
    public final View vBottomInfoBg;
    public final View vBottomInfoTopTemp;
    /**
     * Eight TextViews in title/text pairs from First to Fourth; all share one type, so the
     * constructor cannot catch a swap among them.
     */
    public final TextView tvBottomFirstTitle;
    public final TextView tvBottomFirstText;
    public final TextView tvBottomSecondTitle;
    public final TextView tvBottomSecondText;
    public final TextView tvBottomThirdTitle;
    public final TextView tvBottomThirdText;
    public final TextView tvBottomFourthTitle;
    public final TextView tvBottomFourthText;

    /**
     * Takes 32 arguments, the root first and then the children in field order, and stores each one
     * unchanged; any caller other than bind must keep this exact order.
     */
    public FragmentTaldaTorV2Binding(ConstraintLayout rootView, RecyclerView rvTab, View vTabLine, View vSpGroupBg, View vSpDate, TextView tvSpDate, ImageView ivSpDateArrow, LimitPopupHeightSpinner spDate, View vSpGame, TextView tvSpGame, ImageView ivSpGameArrow, LimitPopupHeightSpinner spGame, Group groupSpStatus, View vSpStatus, TextView tvSpStatus, ImageView ivSpStatusArrow, LimitPopupHeightSpinner spStatus, TextView tvSearch, SmartRefreshLayout srlRefresh, ClassicsHeader srlHeader, RecyclerView rvTaldaTor, ClassicsFooter srlFooter, View vBottomInfoBg, View vBottomInfoTopTemp, TextView tvBottomFirstTitle, TextView tvBottomFirstText, TextView tvBottomSecondTitle, TextView tvBottomSecondText, TextView tvBottomThirdTitle, TextView tvBottomThirdText, TextView tvBottomFourthTitle, TextView tvBottomFourthText) {
        this.rootView = rootView;
        this.rvTab = rvTab;
        this.vTabLine = vTabLine;
        this.vSpGroupBg = vSpGroupBg;
        this.vSpDate = vSpDate;
        this.tvSpDate = tvSpDate;
        this.ivSpDateArrow = ivSpDateArrow;
        this.spDate = spDate;
        this.vSpGame = vSpGame;
        this.tvSpGame = tvSpGame;
        this.ivSpGameArrow = ivSpGameArrow;
        this.spGame = spGame;
        this.groupSpStatus = groupSpStatus;
        this.vSpStatus = vSpStatus;
        this.tvSpStatus = tvSpStatus;
        this.ivSpStatusArrow = ivSpStatusArrow;
        this.spStatus = spStatus;
        this.tvSearch = tvSearch;
        this.srlRefresh = srlRefresh;
        this.srlHeader = srlHeader;
        this.rvTaldaTor = rvTaldaTor;
        this.srlFooter = srlFooter;
        this.vBottomInfoBg = vBottomInfoBg;
        this.vBottomInfoTopTemp = vBottomInfoTopTemp;
        this.tvBottomFirstTitle = tvBottomFirstTitle;
        this.tvBottomFirstText = tvBottomFirstText;
        this.tvBottomSecondTitle = tvBottomSecondTitle;
        this.tvBottomSecondText = tvBottomSecondText;
        this.tvBottomThirdTitle = tvBottomThirdTitle;
        this.tvBottomThirdText = tvBottomThirdText;
        this.tvBottomFourthTitle = tvBottomFourthTitle;
        this.tvBottomFourthText = tvBottomFourthText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaldaTorV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent leaves the root without parent layout params, so its
        // layout_width and layout_height take effect only once some parent adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaldaTorV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent is used only to build layout
        // params and the branch below adds the root; that branch needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_talda_tor_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view throws with the root already attached to
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentTaldaTorV2Binding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; it is read after the labeled block only when a
        // lookup failed.
        int id;
        // Any break jumps past the return to the error code below; reaching the return means all
        // 31 lookups found a view.
        missingId: {
            // Lookups run in field order and stop at the first null, so with several ids missing
            // only the earliest is reported; if both tvSearch and srlFooter are absent, id is
            // R.id.tvSearch when the block is left.
            id = R.id.rvTab;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when the id is absent.
            RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            id = R.id.vTabLine;
            View vTabLine = ViewBindings.findChildViewById(rootView, id);
            if (vTabLine == null) {
                break missingId;
            }

            id = R.id.vSpGroupBg;
            View vSpGroupBg = ViewBindings.findChildViewById(rootView, id);
            if (vSpGroupBg == null) {
                break missingId;
            }

            id = R.id.vSpDate;
            View vSpDate = ViewBindings.findChildViewById(rootView, id);
            if (vSpDate == null) {
                break missingId;
            }

            id = R.id.tvSpDate;
            TextView tvSpDate = ViewBindings.findChildViewById(rootView, id);
            if (tvSpDate == null) {
                break missingId;
            }

            id = R.id.ivSpDateArrow;
            ImageView ivSpDateArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSpDateArrow == null) {
                break missingId;
            }

            id = R.id.spDate;
            // The generic lookup takes its type from the variable, so a view of another class
            // under this id fails with ClassCastException here rather than returning null.
            LimitPopupHeightSpinner spDate = ViewBindings.findChildViewById(rootView, id);
            if (spDate == null) {
                break missingId;
            }

            id = R.id.vSpGame;
            View vSpGame = ViewBindings.findChildViewById(rootView, id);
            if (vSpGame == null) {
                break missingId;
            }

            id = R.id.tvSpGame;
            TextView tvSpGame = ViewBindings.findChildViewById(rootView, id);
            if (tvSpGame == null) {
                break missingId;
            }

            id = R.id.ivSpGameArrow;
            ImageView ivSpGameArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSpGameArrow == null) {
                break missingId;
            }

            id = R.id.spGame;
            LimitPopupHeightSpinner spGame = ViewBindings.findChildViewById(rootView, id);
            if (spGame == null) {
                break missingId;
            }

            id = R.id.groupSpStatus;
            Group groupSpStatus = ViewBindings.findChildViewById(rootView, id);
            if (groupSpStatus == null) {
                break missingId;
            }

            id = R.id.vSpStatus;
            View vSpStatus = ViewBindings.findChildViewById(rootView, id);
            if (vSpStatus == null) {
                break missingId;
            }

            id = R.id.tvSpStatus;
            TextView tvSpStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSpStatus == null) {
                break missingId;
            }

            id = R.id.ivSpStatusArrow;
            ImageView ivSpStatusArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSpStatusArrow == null) {
                break missingId;
            }

            id = R.id.spStatus;
            LimitPopupHeightSpinner spStatus = ViewBindings.findChildViewById(rootView, id);
            if (spStatus == null) {
                break missingId;
            }

            id = R.id.tvSearch;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            // The refresh layout, its header and footer views and rvTaldaTor are all required; a
            // layout lacking any of them makes bind throw.
            id = R.id.srlRefresh;
            SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srlRefresh == null) {
                break missingId;
            }

            id = R.id.srlHeader;
            ClassicsHeader srlHeader = ViewBindings.findChildViewById(rootView, id);
            if (srlHeader == null) {
                break missingId;
            }

            id = R.id.rvTaldaTor;
            RecyclerView rvTaldaTor = ViewBindings.findChildViewById(rootView, id);
            if (rvTaldaTor == null) {
                break missingId;
            }

            id = R.id.srlFooter;
            ClassicsFooter srlFooter = ViewBindings.findChildViewById(rootView, id);
            if (srlFooter == null) {
                break missingId;
            }

            id = R.id.vBottomInfoBg;
            View vBottomInfoBg = ViewBindings.findChildViewById(rootView, id);
            if (vBottomInfoBg == null) {
                break missingId;
            }

            id = R.id.vBottomInfoTopTemp;
            View vBottomInfoTopTemp = ViewBindings.findChildViewById(rootView, id);
            if (vBottomInfoTopTemp == null) {
                break missingId;
            }

            id = R.id.tvBottomFirstTitle;
            TextView tvBottomFirstTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomFirstTitle == null) {
                break missingId;
            }

            id = R.id.tvBottomFirstText;
            TextView tvBottomFirstText = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomFirstText == null) {
                break missingId;
            }

            id = R.id.tvBottomSecondTitle;
            TextView tvBottomSecondTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomSecondTitle == null) {
                break missingId;
            }

            id = R.id.tvBottomSecondText;
            TextView tvBottomSecondText = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomSecondText == null) {
                break missingId;
            }

            id = R.id.tvBottomThirdTitle;
            TextView tvBottomThirdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomThirdTitle == null) {
                break missingId;
            }

            id = R.id.tvBottomThirdText;
            TextView tvBottomThirdText = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomThirdText == null) {
                break missingId;
            }

            id = R.id.tvBottomFourthTitle;
            TextView tvBottomFourthTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomFourthTitle == null) {
                break missingId;
            }

            id = R.id.tvBottomFourthText;
            TextView tvBottomFourthText = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomFourthText == null) {
                break missingId;
            }

            // Passes the 31 found views, with the root first, in the constructor's positional
            // order; the root is cast here, only after every child has been found.
            return new FragmentTaldaTorV2Binding((ConstraintLayout) rootView, rvTab, vTabLine, vSpGroupBg, vSpDate, tvSpDate, ivSpDateArrow, spDate, vSpGame, tvSpGame, ivSpGameArrow, spGame, groupSpStatus, vSpStatus, tvSpStatus, ivSpStatusArrow, spStatus, tvSearch, srlRefresh, srlHeader, rvTaldaTor, srlFooter, vBottomInfoBg, vBottomInfoTopTemp, tvBottomFirstTitle, tvBottomFirstText, tvBottomSecondTitle, tvBottomSecondText, tvBottomThirdTitle, tvBottomThirdText, tvBottomFourthTitle, tvBottomFourthText);
        }
        // getResourceName maps the numeric id to its full package:type/entry name, so the error
        // names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller catching that type also catches a layout
        // lacking a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
