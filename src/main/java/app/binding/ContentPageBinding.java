/*
 * Binds the content page layout to thirteen typed fields: a divider, four images, two fragment
 * containers, a list and three texts, plus the root held under two names. inflate inflates
 * res.LayoutIds.contentPage, attaches it to the parent if asked, and hands the layout's own root
 * to bind. bind looks up each child in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. The root must be a ConstraintLayout, because it is cast twice: once
 * part-way through the lookups and once at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentPageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View divider;
    public final ImageView cover;
    public final ImageView badge;
    public final ImageView thumbnail;
    public final ImageView avatar;
    public final FragmentContainerView topFragment;
    /**
     * contentLayout and rootView are the same object, since bind fills both from the root.
     */
    public final ConstraintLayout contentLayout;
    public final RecyclerView list;
    public final TextView titleText;
    public final FragmentContainerView bottomFragment;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Takes the views as given without checking them; bind is the path that ensures none is null.
     */
    public ContentPageBinding(
            ConstraintLayout rootView,
            View divider,
            ImageView cover,
            ImageView badge,
            ImageView thumbnail,
            ImageView avatar,
            FragmentContainerView topFragment,
            ConstraintLayout contentLayout,
            RecyclerView list,
            TextView titleText,
            FragmentContainerView bottomFragment,
            TextView subtitleText,
            TextView footerText) {
        this.rootView = rootView;
        this.divider = divider;
        this.cover = cover;
        this.badge = badge;
        this.thumbnail = thumbnail;
        this.avatar = avatar;
        this.topFragment = topFragment;
        this.contentLayout = contentLayout;
        this.list = list;
        this.titleText = titleText;
        this.bottomFragment = bottomFragment;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentPageBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; attachment happens separately so that bind
        // always receives the inflated root rather than the parent.
        View root = inflater.inflate(res.LayoutIds.contentPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentPageBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break leaves it naming the first missing view in
        // this order.
        missingId: {
            id = res.ViewIds.contentDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cover image is found under res.ViewIds.logo, the same constant DrawerMainBinding
            // uses for its logo field, not under a content-prefixed id.
            id = res.ViewIds.logo;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = res.ViewIds.contentBadge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = res.ViewIds.contentThumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = res.ViewIds.contentAvatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The top and bottom fragment containers are required views; without them the bind
            // fails before any fragment can be placed in them.
            id = res.ViewIds.contentTopFragment;
            FragmentContainerView topFragment = ViewBindings.findChildViewById(rootView, id);
            if (topFragment == null) {
                break missingId;
            }

            // findChildViewById searches only the root's descendants and never matches the root
            // itself, so the root is taken as contentLayout by a cast. The cast runs before the
            // remaining lookups, so a root of the wrong type throws ClassCastException here even
            // when later views are also missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = res.ViewIds.contentList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = res.ViewIds.contentTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = res.ViewIds.contentBottomFragment;
            FragmentContainerView bottomFragment = ViewBindings.findChildViewById(rootView, id);
            if (bottomFragment == null) {
                break missingId;
            }

            id = res.ViewIds.contentSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = res.ViewIds.contentFooter;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded.
            return new ContentPageBinding((ConstraintLayout) rootView, divider, cover, badge,
                    thumbnail, avatar, topFragment, contentLayout, list, titleText, bottomFragment,
                    subtitleText, footerText);
        }
        // Turns the last tried id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
