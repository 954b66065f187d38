/*
 * Wraps the day_card layout so callers reach its seven child views through typed final fields
 * instead of repeated lookups. The inflate overloads build the view tree from the layout resource,
 * optionally add it to a parent, and then hand the root to bind. bind looks up every child by ID
 * and fails on the first one it cannot find. A binding is built only once all seven lookups
 * succeed, so no field of a binding returned by bind is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the day_card layout: the views its users read. */
public final class DayCardBinding implements ViewBinding {
    /**
     * The inflated root itself. bind casts it to FrameLayout, so a root of any other type fails
     * there with a ClassCastException rather than with the missing-view message.
     */
    public final FrameLayout rootView;
    public final View viewBg;
    public final TextView txvName;
    public final TextView txvTurnNum;
    public final TextView txvBetEndTime;
    public final TextView txvCountdown;
    public final RecyclerView rvBall;
    public final ImageView btnEntrance;

    /**
     * Stores the views as given without checking them; bind is the path that makes sure none are
     * null.
     */
    public DayCardBinding(FrameLayout rootView, View viewBg, TextView txvName, TextView txvTurnNum, TextView txvBetEndTime, TextView txvCountdown, RecyclerView rvBall, ImageView btnEntrance) {
        this.rootView = rootView;
        this.viewBg = viewBg;
        this.txvName = txvName;
        this.txvTurnNum = txvTurnNum;
        this.txvBetEndTime = txvBetEndTime;
        this.txvCountdown = txvCountdown;
        this.rvBall = rvBall;
        this.btnEntrance = btnEntrance;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DayCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DayCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when the caller asks to attach, so the parent
        // only supplies layout params here. The addView below does the attaching, and with
        // attachToParent true a null parent makes that call throw NullPointerException.
        View root = inflater.inflate(R.layout.day_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DayCardBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, when a lookup breaks out of the block, it still
        // holds the missing ID. For example, if txvTurnNum is absent, viewBg and txvName were
        // already found and the message names txvTurnNum.
        int id;
        missingId: {
            id = R.id.viewBg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.txvName;
            TextView txvName = ViewBindings.findChildViewById(rootView, id);
            if (txvName == null) {
                break missingId;
            }

            id = R.id.txvTurnNum;
            TextView txvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (txvTurnNum == null) {
                break missingId;
            }

            id = R.id.txvBetEndTime;
            TextView txvBetEndTime = ViewBindings.findChildViewById(rootView, id);
            if (txvBetEndTime == null) {
                break missingId;
            }

            id = R.id.txvCountdown;
            TextView txvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (txvCountdown == null) {
                break missingId;
            }

            id = R.id.rvBall;
            RecyclerView rvBall = ViewBindings.findChildViewById(rootView, id);
            if (rvBall == null) {
                break missingId;
            }

            id = R.id.btnEntrance;
            ImageView btnEntrance = ViewBindings.findChildViewById(rootView, id);
            if (btnEntrance == null) {
                break missingId;
            }

            return new DayCardBinding((FrameLayout) rootView, viewBg, txvName, txvTurnNum, txvBetEndTime, txvCountdown, rvBall, btnEntrance);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
