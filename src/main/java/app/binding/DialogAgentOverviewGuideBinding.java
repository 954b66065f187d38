/*
 * Binds four children of a dialog tree rooted at a LinearLayout to typed fields: one ImageView and
 * three TextView instances. inflate creates the tree without attaching it and adds it to a parent
 * on request. It then hands the tree to bind, which looks up each id in order and throws on the
 * first one absent. Each binding holds references into exactly one tree.
 */
package app.binding;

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

/** Binding for the dialog_agent_overview_guide layout: the views its users read. */
public final class DialogAgentOverviewGuideBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivCloud;
    public final TextView lutcTip;
    public final TextView tvCommissionRule;
    public final TextView tvClose;

    /**
     * The constructor stores the five references as given, and only bind verifies them before
     * calling it.
     */
    public DialogAgentOverviewGuideBinding(LinearLayout rootView, ImageView ivCloud, TextView lutcTip, TextView tvCommissionRule, TextView tvClose) {
        this.rootView = rootView;
        this.ivCloud = ivCloud;
        this.lutcTip = lutcTip;
        this.tvCommissionRule = tvCommissionRule;
        this.tvClose = tvClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAgentOverviewGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflate call always passes false for attachToRoot, so parent contributes layout params
     * only, and addView runs when attachToParent is true; a null parent with true throws
     * NullPointerException.
     */
    @NonNull
    public static DialogAgentOverviewGuideBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_agent_overview_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run ivCloud, lutcTip, tvCommissionRule, tvClose; if tvClose is missing, the first
     * three succeed, the fourth breaks out, and the message names tvClose.
     */
    @NonNull
    public static DialogAgentOverviewGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCloud;
            ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
            if (ivCloud == null) {
                break missingId;
            }

            id = R.id.lutcTip;
            TextView lutcTip = ViewBindings.findChildViewById(rootView, id);
            if (lutcTip == null) {
                break missingId;
            }

            id = R.id.tvCommissionRule;
            TextView tvCommissionRule = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionRule == null) {
                break missingId;
            }

            id = R.id.tvClose;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            // This is reached only when all four lookups succeeded, and the cast fails if the root
            // is not a LinearLayout.
            return new DialogAgentOverviewGuideBinding((LinearLayout) rootView, ivCloud, lutcTip, tvCommissionRule, tvClose);
        }
        // The id left from the failed lookup becomes its package:id/entry name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
