/*
 * Gives typed access to the five child views of the mini_game_item layout under a FrameLayout
 * root, one of them a CertificationAndMaintainStatusTagView. Both inflate overloads pass the root
 * to bind, which looks each id up in a fixed order and builds the binding only when all are
 * present. The first id it cannot find is named in a NullPointerException. The binding keeps just
 * these references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import org.sytavik.wbpalmstar.uex11818.ui.home.CertificationAndMaintainStatusTagView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the mini_game_item layout: the views its users read. */
public final class MiniGameItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivIcon;
    public final ImageView ivTagImage;
    public final ImageView ivHot;
    /**
     * Found under its id and assigned as this custom view type, so a view of another class there
     * throws ClassCastException in bind.
     */
    public final CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag;
    public final TextView tvRebate;

    public MiniGameItemBinding(FrameLayout rootView, ImageView ivIcon, ImageView ivTagImage, ImageView ivHot, CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag, TextView tvRebate) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivTagImage = ivTagImage;
        this.ivHot = ivHot;
        this.vCertificationAndMaintainStatusTag = vCertificationAndMaintainStatusTag;
        this.tvRebate = tvRebate;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MiniGameItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the root unattached for the
        // caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MiniGameItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; attaching happens in the addView below, which throws
        // NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.mini_game_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MiniGameItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that after a break it names the failing view; with ivHot
        // and tvRebate both absent, ivHot is reported because it comes first.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivTagImage;
            ImageView ivTagImage = ViewBindings.findChildViewById(rootView, id);
            if (ivTagImage == null) {
                break missingId;
            }

            id = R.id.ivHot;
            ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
            if (ivHot == null) {
                break missingId;
            }

            id = R.id.vCertificationAndMaintainStatusTag;
            CertificationAndMaintainStatusTagView vCertificationAndMaintainStatusTag = ViewBindings.findChildViewById(rootView, id);
            if (vCertificationAndMaintainStatusTag == null) {
                break missingId;
            }

            id = R.id.tvRebate;
            TextView tvRebate = ViewBindings.findChildViewById(rootView, id);
            if (tvRebate == null) {
                break missingId;
            }

            return new MiniGameItemBinding((FrameLayout) rootView, ivIcon, ivTagImage, ivHot, vCertificationAndMaintainStatusTag, tvRebate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
