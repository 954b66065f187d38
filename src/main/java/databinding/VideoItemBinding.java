/*
 * Binds the video_item layout, keeping its LinearLayout root and four ImageViews. Each image view
 * can be reached through two public fields that hold the same reference. inflate builds the layout
 * and passes the root to bind. bind finds the four IDs in order, and at the first one it cannot
 * find it throws NullPointerException naming that ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the video_item layout: the views its users read. */
public final class VideoItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    /** The firstIcon view under the name the result step uses. */
    public final ImageView ivCoin1;
    /** The secondIcon view under the name the result step uses. */
    public final ImageView ivCoin2;
    /** The thirdIcon view under the name the result step uses. */
    public final ImageView ivCoin3;
    /** The fourthIcon view under the name the result step uses. */
    public final ImageView ivCoin4;
    /**
     * These four fields refer to the same objects as ivCoin1 through ivCoin4, so a change made
     * through either name shows in the other.
     */
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;

    public VideoItemBinding(LinearLayout rootView, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon) {
        this.rootView = rootView;
        // Each constructor argument is stored twice, here and again below, so the pairs stay
        // identical only as long as both assignments are kept for every icon.
        this.ivCoin1 = firstIcon;
        this.ivCoin2 = secondIcon;
        this.ivCoin3 = thirdIcon;
        this.ivCoin4 = fourthIcon;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters during inflation; attaching is done by addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemBinding bind(@NonNull View rootView) {
        int id;
        // IDs are searched from firstIcon to fourthIcon and the first miss ends the search; e.g.
        // with firstIcon and secondIcon found but thirdIcon missing, id is R.id.thirdIcon and
        // fourthIcon is never searched.
        missingId: {
            id = R.id.firstIcon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.secondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourthIcon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new VideoItemBinding((LinearLayout) rootView, firstIcon, secondIcon, thirdIcon, fourthIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the missing icon ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
