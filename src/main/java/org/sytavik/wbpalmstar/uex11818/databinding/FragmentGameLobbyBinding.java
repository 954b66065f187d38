/*
 * Wraps the fragment_game_lobby layout. Its LinearLayout root holds a back image, a week-day
 * control made of a WeekDaySpinner with a text and an arrow, and account and lottery-result blocks
 * with their texts. It also holds a menu image, a divider, and two RecyclerViews for categories
 * and games. inflate builds the tree and passes its root to bind, which resolves the thirteen
 * child views in field order and throws on the first absent id. The fields are final, so a binding
 * always points at the views of the one tree it was bound to.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.home.WeekDaySpinner;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_game_lobby layout: the views its users read. */
public final class FragmentGameLobbyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    /**
     * btnWeekDay, btnAccount and btnLotteryResult are LinearLayouts and btnBack and btnMenu are
     * ImageViews, not Button widgets.
     */
    public final LinearLayout btnWeekDay;
    public final WeekDaySpinner weekDaySpinner;
    public final TextView tvWeekDay;
    public final ImageView ivWeekArrow;
    public final LinearLayout btnAccount;
    public final TextView tvAccount;
    public final LinearLayout btnLotteryResult;
    public final TextView tvLotteryResult;
    public final ImageView btnMenu;
    /**
     * Typed as a plain View, so any view class at this id satisfies the lookup.
     */
    public final View vDivider;
    public final RecyclerView rvGameCate;
    public final RecyclerView rvGameList;

    public FragmentGameLobbyBinding(LinearLayout rootView, ImageView btnBack, LinearLayout btnWeekDay, WeekDaySpinner weekDaySpinner, TextView tvWeekDay, ImageView ivWeekArrow, LinearLayout btnAccount, TextView tvAccount, LinearLayout btnLotteryResult, TextView tvLotteryResult, ImageView btnMenu, View vDivider, RecyclerView rvGameCate, RecyclerView rvGameList) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnWeekDay = btnWeekDay;
        this.weekDaySpinner = weekDaySpinner;
        this.tvWeekDay = tvWeekDay;
        this.ivWeekArrow = ivWeekArrow;
        this.btnAccount = btnAccount;
        this.tvAccount = tvAccount;
        this.btnLotteryResult = btnLotteryResult;
        this.tvLotteryResult = tvLotteryResult;
        this.btnMenu = btnMenu;
        this.vDivider = vDivider;
        this.rvGameCate = rvGameCate;
        this.rvGameList = rvGameList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameLobbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameLobbyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than parent, which
        // bind needs; parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_game_lobby, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameLobbyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order sets which id the error names when several are absent: with both
            // tvAccount and rvGameList missing, tvAccount is reported.
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnWeekDay;
            LinearLayout btnWeekDay = ViewBindings.findChildViewById(rootView, id);
            if (btnWeekDay == null) {
                break missingId;
            }

            id = R.id.weekDaySpinner;
            // Looked up as WeekDaySpinner; if the layout puts a different class at this id, the
            // assignment throws ClassCastException instead of the missing-view error.
            WeekDaySpinner weekDaySpinner = ViewBindings.findChildViewById(rootView, id);
            if (weekDaySpinner == null) {
                break missingId;
            }

            id = R.id.tvWeekDay;
            TextView tvWeekDay = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekDay == null) {
                break missingId;
            }

            id = R.id.ivWeekArrow;
            ImageView ivWeekArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivWeekArrow == null) {
                break missingId;
            }

            id = R.id.btnAccount;
            LinearLayout btnAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnAccount == null) {
                break missingId;
            }

            id = R.id.tvAccount;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.btnLotteryResult;
            LinearLayout btnLotteryResult = ViewBindings.findChildViewById(rootView, id);
            if (btnLotteryResult == null) {
                break missingId;
            }

            id = R.id.tvLotteryResult;
            TextView tvLotteryResult = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryResult == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.vDivider;
            // Because the declared type is View, this check fails only when the id is absent,
            // never because of the view's type.
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.rvGameCate;
            RecyclerView rvGameCate = ViewBindings.findChildViewById(rootView, id);
            if (rvGameCate == null) {
                break missingId;
            }

            id = R.id.rvGameList;
            RecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
            if (rvGameList == null) {
                break missingId;
            }

            // The root cast assumes a LinearLayout and throws ClassCastException for any other
            // root type.
            return new FragmentGameLobbyBinding((LinearLayout) rootView, btnBack, btnWeekDay, weekDaySpinner, tvWeekDay, ivWeekArrow, btnAccount, tvAccount, btnLotteryResult, tvLotteryResult, btnMenu, vDivider, rvGameCate, rvGameList);
        }
        // The message carries the resource name, ending in id/ plus the entry, rather than the
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
