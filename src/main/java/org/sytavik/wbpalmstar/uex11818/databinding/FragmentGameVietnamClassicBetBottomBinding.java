/*
 * Wraps the fragment_game_vietnam_classic_bet_bottom layout. Its ConstraintLayout root holds bet
 * info, count, total money and balance texts, an EditText for the multiple, a RecyclerView of
 * chips, and clear, chase and bet texts. inflate builds the tree and bind resolves the nine child
 * views in field order, throwing NullPointerException on the first missing id, so callers get
 * either all views or an exception.
 */
package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_game_vietnam_classic_bet_bottom layout: the views its users read. */
public final class FragmentGameVietnamClassicBetBottomBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvBetInfo;
    public final TextView tvBetCount;
    public final TextView tvTotalBetMoney;
    public final TextView tvBalance;
    /**
     * Typed as EditText, so callers get its text as an Editable and can attach text watchers
     * without a cast.
     */
    public final EditText etBetMultiple;
    public final RecyclerView rvBetChips;
    public final TextView btnClear;
    public final TextView btnChase;
    public final TextView btnBet;

    public FragmentGameVietnamClassicBetBottomBinding(ConstraintLayout rootView, TextView tvBetInfo, TextView tvBetCount, TextView tvTotalBetMoney, TextView tvBalance, EditText etBetMultiple, RecyclerView rvBetChips, TextView btnClear, TextView btnChase, TextView btnBet) {
        this.rootView = rootView;
        this.tvBetInfo = tvBetInfo;
        this.tvBetCount = tvBetCount;
        this.tvTotalBetMoney = tvTotalBetMoney;
        this.tvBalance = tvBalance;
        this.etBetMultiple = etBetMultiple;
        this.rvBetChips = rvBetChips;
        this.btnClear = btnClear;
        this.btnChase = btnChase;
        this.btnBet = btnBet;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameVietnamClassicBetBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form: no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameVietnamClassicBetBottomBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than parent, which
        // bind needs; parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_game_vietnam_classic_bet_bottom, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGameVietnamClassicBetBottomBinding bind(@NonNull View rootView) {
        int id;
        // If etBetMultiple and btnBet were both absent, the break at etBetMultiple fires first, so
        // only that id is reported.
        missingId: {
            id = R.id.tvBetInfo;
            TextView tvBetInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBetInfo == null) {
                break missingId;
            }

            id = R.id.tvBetCount;
            TextView tvBetCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBetCount == null) {
                break missingId;
            }

            id = R.id.tvTotalBetMoney;
            TextView tvTotalBetMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalBetMoney == null) {
                break missingId;
            }

            id = R.id.tvBalance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.etBetMultiple;
            // A view at this id that is not an EditText throws ClassCastException on assignment
            // rather than reaching the missing-view message.
            EditText etBetMultiple = ViewBindings.findChildViewById(rootView, id);
            if (etBetMultiple == null) {
                break missingId;
            }

            id = R.id.rvBetChips;
            RecyclerView rvBetChips = ViewBindings.findChildViewById(rootView, id);
            if (rvBetChips == null) {
                break missingId;
            }

            id = R.id.btnClear;
            TextView btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btnChase;
            TextView btnChase = ViewBindings.findChildViewById(rootView, id);
            if (btnChase == null) {
                break missingId;
            }

            id = R.id.btnBet;
            TextView btnBet = ViewBindings.findChildViewById(rootView, id);
            if (btnBet == null) {
                break missingId;
            }

            // The root cast assumes a ConstraintLayout and throws ClassCastException for any other
            // root type.
            return new FragmentGameVietnamClassicBetBottomBinding((ConstraintLayout) rootView, tvBetInfo, tvBetCount, tvTotalBetMoney, tvBalance, etBetMultiple, rvBetChips, btnClear, btnChase, btnBet);
        }
        // The message carries the resource name, ending in id/ plus the entry, rather than the
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
