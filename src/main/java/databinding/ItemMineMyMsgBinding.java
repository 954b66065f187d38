/*
 * Gives typed access to the four child views of the item_mine_my_msg layout under a
 * ConstraintLayout root. Inflating builds the tree and passes its root to bind. bind looks up
 * ivCheck, tvTitle, tvDate and vUnread in that order and constructs the binding only when all four
 * exist. The first one missing is named in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_mine_my_msg layout: the views its users read. */
public final class ItemMineMyMsgBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout only after all lookups pass, so a wrong root type
     * fails with ClassCastException at that point.
     */
    public final ConstraintLayout rootView;
    public final ImageView ivCheck;
    public final TextView tvTitle;
    public final TextView tvDate;
    /**
     * Typed as a plain View, so any view class under this id satisfies the lookup.
     */
    public final View vUnread;

    public ItemMineMyMsgBinding(ConstraintLayout rootView, ImageView ivCheck, TextView tvTitle, TextView tvDate, View vUnread) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvTitle = tvTitle;
        this.tvDate = tvDate;
        this.vUnread = vUnread;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineMyMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineMyMsgBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand below rather than by the inflater; true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_mine_my_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineMyMsgBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the lookup that failed, which the code after the block turns into a
        // resource name.
        missingId: {
            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.vUnread;
            View vUnread = ViewBindings.findChildViewById(rootView, id);
            if (vUnread == null) {
                break missingId;
            }

            return new ItemMineMyMsgBinding((ConstraintLayout) rootView, ivCheck, tvTitle, tvDate, vUnread);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
