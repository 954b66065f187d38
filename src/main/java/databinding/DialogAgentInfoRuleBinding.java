/*
 * Exposes the ten required child views of the dialog_agent_info_rule layout, under a LinearLayout
 * root, as typed final fields. inflate creates the tree from the resource and optionally attaches
 * it before calling bind. bind checks every ID in field order and stops at the first absent view,
 * throwing with its resource name. Otherwise it passes all ten views to the constructor in the
 * same order.
 */
package databinding;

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

/** Binding for the dialog_agent_info_rule layout: the views its users read. */
public final class DialogAgentInfoRuleBinding implements ViewBinding {
    /**
     * Root of the tree, cast from the view given to bind and returned by getRoot.
     */
    public final LinearLayout rootView;
    public final ImageView ivCloud;
    public final TextView tvCommissionRule;
    public final TextView tvCommissionGame;
    public final TextView tvLotteryGame;
    public final LinearLayout lnLotterGameTop;
    public final LinearLayout lnLotterGame;
    public final TextView tvOtherGame;
    public final LinearLayout lnOtherGameTop;
    public final LinearLayout lnOtherGame;
    public final TextView tvClose;

    /**
     * Stores its arguments without checks. A caller outside bind could pass nulls, which bind
     * itself never does.
     */
    public DialogAgentInfoRuleBinding(LinearLayout rootView, ImageView ivCloud, TextView tvCommissionRule, TextView tvCommissionGame, TextView tvLotteryGame, LinearLayout lnLotterGameTop, LinearLayout lnLotterGame, TextView tvOtherGame, LinearLayout lnOtherGameTop, LinearLayout lnOtherGame, TextView tvClose) {
        this.rootView = rootView;
        this.ivCloud = ivCloud;
        this.tvCommissionRule = tvCommissionRule;
        this.tvCommissionGame = tvCommissionGame;
        this.tvLotteryGame = tvLotteryGame;
        this.lnLotterGameTop = lnLotterGameTop;
        this.lnLotterGame = lnLotterGame;
        this.tvOtherGame = tvOtherGame;
        this.lnOtherGameTop = lnOtherGameTop;
        this.lnOtherGame = lnOtherGame;
        this.tvClose = tvClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAgentInfoRuleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach, so the root gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAgentInfoRuleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this inflate call. The parent, if any, only shapes the layout
        // params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.dialog_agent_info_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAgentInfoRuleBinding bind(@NonNull View rootView) {
        // Holds the ID being searched. The throw after the block reads it, so each assignment must
        // come before its lookup.
        int id;
        missingId: {
            id = R.id.ivCloud;
            ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
            if (ivCloud == null) {
                break missingId;
            }

            id = R.id.tvCommissionRule;
            TextView tvCommissionRule = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionRule == null) {
                break missingId;
            }

            id = R.id.tvCommissionGame;
            TextView tvCommissionGame = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionGame == null) {
                break missingId;
            }

            id = R.id.tvLotteryGame;
            TextView tvLotteryGame = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryGame == null) {
                break missingId;
            }

            // lnLotterGameTop and lnLotterGame are distinct IDs and both are required. If the
            // first of the pair is missing, the fifth lookup breaks and the message names
            // lnLotterGameTop.
            id = R.id.lnLotterGameTop;
            LinearLayout lnLotterGameTop = ViewBindings.findChildViewById(rootView, id);
            if (lnLotterGameTop == null) {
                break missingId;
            }

            id = R.id.lnLotterGame;
            LinearLayout lnLotterGame = ViewBindings.findChildViewById(rootView, id);
            if (lnLotterGame == null) {
                break missingId;
            }

            id = R.id.tvOtherGame;
            TextView tvOtherGame = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherGame == null) {
                break missingId;
            }

            id = R.id.lnOtherGameTop;
            LinearLayout lnOtherGameTop = ViewBindings.findChildViewById(rootView, id);
            if (lnOtherGameTop == null) {
                break missingId;
            }

            id = R.id.lnOtherGame;
            LinearLayout lnOtherGame = ViewBindings.findChildViewById(rootView, id);
            if (lnOtherGame == null) {
                break missingId;
            }

            // Tenth and last lookup. The binding is built only after it succeeds, so a missing
            // tvClose still discards the nine views found before it.
            id = R.id.tvClose;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            return new DialogAgentInfoRuleBinding((LinearLayout) rootView, ivCloud, tvCommissionRule, tvCommissionGame, tvLotteryGame, lnLotterGameTop, lnLotterGame, tvOtherGame, lnOtherGameTop, lnOtherGame, tvClose);
        }
        // Reached only by a break, with id holding the absent view's ID, which getResourceName
        // turns into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
