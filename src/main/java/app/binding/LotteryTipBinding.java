/*
 * Binds the lottery_tip layout's one TextView and three plain View children under a
 * ConstraintLayout root. The inflate overloads build the tree and call bind, which fetches
 * viewBackground, tvTip, viewStick and viewPoint in that order. It returns a binding only when all
 * four exist and otherwise throws a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the lottery_tip layout: the views its users read. */
public final class LotteryTipBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * viewBackground, viewStick and viewPoint are typed as View, so their class in the layout does
     * not matter to bind; only tvTip must be a TextView.
     */
    public final View viewBackground;
    public final TextView tvTip;
    public final View viewStick;
    public final View viewPoint;

    public LotteryTipBinding(ConstraintLayout rootView, View viewBackground, TextView tvTip, View viewStick, View viewPoint) {
        this.rootView = rootView;
        this.viewBackground = viewBackground;
        this.tvTip = tvTip;
        this.viewStick = viewStick;
        this.viewPoint = viewPoint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LotteryTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and asks for no attaching, so the returned root is left for the
        // caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LotteryTipBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lottery_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LotteryTipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewBackground;
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.viewStick;
            View viewStick = ViewBindings.findChildViewById(rootView, id);
            if (viewStick == null) {
                break missingId;
            }

            id = R.id.viewPoint;
            View viewPoint = ViewBindings.findChildViewById(rootView, id);
            if (viewPoint == null) {
                break missingId;
            }

            // Every field handed to the constructor is non-null here, since any null lookup has
            // already broken out of the block.
            return new LotteryTipBinding((ConstraintLayout) rootView, viewBackground, tvTip, viewStick, viewPoint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
