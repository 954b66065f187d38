/*
 * Gives typed access to the views of one item_bank_card layout. Either inflate overload creates
 * the layout and passes the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up the five required children by id and passes them with the root to the
 * constructor. The first child it cannot find stops the lookup with a NullPointerException that
 * names its id, so a binding returned by bind never holds a null view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_bank_card layout: the views its users read. */
public final class ItemBankCardBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot and cast from the View given to bind.
     */
    public final ConstraintLayout rootView;
    public final View viewBg;
    public final ShapeableImageView ivBgPattern;
    public final ImageView ivDepositBankItemIcon;
    public final TextView tvDepositBankItemText;
    public final ImageView ivDepositBankItemHot;

    /**
     * Stores the views as given and checks nothing. Only bind guarantees that they are non-null.
     */
    public ItemBankCardBinding(ConstraintLayout rootView, View viewBg, ShapeableImageView ivBgPattern, ImageView ivDepositBankItemIcon, TextView tvDepositBankItemText, ImageView ivDepositBankItemHot) {
        this.rootView = rootView;
        this.viewBg = viewBg;
        this.ivBgPattern = ivBgPattern;
        this.ivDepositBankItemIcon = ivDepositBankItemIcon;
        this.tvDepositBankItemText = tvDepositBankItemText;
        this.ivDepositBankItemHot = ivDepositBankItemHot;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBankCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBankCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching, so the root gets layout params for that
        // parent. Attaching is done separately by addView, so attachToParent true with a null
        // parent throws.
        View root = inflater.inflate(R.layout.item_bank_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBankCardBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.viewBg;
            // findChildViewById searches below the root, not the root itself. The children are
            // checked in this fixed order.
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

            id = R.id.ivDepositBankItemHot;
            ImageView ivDepositBankItemHot = ViewBindings.findChildViewById(rootView, id);
            if (ivDepositBankItemHot == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemBankCardBinding((ConstraintLayout) rootView, viewBg, ivBgPattern, ivDepositBankItemIcon, tvDepositBankItemText, ivDepositBankItemHot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
