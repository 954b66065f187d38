/*
 * Gives typed access to the fragment_vi_menu tree: a root LinearLayout and thirty-one required
 * descendants, most of them TextViews whose names begin with menu. inflate creates the tree and
 * passes it to bind, which can also be used on a tree the caller already has. bind checks the
 * thirty-one IDs in declaration order and reaches the constructor only when every one resolves, so
 * an instance it returns never holds a null field. The first unresolved ID ends the search and is
 * reported by resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_vi_menu layout: the views its users read. */
public final class FragmentViMenuBinding implements ViewBinding {
    /**
     * Top-level LinearLayout; bind obtains it by casting its argument, never by an ID lookup.
     */
    public final LinearLayout rootView;
    /**
     * Declared as a plain View, so bind accepts any view type under this ID.
     */
    public final View vMenuStatusBarTemp;
    /**
     * blockProfile and blockLogin are both required, so bind fails if either is absent; bind does
     * not decide which one is shown.
     */
    public final LinearLayout blockProfile;
    public final ImageView ivHead;
    public final TextView tvMoney;
    public final TextView btnCashSave;
    public final LinearLayout blockLogin;
    public final TextView btnLogin;
    public final TextView btnRegister;
    /**
     * layoutTodayWin and tvTodayWin have separate IDs, and the TextView is looked up from the root
     * on its own, so it need not be a direct child of the LinearLayout.
     */
    public final LinearLayout layoutTodayWin;
    public final TextView tvTodayWin;
    public final TextView tvUnsettled;
    public final LinearLayout blockGameButtons;
    public final ImageView ivBanner;
    /**
     * The menu TextViews run through menuOut; field order, constructor order, lookup order in bind
     * and argument order in the final call all match, and a new entry must be added in all four
     * places.
     */
    public final TextView menuUnsettled;
    public final TextView menuTodayWin;
    public final TextView menuBetHistory;
    public final TextView menuLotteryResult;
    public final TextView menuGameRule;
    public final TextView menuRank;
    public final TextView menuChaseRecord;
    public final TextView menuWebLink;
    public final TextView menuOsSetting;
    public final TextView menuHome;
    /**
     * Seven menuLanguage fields, each bound to its own ID; bind treats them like every other
     * entry, with no grouping.
     */
    public final TextView menuLanguageCode;
    public final TextView menuLanguageVi;
    public final TextView menuLanguageCn;
    public final TextView menuLanguageEn;
    public final TextView menuLanguageTh;
    public final TextView menuLanguagePh;
    public final TextView menuLanguageId;
    public final TextView menuOut;

    /**
     * Thirty-two parameters, root first, assigned without checks. Many share the TextView type, so
     * a misordered argument in the call from bind compiles but silently swaps views.
     */
    public FragmentViMenuBinding(LinearLayout rootView, View vMenuStatusBarTemp, LinearLayout blockProfile, ImageView ivHead, TextView tvMoney, TextView btnCashSave, LinearLayout blockLogin, TextView btnLogin, TextView btnRegister, LinearLayout layoutTodayWin, TextView tvTodayWin, TextView tvUnsettled, LinearLayout blockGameButtons, ImageView ivBanner, TextView menuUnsettled, TextView menuTodayWin, TextView menuBetHistory, TextView menuLotteryResult, TextView menuGameRule, TextView menuRank, TextView menuChaseRecord, TextView menuWebLink, TextView menuOsSetting, TextView menuHome, TextView menuLanguageCode, TextView menuLanguageVi, TextView menuLanguageCn, TextView menuLanguageEn, TextView menuLanguageTh, TextView menuLanguagePh, TextView menuLanguageId, TextView menuOut) {
        this.rootView = rootView;
        this.vMenuStatusBarTemp = vMenuStatusBarTemp;
        this.blockProfile = blockProfile;
        this.ivHead = ivHead;
        this.tvMoney = tvMoney;
        this.btnCashSave = btnCashSave;
        this.blockLogin = blockLogin;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.layoutTodayWin = layoutTodayWin;
        this.tvTodayWin = tvTodayWin;
        this.tvUnsettled = tvUnsettled;
        this.blockGameButtons = blockGameButtons;
        this.ivBanner = ivBanner;
        this.menuUnsettled = menuUnsettled;
        this.menuTodayWin = menuTodayWin;
        this.menuBetHistory = menuBetHistory;
        this.menuLotteryResult = menuLotteryResult;
        this.menuGameRule = menuGameRule;
        this.menuRank = menuRank;
        this.menuChaseRecord = menuChaseRecord;
        this.menuWebLink = menuWebLink;
        this.menuOsSetting = menuOsSetting;
        this.menuHome = menuHome;
        this.menuLanguageCode = menuLanguageCode;
        this.menuLanguageVi = menuLanguageVi;
        this.menuLanguageCn = menuLanguageCn;
        this.menuLanguageEn = menuLanguageEn;
        this.menuLanguageTh = menuLanguageTh;
        this.menuLanguagePh = menuLanguagePh;
        this.menuLanguageId = menuLanguageId;
        this.menuOut = menuOut;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout parameters from a container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is this layout's root, which bind needs; with
        // attaching, inflate would return parent instead.
        View root = inflater.inflate(R.layout.fragment_vi_menu, parent, false);
        // Attaching requires a non-null parent; otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViMenuBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as an early exit: each step records its ID in id first, so breaking
        // leaves id pointing at the one lookup that failed.
        missingId: {
            id = R.id.vMenuStatusBarTemp;
            // Searches the views under rootView; a match on rootView itself would not count.
            View vMenuStatusBarTemp = ViewBindings.findChildViewById(rootView, id);
            if (vMenuStatusBarTemp == null) {
                break missingId;
            }

            id = R.id.blockProfile;
            // Typed as LinearLayout; if the view with this ID is of another type, the assignment
            // fails with ClassCastException rather than the missing-view error.
            LinearLayout blockProfile = ViewBindings.findChildViewById(rootView, id);
            if (blockProfile == null) {
                break missingId;
            }

            id = R.id.ivHead;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.tvMoney;
            TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.btnCashSave;
            TextView btnCashSave = ViewBindings.findChildViewById(rootView, id);
            if (btnCashSave == null) {
                break missingId;
            }

            id = R.id.blockLogin;
            LinearLayout blockLogin = ViewBindings.findChildViewById(rootView, id);
            if (blockLogin == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.layoutTodayWin;
            LinearLayout layoutTodayWin = ViewBindings.findChildViewById(rootView, id);
            if (layoutTodayWin == null) {
                break missingId;
            }

            id = R.id.tvTodayWin;
            TextView tvTodayWin = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayWin == null) {
                break missingId;
            }

            id = R.id.tvUnsettled;
            TextView tvUnsettled = ViewBindings.findChildViewById(rootView, id);
            if (tvUnsettled == null) {
                break missingId;
            }

            id = R.id.blockGameButtons;
            LinearLayout blockGameButtons = ViewBindings.findChildViewById(rootView, id);
            if (blockGameButtons == null) {
                break missingId;
            }

            id = R.id.ivBanner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            // From here on the same check repeats for each menu entry; the lookups run one after
            // another, so one missing early ID hides any later ones until it is fixed.
            id = R.id.menuUnsettled;
            TextView menuUnsettled = ViewBindings.findChildViewById(rootView, id);
            if (menuUnsettled == null) {
                break missingId;
            }

            id = R.id.menuTodayWin;
            TextView menuTodayWin = ViewBindings.findChildViewById(rootView, id);
            if (menuTodayWin == null) {
                break missingId;
            }

            id = R.id.menuBetHistory;
            TextView menuBetHistory = ViewBindings.findChildViewById(rootView, id);
            if (menuBetHistory == null) {
                break missingId;
            }

            id = R.id.menuLotteryResult;
            TextView menuLotteryResult = ViewBindings.findChildViewById(rootView, id);
            if (menuLotteryResult == null) {
                break missingId;
            }

            id = R.id.menuGameRule;
            TextView menuGameRule = ViewBindings.findChildViewById(rootView, id);
            if (menuGameRule == null) {
                break missingId;
            }

            id = R.id.menuRank;
            TextView menuRank = ViewBindings.findChildViewById(rootView, id);
            if (menuRank == null) {
                break missingId;
            }

            id = R.id.menuChaseRecord;
            TextView menuChaseRecord = ViewBindings.findChildViewById(rootView, id);
            if (menuChaseRecord == null) {
                break missingId;
            }

            id = R.id.menuWebLink;
            TextView menuWebLink = ViewBindings.findChildViewById(rootView, id);
            if (menuWebLink == null) {
                break missingId;
            }

            id = R.id.menuOsSetting;
            TextView menuOsSetting = ViewBindings.findChildViewById(rootView, id);
            if (menuOsSetting == null) {
                break missingId;
            }

            id = R.id.menuHome;
            TextView menuHome = ViewBindings.findChildViewById(rootView, id);
            if (menuHome == null) {
                break missingId;
            }

            // menuLanguageCode is checked before the six other language entries, so when several
            // are absent it is the one reported.
            id = R.id.menuLanguageCode;
            TextView menuLanguageCode = ViewBindings.findChildViewById(rootView, id);
            if (menuLanguageCode == null) {
                break missingId;
            }

            id = R.id.menuLanguageVi;
            TextView menuLanguageVi = ViewBindings.findChildViewById(rootView, id);
            if (menuLanguageVi == null) {
                break missingId;
            }

            id = R.id.menuLanguageCn;
            TextView menuLanguageCn = ViewBindings.findChildViewById(rootView, id);
            if (menuLanguageCn == null) {
                break missingId;
            }

            id = R.id.menuLanguageEn;
            TextView menuLanguageEn = ViewBindings.findChildViewById(rootView, id);
            if (menuLanguageEn == null) {
                break missingId;
            }

            id = R.id.menuLanguageTh;
            TextView menuLanguageTh = ViewBindings.findChildViewById(rootView, id);
            if (menuLanguageTh == null) {
                break missingId;
            }

            id = R.id.menuLanguagePh;
            TextView menuLanguagePh = ViewBindings.findChildViewById(rootView, id);
            if (menuLanguagePh == null) {
                break missingId;
            }

            id = R.id.menuLanguageId;
            TextView menuLanguageId = ViewBindings.findChildViewById(rootView, id);
            if (menuLanguageId == null) {
                break missingId;
            }

            id = R.id.menuOut;
            TextView menuOut = ViewBindings.findChildViewById(rootView, id);
            if (menuOut == null) {
                break missingId;
            }

            // Reached only after all thirty-one lookups succeed; the cast assumes the layout's
            // root element is a LinearLayout and throws ClassCastException otherwise.
            return new FragmentViMenuBinding((LinearLayout) rootView, vMenuStatusBarTemp, blockProfile, ivHead, tvMoney, btnCashSave, blockLogin, btnLogin, btnRegister, layoutTodayWin, tvTodayWin, tvUnsettled, blockGameButtons, ivBanner, menuUnsettled, menuTodayWin, menuBetHistory, menuLotteryResult, menuGameRule, menuRank, menuChaseRecord, menuWebLink, menuOsSetting, menuHome, menuLanguageCode, menuLanguageVi, menuLanguageCn, menuLanguageEn, menuLanguageTh, menuLanguagePh, menuLanguageId, menuOut);
        }
        // The label and the local variable can both be named missingId. Example: if only menuOut
        // is absent, thirty lookups succeed and the last one breaks. The message then reads
        // Missing required view with ID: followed by the package:id/menuOut name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
