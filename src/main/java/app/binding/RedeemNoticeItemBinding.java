/*
 * Binds the redeem_notice_item layout: a FrameLayout root holding one TextView, tvHint. inflate
 * creates the tree and passes it to bind. bind needs only that one view, so it throws naming
 * tvHint when the view is absent and otherwise casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the redeem_notice_item layout: one line of the redeem ticker.
 */
public final class RedeemNoticeItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvHint;

    public RedeemNoticeItemBinding(
            FrameLayout rootView,
            TextView tvHint) {
        this.rootView = rootView;
        this.tvHint = tvHint;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedeemNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedeemNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes the layout params. Attaching happens below through
        // addView and only when attachToParent is true.
        View root = inflater.inflate(R.layout.redeem_notice_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedeemNoticeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            // Reaching this line means tvHint was found, so the FrameLayout cast is the only check
            // left.
            return new RedeemNoticeItemBinding((FrameLayout) rootView, tvHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
