/*
 * Binds the night_card layout, whose root is a CardView rather than a ConstraintLayout. inflate
 * creates the tree and passes it to bind. bind looks up seven children in field order, then casts
 * the root to CardView. A missing child stops bind with a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the night_card layout: the views its users read. */
public final class NightCardBinding implements ViewBinding {
    /**
     * getRoot returns this narrower type, so callers can use CardView methods on the root without
     * a cast.
     */
    public final CardView rootView;
    public final ImageView ivBg;
    public final TextView tvName;
    public final TextView tvTurnNum;
    public final TextView tvBetEndTime;
    public final TextView tvCountdown;
    /**
     * Only located here; nothing in this class sets a layout manager or adapter on it.
     */
    public final RecyclerView rvBall;
    public final ImageView ivEntrance;

    /**
     * Four parameters are TextView in a row, so a reordered call compiles but wires the wrong text
     * views to the fields.
     */
    public NightCardBinding(CardView rootView, ImageView ivBg, TextView tvName, TextView tvTurnNum, TextView tvBetEndTime, TextView tvCountdown, RecyclerView rvBall, ImageView ivEntrance) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvName = tvName;
        this.tvTurnNum = tvTurnNum;
        this.tvBetEndTime = tvBetEndTime;
        this.tvCountdown = tvCountdown;
        this.rvBall = rvBall;
        this.ivEntrance = ivEntrance;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static NightCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NightCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching; the branch below attaches instead, so
        // the returned binding is the same either way.
        View root = inflater.inflate(R.layout.night_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NightCardBinding bind(@NonNull View rootView) {
        int id;
        // A missing view skips the remaining lookups at once, so at most one missing id is
        // reported per call.
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.tvBetEndTime;
            TextView tvBetEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBetEndTime == null) {
                break missingId;
            }

            id = R.id.tvCountdown;
            TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.rvBall;
            RecyclerView rvBall = ViewBindings.findChildViewById(rootView, id);
            if (rvBall == null) {
                break missingId;
            }

            id = R.id.ivEntrance;
            ImageView ivEntrance = ViewBindings.findChildViewById(rootView, id);
            if (ivEntrance == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root passed to bind is not a CardView, even when
            // every child was found.
            return new NightCardBinding((CardView) rootView, ivBg, tvName, tvTurnNum, tvBetEndTime, tvCountdown, rvBall, ivEntrance);
        }
        // Only the first missing id reaches this line; any later views that are also missing are
        // not looked at.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
