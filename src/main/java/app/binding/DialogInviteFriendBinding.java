/*
 * Collects the fourteen views of the dialog_invite_friend layout, under a ConstraintLayout root,
 * into one object so callers reach them as typed final fields. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks each view up in the order the fields are declared,
 * and the first one it cannot find ends the lookup with a NullPointerException naming that view's
 * resource. The root is cast and the constructor called only after every lookup succeeds, so bind
 * never returns a partly built binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.ShareListView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_invite_friend layout: the views its users read. */
public final class DialogInviteFriendBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvTitle;
    public final ImageView ivClose;
    public final ShareListView promoteAppView;
    public final TextView tvLink;
    public final ImageView ivCopy;
    public final FrameLayout qrcodeLayout;
    public final ImageView qrcodeLayoutBackground;
    public final ImageView qrcodeLayoutCoinBackground;
    public final FrameLayout qrcodeCardLayout;
    public final ImageView qrcodeImage;
    public final ImageView qrcodeIcon;
    public final FrameLayout saveQrcodeButton;
    public final TextView downloadQRCodeButtonPH;
    public final TextView downloadQRCodeButtonVN;

    /**
     * The constructor stores its arguments as given, without checks; going through bind is what
     * guarantees each one was found.
     */
    public DialogInviteFriendBinding(ConstraintLayout rootView, TextView tvTitle, ImageView ivClose, ShareListView promoteAppView, TextView tvLink, ImageView ivCopy, FrameLayout qrcodeLayout, ImageView qrcodeLayoutBackground, ImageView qrcodeLayoutCoinBackground, FrameLayout qrcodeCardLayout, ImageView qrcodeImage, ImageView qrcodeIcon, FrameLayout saveQrcodeButton, TextView downloadQRCodeButtonPH, TextView downloadQRCodeButtonVN) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
        this.promoteAppView = promoteAppView;
        this.tvLink = tvLink;
        this.ivCopy = ivCopy;
        this.qrcodeLayout = qrcodeLayout;
        this.qrcodeLayoutBackground = qrcodeLayoutBackground;
        this.qrcodeLayoutCoinBackground = qrcodeLayoutCoinBackground;
        this.qrcodeCardLayout = qrcodeCardLayout;
        this.qrcodeImage = qrcodeImage;
        this.qrcodeIcon = qrcodeIcon;
        this.saveQrcodeButton = saveQrcodeButton;
        this.downloadQRCodeButtonPH = downloadQRCodeButtonPH;
        this.downloadQRCodeButtonVN = downloadQRCodeButtonVN;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot build layout params for the root from its layout_
        // attributes; whatever container later adds the view supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root itself, with layout params
        // built from parent when one is given. When attachToParent is true, the add below attaches
        // it.
        View root = inflater.inflate(R.layout.dialog_invite_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInviteFriendBinding bind(@NonNull View rootView) {
        int id;
        // Each failed check breaks out of this block with id left at the id just tried. The lines
        // after the block run only on a miss, since a full match returns inside it.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.promoteAppView;
            // The generic result is cast to ShareListView on assignment. A view with this id but
            // of another class therefore throws ClassCastException here instead of the
            // missing-view error.
            ShareListView promoteAppView = ViewBindings.findChildViewById(rootView, id);
            if (promoteAppView == null) {
                break missingId;
            }

            id = R.id.tvLink;
            TextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }

            id = R.id.ivCopy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.qrcodeLayout;
            FrameLayout qrcodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeLayout == null) {
                break missingId;
            }

            id = R.id.qrcodeLayoutBackground;
            ImageView qrcodeLayoutBackground = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeLayoutBackground == null) {
                break missingId;
            }

            id = R.id.qrcodeLayoutCoinBackground;
            ImageView qrcodeLayoutCoinBackground = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeLayoutCoinBackground == null) {
                break missingId;
            }

            id = R.id.qrcodeCardLayout;
            FrameLayout qrcodeCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeCardLayout == null) {
                break missingId;
            }

            id = R.id.qrcodeImage;
            ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeImage == null) {
                break missingId;
            }

            id = R.id.qrcodeIcon;
            ImageView qrcodeIcon = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeIcon == null) {
                break missingId;
            }

            id = R.id.saveQrcodeButton;
            FrameLayout saveQrcodeButton = ViewBindings.findChildViewById(rootView, id);
            if (saveQrcodeButton == null) {
                break missingId;
            }

            // Both download buttons are required, so a layout holding only one of them fails bind.
            // PH is checked first, and id names whichever one is absent.
            id = R.id.downloadQRCodeButtonPH;
            TextView downloadQRCodeButtonPH = ViewBindings.findChildViewById(rootView, id);
            if (downloadQRCodeButtonPH == null) {
                break missingId;
            }

            id = R.id.downloadQRCodeButtonVN;
            TextView downloadQRCodeButtonVN = ViewBindings.findChildViewById(rootView, id);
            if (downloadQRCodeButtonVN == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only now, after all fourteen lookups. A root of
            // another type passes every lookup and then throws ClassCastException.
            return new DialogInviteFriendBinding((ConstraintLayout) rootView, tvTitle, ivClose, promoteAppView, tvLink, ivCopy, qrcodeLayout, qrcodeLayoutBackground, qrcodeLayoutCoinBackground, qrcodeCardLayout, qrcodeImage, qrcodeIcon, saveQrcodeButton, downloadQRCodeButtonPH, downloadQRCodeButtonVN);
        }
        // Example: if tvLink is absent, id equals R.id.tvLink here and getResourceName gives its
        // package:type/name form. The ivCopy lookup and every later one never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
