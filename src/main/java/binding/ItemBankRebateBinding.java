/*
 * Gives typed access to the views of one item_bank_rebate layout. inflate creates the layout and
 * passes its root to bind, or a caller binds a root it inflated itself. bind looks up the nine
 * required children in a fixed order and builds the binding from them and the root. The first
 * missing child ends the lookup with a NullPointerException naming its id, so every field of a
 * binding from bind is non-null. Its first four views have the same ids as ItemBankCardBinding's,
 * and rebate-fee views follow in place of the hot marker.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_bank_rebate layout: the views its users read. */
public final class ItemBankRebateBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot and cast to ConstraintLayout in bind.
     */
    public final ConstraintLayout rootView;
    public final View viewBg;
    public final ShapeableImageView ivBgPattern;
    public final ImageView ivDepositBankItemIcon;
    public final TextView tvDepositBankItemText;
    public final ImageView ivRebateFeeLeftBg;
    public final ImageView ivRebateFeeCenterBg;
    public final ImageView ivRebateFeeRightBg;
    public final TextView tvRebateFee;
    /**
     * A ConstraintLayout Group. Setting its visibility changes that of every view it references at
     * once, and it still has to be found as a child like the other views.
     */
    public final Group groupRebateFee;

    /**
     * Takes the views as given and does not check them. Going through bind is what rules out
     * nulls.
     */
    public ItemBankRebateBinding(ConstraintLayout rootView, View viewBg, ShapeableImageView ivBgPattern, ImageView ivDepositBankItemIcon, TextView tvDepositBankItemText, ImageView ivRebateFeeLeftBg, ImageView ivRebateFeeCenterBg, ImageView ivRebateFeeRightBg, TextView tvRebateFee, Group groupRebateFee) {
        this.rootView = rootView;
        this.viewBg = viewBg;
        this.ivBgPattern = ivBgPattern;
        this.ivDepositBankItemIcon = ivDepositBankItemIcon;
        this.tvDepositBankItemText = tvDepositBankItemText;
        this.ivRebateFeeLeftBg = ivRebateFeeLeftBg;
        this.ivRebateFeeCenterBg = ivRebateFeeCenterBg;
        this.ivRebateFeeRightBg = ivRebateFeeRightBg;
        this.tvRebateFee = tvRebateFee;
        this.groupRebateFee = groupRebateFee;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBankRebateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is left unattached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBankRebateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params even when attachToParent is false. Attaching is a
        // separate addView, so asking to attach with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_bank_rebate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the freshly inflated root cannot miss a view unless the layout lacks one of the
        // nine ids.
        return bind(root);
    }

    @NonNull
    public static ItemBankRebateBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so the throw after the block can name it.
        int id;
        missingId: {
            // Only descendants of rootView are searched, never rootView itself. The order here
            // decides which missing id is reported when several are absent.
            id = R.id.viewBg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.ivBgPattern;
            ShapeableImageView ivBgPattern = ViewBindings.findChildViewById(rootView, id);
            if (ivBgPattern == null) {
                break missingId;
            }

            id = R.id.ivDepositBankItemIcon;
            ImageView ivDepositBankItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDepositBankItemIcon == null) {
                break missingId;
            }

            id = R.id.tvDepositBankItemText;
            TextView tvDepositBankItemText = ViewBindings.findChildViewById(rootView, id);
            if (tvDepositBankItemText == null) {
                break missingId;
            }

            id = R.id.ivRebateFeeLeftBg;
            ImageView ivRebateFeeLeftBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRebateFeeLeftBg == null) {
                break missingId;
            }

            id = R.id.ivRebateFeeCenterBg;
            ImageView ivRebateFeeCenterBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRebateFeeCenterBg == null) {
                break missingId;
            }

            id = R.id.ivRebateFeeRightBg;
            ImageView ivRebateFeeRightBg = ViewBindings.findChildViewById(rootView, id);
            if (ivRebateFeeRightBg == null) {
                break missingId;
            }

            id = R.id.tvRebateFee;
            TextView tvRebateFee = ViewBindings.findChildViewById(rootView, id);
            if (tvRebateFee == null) {
                break missingId;
            }

            // The Group is the last view checked, so it is reported only if every other view was
            // found.
            id = R.id.groupRebateFee;
            Group groupRebateFee = ViewBindings.findChildViewById(rootView, id);
            if (groupRebateFee == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemBankRebateBinding((ConstraintLayout) rootView, viewBg, ivBgPattern, ivDepositBankItemIcon, tvDepositBankItemText, ivRebateFeeLeftBg, ivRebateFeeCenterBg, ivRebateFeeRightBg, tvRebateFee, groupRebateFee);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break. The message ends with the resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
