/*
 * Gives typed access to the views of one view_jackpot_winning layout: a FrameLayout root with
 * images, texts, a RecyclerView, a TextView named btnSubmit and a close image. inflate creates the
 * layout and passes the root to bind, and a root inflated elsewhere can be bound directly. bind
 * looks up the eight required children in a fixed order and builds the binding from them and the
 * root. The first missing child makes bind throw NullPointerException with that id's resource
 * name, so every field of a bound instance is non-null.
 */
package binding;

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

/** Binding for the view_jackpot_winning layout: the views its users read. */
public final class ViewJackpotWinningBinding implements ViewBinding {
    /**
     * The FrameLayout root, returned by getRoot.
     */
    public final FrameLayout rootView;
    public final ImageView ivBg;
    public final TextView tvGameName;
    public final TextView tvTurnNum;
    public final ImageView ivBanner;
    public final TextView tvWinnerTitle;
    public final RecyclerView rvWinningRecord;
    /**
     * Typed as TextView, not Button, so callers reach it only through TextView methods.
     */
    public final TextView btnSubmit;
    public final ImageView ivClose;

    /**
     * Assigns all nine views without checks. Going through bind is what guarantees they exist.
     */
    public ViewJackpotWinningBinding(FrameLayout rootView, ImageView ivBg, TextView tvGameName, TextView tvTurnNum, ImageView ivBanner, TextView tvWinnerTitle, RecyclerView rvWinningRecord, TextView btnSubmit, ImageView ivClose) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvGameName = tvGameName;
        this.tvTurnNum = tvTurnNum;
        this.ivBanner = ivBanner;
        this.tvWinnerTitle = tvWinnerTitle;
        this.rvWinningRecord = rvWinningRecord;
        this.btnSubmit = btnSubmit;
        this.ivClose = ivClose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewJackpotWinningBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewJackpotWinningBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, shapes the root's layout params. It is attached only by the explicit
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_jackpot_winning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewJackpotWinningBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the code after the block can report it.
        int id;
        missingId: {
            id = R.id.ivBg;
            // Searches only below rootView. With several ids absent, the earliest in this order
            // (ivBg first, ivClose last) is the one reported.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tvGameName;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.ivBanner;
            ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.tvWinnerTitle;
            TextView tvWinnerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnerTitle == null) {
                break missingId;
            }

            id = R.id.rvWinningRecord;
            RecyclerView rvWinningRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvWinningRecord == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // A root that is not a FrameLayout raises ClassCastException here.
            return new ViewJackpotWinningBinding((FrameLayout) rootView, ivBg, tvGameName, tvTurnNum, ivBanner, tvWinnerTitle, rvWinningRecord, btnSubmit, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only by a break from the block above. The message carries the missing view's
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
