/*
 * Gives typed access to the views of the item_live_table layout, including four nested bindings
 * built from child views. Inflating builds the tree and hands its root to bind. bind finds
 * thirteen plain views first and then the four nested roots, binding each one with its own class's
 * bind as soon as its view is found. A missing id stops the search and raises a
 * NullPointerException naming it, and nothing is constructed until every lookup has passed. Each
 * nested binding is stored twice, under a lettered field and an alias field, both pointing to the
 * same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_live_table layout: the views its users read. */
public final class ItemLiveTableBinding implements ViewBinding {
    /**
     * Outer root, cast to FrameLayout in bind; vRoot below is a separate FrameLayout found by id
     * beneath it.
     */
    public final FrameLayout rootView;
    public final BaccaratResultContainerBinding vLiveGameResultA;
    public final RongHoResultContainerBinding vLiveGameResultB;
    public final ItemBinding vLiveGameResultC;
    public final VideoItemBinding vLiveGameResultD;
    /** vLiveGameResultA under the name the layout step uses. */
    public final BaccaratResultContainerBinding containerResultBaccarat;
    /** vLiveGameResultB under the name the layout step uses. */
    public final RongHoResultContainerBinding containerResultRongHo;
    /** vLiveGameResultC under the name the layout step uses. */
    public final ItemBinding containerResultTaiXiu;
    /** vLiveGameResultD under the name the layout step uses. */
    public final VideoItemBinding containerResultXocDia;
    public final FrameLayout vRoot;
    public final PlayerView playerView;
    public final ShapeableImageView ivBg;
    public final MaterialCardView constraintLayout;
    public final ImageView ivLiveLogo;
    public final LinearLayout clPlayer;
    public final TextView tvCount;
    public final ImageView vSideLeft;
    public final ImageView rcvContent;
    public final ImageView closeButton;
    public final ImageView playToggleButton;
    public final ImageView soundToggleButton;
    public final ProgressBar resourceLoading;

    /**
     * Parameters run plain views first and the four nested bindings last, unlike the field order;
     * bind passes them in exactly this order.
     */
    public ItemLiveTableBinding(FrameLayout rootView, FrameLayout vRoot, PlayerView playerView, ShapeableImageView ivBg, MaterialCardView constraintLayout, ImageView ivLiveLogo, LinearLayout clPlayer, TextView tvCount, ImageView vSideLeft, ImageView rcvContent, ImageView closeButton, ImageView playToggleButton, ImageView soundToggleButton, ProgressBar resourceLoading, BaccaratResultContainerBinding vLiveGameResultA, RongHoResultContainerBinding vLiveGameResultB, ItemBinding vLiveGameResultC, VideoItemBinding vLiveGameResultD) {
        this.rootView = rootView;
        this.vLiveGameResultA = vLiveGameResultA;
        this.vLiveGameResultB = vLiveGameResultB;
        this.vLiveGameResultC = vLiveGameResultC;
        this.vLiveGameResultD = vLiveGameResultD;
        // The alias fields receive the same objects as the lettered fields, so either name reaches
        // the same views.
        this.containerResultBaccarat = vLiveGameResultA;
        this.containerResultRongHo = vLiveGameResultB;
        this.containerResultTaiXiu = vLiveGameResultC;
        this.containerResultXocDia = vLiveGameResultD;
        this.vRoot = vRoot;
        this.playerView = playerView;
        this.ivBg = ivBg;
        this.constraintLayout = constraintLayout;
        this.ivLiveLogo = ivLiveLogo;
        this.clPlayer = clPlayer;
        this.tvCount = tvCount;
        this.vSideLeft = vSideLeft;
        this.rcvContent = rcvContent;
        this.closeButton = closeButton;
        this.playToggleButton = playToggleButton;
        this.soundToggleButton = soundToggleButton;
        this.resourceLoading = resourceLoading;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveTableBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent-derived layout params here and stays
        // unattached until a caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLiveTableBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; parent only supplies layout params, and the manual addView
        // below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_live_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveTableBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id currently being looked up, so a break lands below with the name
        // of the first missing view in this order.
        missingId: {
            id = R.id.vRoot;
            // findChildViewById returns the type the variable expects; a view of another class
            // under this id gives ClassCastException here rather than the missing-id error.
            FrameLayout vRoot = ViewBindings.findChildViewById(rootView, id);
            if (vRoot == null) {
                break missingId;
            }

            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            MaterialCardView constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.ivLiveLogo;
            ImageView ivLiveLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveLogo == null) {
                break missingId;
            }

            id = R.id.clPlayer;
            LinearLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
            if (clPlayer == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.vSideLeft;
            ImageView vSideLeft = ViewBindings.findChildViewById(rootView, id);
            if (vSideLeft == null) {
                break missingId;
            }

            id = R.id.rcvContent;
            ImageView rcvContent = ViewBindings.findChildViewById(rootView, id);
            if (rcvContent == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.playToggleButton;
            ImageView playToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (playToggleButton == null) {
                break missingId;
            }

            id = R.id.soundToggleButton;
            ImageView soundToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (soundToggleButton == null) {
                break missingId;
            }

            id = R.id.resourceLoading;
            ProgressBar resourceLoading = ViewBindings.findChildViewById(rootView, id);
            if (resourceLoading == null) {
                break missingId;
            }

            // Nested roots are looked up as plain View and only then bound, so a missing nested
            // root is reported by id here, while any failure inside the nested bind propagates
            // from that call instead.
            id = R.id.vLiveGameResultA;
            View vLiveGameResultAView = ViewBindings.findChildViewById(rootView, id);
            if (vLiveGameResultAView == null) {
                break missingId;
            }
            // Runs before the remaining nested roots are looked up, so an exception here stops the
            // rest of the search.
            BaccaratResultContainerBinding vLiveGameResultA = BaccaratResultContainerBinding.bind(vLiveGameResultAView);

            id = R.id.vLiveGameResultB;
            View vLiveGameResultBView = ViewBindings.findChildViewById(rootView, id);
            if (vLiveGameResultBView == null) {
                break missingId;
            }
            RongHoResultContainerBinding vLiveGameResultB = RongHoResultContainerBinding.bind(vLiveGameResultBView);

            id = R.id.vLiveGameResultC;
            View vLiveGameResultCView = ViewBindings.findChildViewById(rootView, id);
            if (vLiveGameResultCView == null) {
                break missingId;
            }
            ItemBinding vLiveGameResultC = ItemBinding.bind(vLiveGameResultCView);

            id = R.id.vLiveGameResultD;
            View vLiveGameResultDView = ViewBindings.findChildViewById(rootView, id);
            if (vLiveGameResultDView == null) {
                break missingId;
            }
            VideoItemBinding vLiveGameResultD = VideoItemBinding.bind(vLiveGameResultDView);

            // Reached only when all seventeen lookups succeeded; the root cast to FrameLayout
            // comes last, so a wrong root type shows up only after the children were found.
            return new ItemLiveTableBinding((FrameLayout) rootView, vRoot, playerView, ivBg, constraintLayout, ivLiveLogo, clPlayer, tvCount, vSideLeft, rcvContent, closeButton, playToggleButton, soundToggleButton, resourceLoading, vLiveGameResultA, vLiveGameResultB, vLiveGameResultC, vLiveGameResultD);
        }
        // getResourceName turns the numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
