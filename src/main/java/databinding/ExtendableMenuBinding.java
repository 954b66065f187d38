/*
 * Holds the root FrameLayout of extendable_menu and the LinearLayout menu inside it. The menu has
 * six entries, each an ImageView icon with a TextView label: lobby, rule, bet history, unsettled,
 * lottery history and sound effect. Five divider views sit between the entries. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, then call bind. bind
 * looks up all eighteen views in field order and either builds the holder or throws with the first
 * missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the extendable_menu layout: the views its users read. */
public final class ExtendableMenuBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * The container of every menu entry; it is looked up first, so its absence is reported ahead
     * of any entry.
     */
    public final LinearLayout llExtendableMenu;
    /**
     * Each entry pairs an ImageView field prefixed v with a TextView field prefixed tv, which bind
     * checks one after the other.
     */
    public final ImageView vGameLobby;
    public final TextView tvLobby;
    /**
     * The dividers are declared as plain View, so any view class under these ids is accepted.
     */
    public final View vDividerLobby;
    public final ImageView vGameRule;
    public final TextView tvRule;
    public final View vDivider1;
    public final ImageView vBetHistory;
    public final TextView tvBetHistory;
    public final View vDivider2;
    public final ImageView vUnsettle;
    public final TextView tvUnsettle;
    public final View vDivider3;
    public final ImageView vLotteryHistory;
    public final TextView tvLotteryHistory;
    public final View vDivider4;
    /**
     * The last entry has no divider after it, so there are six entries but only five dividers.
     */
    public final ImageView vSoundEffectSetting;
    public final TextView tvSoundEffect;

    /**
     * Public and unchecked: it stores whatever is passed, so the argument order must follow the
     * parameter list.
     */
    public ExtendableMenuBinding(FrameLayout rootView, LinearLayout llExtendableMenu, ImageView vGameLobby, TextView tvLobby, View vDividerLobby, ImageView vGameRule, TextView tvRule, View vDivider1, ImageView vBetHistory, TextView tvBetHistory, View vDivider2, ImageView vUnsettle, TextView tvUnsettle, View vDivider3, ImageView vLotteryHistory, TextView tvLotteryHistory, View vDivider4, ImageView vSoundEffectSetting, TextView tvSoundEffect) {
        this.rootView = rootView;
        this.llExtendableMenu = llExtendableMenu;
        this.vGameLobby = vGameLobby;
        this.tvLobby = tvLobby;
        this.vDividerLobby = vDividerLobby;
        this.vGameRule = vGameRule;
        this.tvRule = tvRule;
        this.vDivider1 = vDivider1;
        this.vBetHistory = vBetHistory;
        this.tvBetHistory = tvBetHistory;
        this.vDivider2 = vDivider2;
        this.vUnsettle = vUnsettle;
        this.tvUnsettle = tvUnsettle;
        this.vDivider3 = vDivider3;
        this.vLotteryHistory = vLotteryHistory;
        this.tvLotteryHistory = tvLotteryHistory;
        this.vDivider4 = vDivider4;
        this.vSoundEffectSetting = vSoundEffectSetting;
        this.tvSoundEffect = tvSoundEffect;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExtendableMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the menu without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExtendableMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the addView below attaches instead, which throws when
        // parent is null and attachToParent is true.
        View root = inflater.inflate(R.layout.extendable_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExtendableMenuBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block keeps one throw site; each break leaves id pointing at the view that
        // was just not found.
        missingId: {
            id = R.id.llExtendableMenu;
            // ViewBindings.findChildViewById searches below rootView; a view of another class
            // under the id fails the assignment with ClassCastException.
            LinearLayout llExtendableMenu = ViewBindings.findChildViewById(rootView, id);
            if (llExtendableMenu == null) {
                break missingId;
            }

            id = R.id.vGameLobby;
            ImageView vGameLobby = ViewBindings.findChildViewById(rootView, id);
            if (vGameLobby == null) {
                break missingId;
            }

            id = R.id.tvLobby;
            TextView tvLobby = ViewBindings.findChildViewById(rootView, id);
            if (tvLobby == null) {
                break missingId;
            }

            // The divider lookups fail the same way as the entries, so a layout without a divider
            // cannot be bound.
            id = R.id.vDividerLobby;
            View vDividerLobby = ViewBindings.findChildViewById(rootView, id);
            if (vDividerLobby == null) {
                break missingId;
            }

            id = R.id.vGameRule;
            ImageView vGameRule = ViewBindings.findChildViewById(rootView, id);
            if (vGameRule == null) {
                break missingId;
            }

            id = R.id.tvRule;
            TextView tvRule = ViewBindings.findChildViewById(rootView, id);
            if (tvRule == null) {
                break missingId;
            }

            id = R.id.vDivider1;
            View vDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider1 == null) {
                break missingId;
            }

            id = R.id.vBetHistory;
            ImageView vBetHistory = ViewBindings.findChildViewById(rootView, id);
            if (vBetHistory == null) {
                break missingId;
            }

            id = R.id.tvBetHistory;
            TextView tvBetHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvBetHistory == null) {
                break missingId;
            }

            id = R.id.vDivider2;
            View vDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider2 == null) {
                break missingId;
            }

            id = R.id.vUnsettle;
            ImageView vUnsettle = ViewBindings.findChildViewById(rootView, id);
            if (vUnsettle == null) {
                break missingId;
            }

            id = R.id.tvUnsettle;
            TextView tvUnsettle = ViewBindings.findChildViewById(rootView, id);
            if (tvUnsettle == null) {
                break missingId;
            }

            id = R.id.vDivider3;
            View vDivider3 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider3 == null) {
                break missingId;
            }

            id = R.id.vLotteryHistory;
            ImageView vLotteryHistory = ViewBindings.findChildViewById(rootView, id);
            if (vLotteryHistory == null) {
                break missingId;
            }

            id = R.id.tvLotteryHistory;
            TextView tvLotteryHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryHistory == null) {
                break missingId;
            }

            id = R.id.vDivider4;
            View vDivider4 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider4 == null) {
                break missingId;
            }

            id = R.id.vSoundEffectSetting;
            ImageView vSoundEffectSetting = ViewBindings.findChildViewById(rootView, id);
            if (vSoundEffectSetting == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means all eighteen views were found.
            id = R.id.tvSoundEffect;
            TextView tvSoundEffect = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundEffect == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after every lookup, so a root of another class
            // throws ClassCastException here.
            return new ExtendableMenuBinding((FrameLayout) rootView, llExtendableMenu, vGameLobby, tvLobby, vDividerLobby, vGameRule, tvRule, vDivider1, vBetHistory, tvBetHistory, vDivider2, vUnsettle, tvUnsettle, vDivider3, vLotteryHistory, tvLotteryHistory, vDivider4, vSoundEffectSetting, tvSoundEffect);
        }
        // getResourceName gives the full resource name of the failing id, for example one ending
        // in id/tvSoundEffect when only that label is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
