/*
 * Wraps the view tree inflated from third_rebate, giving typed references to twenty-one child
 * views under a FrameLayout root. Both inflate overloads end in bind, which looks each child up by
 * id in field order and, at the first one not found, throws NullPointerException naming that id.
 * Only a full set of successful lookups reaches the constructor, so a binding from bind or inflate
 * holds no null view. Beyond these final fields the class keeps no state, and getRoot returns the
 * root for showing or adding to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the third_rebate layout: the views its users read. */
public final class GalroLinBinding implements ViewBinding {
    /**
     * Root of the tree, taken from the view given to bind by a cast instead of a lookup, so its
     * own id is never checked.
     */
    public final FrameLayout rootView;
    public final ImageView backButton;
    public final TextView claimButton;
    public final FrameLayout contentLayout;
    public final FrameLayout box;
    public final NestedScrollView scrollBox;
    public final LinearLayout scrollContent;
    public final ConstraintLayout rebateInfoLayout;
    public final ImageView ivRebateInfoTopBackground;
    public final ImageView ivThunder;
    public final TextView tvRebateInfoTitle;
    public final ImageView ivExpand;
    public final FrameLayout cardView;
    public final RecyclerView rvRebate;
    public final ImageView ivRebateInfoBottomBackground;
    public final ImageView ivSubmitBtn;
    public final LinearLayout countDownTimerLayout;
    public final TextView tvCountDownMinutes;
    public final TextView tvCountDownSeconds;
    public final LinearLayout rebateContentLayout;
    public final TextView rebateAmountText;
    /**
     * A ConstraintLayout Group controls the visibility of the views it references rather than
     * drawing anything; bind still requires it like any other child, so a layout without it fails.
     */
    public final Group noDataGroup;

    /**
     * Assigns the twenty-two arguments without checks; only bind guarantees they are non-null, so
     * direct callers must do the same.
     */
    public GalroLinBinding(FrameLayout rootView, ImageView backButton, TextView claimButton, FrameLayout contentLayout, FrameLayout box, NestedScrollView scrollBox, LinearLayout scrollContent, ConstraintLayout rebateInfoLayout, ImageView ivRebateInfoTopBackground, ImageView ivThunder, TextView tvRebateInfoTitle, ImageView ivExpand, FrameLayout cardView, RecyclerView rvRebate, ImageView ivRebateInfoBottomBackground, ImageView ivSubmitBtn, LinearLayout countDownTimerLayout, TextView tvCountDownMinutes, TextView tvCountDownSeconds, LinearLayout rebateContentLayout, TextView rebateAmountText, Group noDataGroup) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.claimButton = claimButton;
        this.contentLayout = contentLayout;
        this.box = box;
        this.scrollBox = scrollBox;
        this.scrollContent = scrollContent;
        this.rebateInfoLayout = rebateInfoLayout;
        this.ivRebateInfoTopBackground = ivRebateInfoTopBackground;
        this.ivThunder = ivThunder;
        this.tvRebateInfoTitle = tvRebateInfoTitle;
        this.ivExpand = ivExpand;
        this.cardView = cardView;
        this.rvRebate = rvRebate;
        this.ivRebateInfoBottomBackground = ivRebateInfoBottomBackground;
        this.ivSubmitBtn = ivSubmitBtn;
        this.countDownTimerLayout = countDownTimerLayout;
        this.tvCountDownMinutes = tvCountDownMinutes;
        this.tvCountDownSeconds = tvCountDownSeconds;
        this.rebateContentLayout = rebateContentLayout;
        this.rebateAmountText = rebateAmountText;
        this.noDataGroup = noDataGroup;
    }

    /**
     * The covariant return narrows ViewBinding's View to FrameLayout, sparing callers a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment, so the root is returned detached and without
     * parent LayoutParams.
     */
    @NonNull
    public static GalroLinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalroLinBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the third_rebate root itself rather than
        // parent, yet parent, if given, still shapes its LayoutParams.
        View root = inflater.inflate(R.layout.third_rebate, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalroLinBinding bind(@NonNull View rootView) {
        // Set before every lookup and read only after a break, id always names the failing view.
        // For instance, if ivThunder is absent, the eight lookups from backButton through
        // ivRebateInfoTopBackground succeed and the exception names R.id.ivThunder.
        int id;
        // Every null check breaks out of this labeled block, so all failures share the single
        // throw that follows it.
        missingId: {
            id = R.id.backButton;
            // Assigning the generic result to an ImageView local adds a cast, so a view of another
            // class under this id throws ClassCastException here, not the missing-view error.
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.claimButton;
            TextView claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.box;
            FrameLayout box = ViewBindings.findChildViewById(rootView, id);
            if (box == null) {
                break missingId;
            }

            id = R.id.scrollBox;
            NestedScrollView scrollBox = ViewBindings.findChildViewById(rootView, id);
            if (scrollBox == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.rebateInfoLayout;
            ConstraintLayout rebateInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (rebateInfoLayout == null) {
                break missingId;
            }

            id = R.id.ivRebateInfoTopBackground;
            ImageView ivRebateInfoTopBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivRebateInfoTopBackground == null) {
                break missingId;
            }

            id = R.id.ivThunder;
            ImageView ivThunder = ViewBindings.findChildViewById(rootView, id);
            if (ivThunder == null) {
                break missingId;
            }

            id = R.id.tvRebateInfoTitle;
            TextView tvRebateInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRebateInfoTitle == null) {
                break missingId;
            }

            id = R.id.ivExpand;
            ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) {
                break missingId;
            }

            id = R.id.cardView;
            FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.rvRebate;
            RecyclerView rvRebate = ViewBindings.findChildViewById(rootView, id);
            if (rvRebate == null) {
                break missingId;
            }

            id = R.id.ivRebateInfoBottomBackground;
            ImageView ivRebateInfoBottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivRebateInfoBottomBackground == null) {
                break missingId;
            }

            id = R.id.ivSubmitBtn;
            ImageView ivSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivSubmitBtn == null) {
                break missingId;
            }

            id = R.id.countDownTimerLayout;
            LinearLayout countDownTimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (countDownTimerLayout == null) {
                break missingId;
            }

            id = R.id.tvCountDownMinutes;
            TextView tvCountDownMinutes = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDownMinutes == null) {
                break missingId;
            }

            id = R.id.tvCountDownSeconds;
            TextView tvCountDownSeconds = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDownSeconds == null) {
                break missingId;
            }

            id = R.id.rebateContentLayout;
            LinearLayout rebateContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (rebateContentLayout == null) {
                break missingId;
            }

            id = R.id.rebateAmountText;
            TextView rebateAmountText = ViewBindings.findChildViewById(rootView, id);
            if (rebateAmountText == null) {
                break missingId;
            }

            id = R.id.noDataGroup;
            // Group is looked up last; even after the twenty other views resolve, its absence
            // still aborts the whole bind.
            Group noDataGroup = ViewBindings.findChildViewById(rootView, id);
            if (noDataGroup == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after all lookups, so a root of a different class
            // gets past the id checks and fails here.
            return new GalroLinBinding((FrameLayout) rootView, backButton, claimButton, contentLayout, box, scrollBox, scrollContent, rebateInfoLayout, ivRebateInfoTopBackground, ivThunder, tvRebateInfoTitle, ivExpand, cardView, rvRebate, ivRebateInfoBottomBackground, ivSubmitBtn, countDownTimerLayout, tvCountDownMinutes, tvCountDownSeconds, rebateContentLayout, rebateAmountText, noDataGroup);
        }
        // The numeric id is turned into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown uncaught to the caller of bind or inflate; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
