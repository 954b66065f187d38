/*
 * Binds the adsorption panel layout to typed fields, so callers reach its nine child views without
 * looking each one up again. inflate builds the view tree from res.LayoutIds.adsorptionPanel,
 * attaches it to the parent if asked, and always passes the layout's root to bind. bind resolves
 * each child by id in a fixed order and stops at the first id it cannot find, throwing a
 * NullPointerException that names it. The root is cast to RelativeLayout only after every child is
 * found, so a root of another type fails with ClassCastException rather than the missing-view
 * message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.MovableAdsorptionLinearLayout;

public final class AdsorptionPanelBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ConstraintLayout content;
    public final ImageView logo;
    public final ImageView icon;
    public final MovableAdsorptionLinearLayout adsorptionPanel;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;
    public final ImageView ivIcon;
    public final ImageView ivClose;

    /**
     * Stores the views exactly as given, with no checks. Only bind confirms that every view is
     * non-null before it calls this, so a direct caller must supply a complete set of views
     * itself.
     */
    public AdsorptionPanelBinding(
            RelativeLayout rootView,
            ConstraintLayout content,
            ImageView logo,
            ImageView icon,
            MovableAdsorptionLinearLayout adsorptionPanel,
            TextView titleText,
            TextView subtitleText,
            TextView footerText,
            ImageView ivIcon,
            ImageView ivClose) {
        this.rootView = rootView;
        this.content = content;
        this.logo = logo;
        this.icon = icon;
        this.adsorptionPanel = adsorptionPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.ivIcon = ivIcon;
        this.ivClose = ivClose;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root gets no LayoutParams from a parent, so whoever adds it to a
     * container later must supply them.
     */
    @NonNull
    public static AdsorptionPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdsorptionPanelBinding inflate(@NonNull LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can create matching LayoutParams for the root.
        // attachToRoot stays false because with true the inflater would return the parent, and
        // bind would then receive the wrong view; attachment is done by hand just below instead.
        View root = inflater.inflate(res.LayoutIds.adsorptionPanel, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdsorptionPanelBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the view being sought, so after a break it still holds
        // the id of the first view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below. The block ends
        // in a return, so control reaches the throw only through a break.
        missingId: {
            id = res.ViewIds.adsorptionContent;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = res.ViewIds.adsorptionLogo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = res.ViewIds.adsorptionIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = res.ViewIds.adsorptionMovablePanel;
            MovableAdsorptionLinearLayout adsorptionPanel = ViewBindings.findChildViewById(rootView, id);
            if (adsorptionPanel == null) {
                break missingId;
            }

            id = res.ViewIds.adsorptionTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = res.ViewIds.adsorptionSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = res.ViewIds.adsorptionFooter;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The last two ids come from the base package's R class instead of res.ViewIds; they
            // are looked up and fail in the same way as the others.
            id = org.sytavik.wbpalmstar.uex11818.base.R.id.adsorptionIvIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = org.sytavik.wbpalmstar.uex11818.base.R.id.adsorptionIvClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view, so every field of the new
            // binding is non-null.
            return new AdsorptionPanelBinding((RelativeLayout) rootView, content, logo, icon,
                    adsorptionPanel, titleText, subtitleText, footerText, ivIcon, ivClose);
        }
        // getResourceName turns the numeric id into its readable package:type/entry name, so the
        // error shows which view is absent instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
