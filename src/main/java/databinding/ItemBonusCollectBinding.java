/*
 * Binds the item_bonus_collect layout: a ConstraintLayout root with two ImageViews, four TextViews
 * and one BonusCollectBtnSkinTextView. inflate builds the view tree and hands it to bind, which
 * looks up all seven children by id in declaration order and builds the binding only if every
 * lookup succeeds. The first child not found stops the remaining lookups and raises a
 * NullPointerException with its resource name, and the root is cast only after all children are
 * present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.textview.BonusCollectBtnSkinTextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_bonus_collect layout: the views its users read. */
public final class ItemBonusCollectBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView roundedImageView;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvMoney;
    public final TextView tvDate;
    public final TextView tvTime;
    /**
     * Typed as the app's own BonusCollectBtnSkinTextView, so the view with this id must be that
     * class or a subclass.
     */
    public final BonusCollectBtnSkinTextView tvBtnText;

    public ItemBonusCollectBinding(ConstraintLayout rootView, ImageView roundedImageView, ImageView ivIcon, TextView tvTitle, TextView tvMoney, TextView tvDate, TextView tvTime, BonusCollectBtnSkinTextView tvBtnText) {
        this.rootView = rootView;
        this.roundedImageView = roundedImageView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvMoney = tvMoney;
        this.tvDate = tvDate;
        this.tvTime = tvTime;
        this.tvBtnText = tvBtnText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBonusCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout params from a container are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBonusCollectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching is done by addView, which needs
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_bonus_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBonusCollectBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the remaining lookups and leaves id naming the
        // view that was missing.
        missingId: {
            // Lookups run roundedImageView, ivIcon, tvTitle, tvMoney, tvDate, tvTime, tvBtnText,
            // matching the constructor's argument order.
            id = R.id.roundedImageView;
            ImageView roundedImageView = ViewBindings.findChildViewById(rootView, id);
            if (roundedImageView == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvMoney;
            TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvBtnText;
            // The generic result is cast to BonusCollectBtnSkinTextView on assignment, so a view
            // of another class under this id throws ClassCastException instead of breaking to the
            // error path.
            BonusCollectBtnSkinTextView tvBtnText = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnText == null) {
                break missingId;
            }

            // Argument order must match the fields; swapping two same-typed TextViews would
            // compile but bind the wrong views.
            return new ItemBonusCollectBinding((ConstraintLayout) rootView, roundedImageView, ivIcon, tvTitle, tvMoney, tvDate, tvTime, tvBtnText);
        }
        // Example: if the first four lookups succeed and tvDate returns null, id holds
        // R.id.tvDate, tvTime and tvBtnText are never looked up, and the message ends with
        // tvDate's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
