/*
 * Binds the grouped item layout to eight typed children and also exposes five of those views under
 * a second set of field names. inflate inflates res.LayoutIds.groupedItem, attaches it to the
 * parent if asked, and hands the root to bind. bind resolves the group, four icons, two texts and
 * a divider in a fixed order. It throws a NullPointerException naming the first id it cannot find,
 * and only then casts the root to ConstraintLayout. Each second name is a reference to the same
 * object as its primary field, filled in by the constructor rather than by a separate lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupedItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group, whose visibility setting applies to the views it references.
     */
    public final Group group;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View divider;
    // The same views under the names the deposit bank chips (BankChannelAdapter) read.
    public final View vBg;
    /**
     * ivBankIcon is the bottomIcon object; topIcon is the only icon with no second name.
     */
    public final ImageView ivBankIcon;
    public final ImageView ivRebateFeeLeftBg;
    public final ImageView ivRebateFeeRightBg;
    /**
     * groupRebateFee is the same Group as group, so changing visibility through either name
     * affects the same referenced views.
     */
    public final Group groupRebateFee;

    /**
     * Takes only the nine primary views; the five second names are derived from them below.
     */
    public GroupedItemBinding(
            ConstraintLayout rootView,
            Group group,
            ImageView leftIcon,
            ImageView rightIcon,
            ImageView topIcon,
            ImageView bottomIcon,
            TextView titleText,
            TextView subtitleText,
            View divider) {
        this.rootView = rootView;
        this.group = group;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        // These assignments copy references, not views. Text, images or visibility set through
        // vBg, for example, show up on divider as well, because both names point at one object.
        this.vBg = divider;
        this.ivBankIcon = bottomIcon;
        this.ivRebateFeeLeftBg = leftIcon;
        this.ivRebateFeeRightBg = rightIcon;
        this.groupRebateFee = group;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupedItemBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams; manual attachment keeps the inflated root as the view
        // that bind receives.
        View root = inflater.inflate(res.LayoutIds.groupedItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupedItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id still set to that view, which the throw then
        // reports.
        missingId: {
            id = res.ViewIds.groupedGroup;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = res.ViewIds.groupedLeftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = res.ViewIds.groupedRightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = res.ViewIds.groupedTopIcon;
            ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
            if (topIcon == null) {
                break missingId;
            }

            id = res.ViewIds.groupedBottomIcon;
            ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomIcon == null) {
                break missingId;
            }

            id = res.ViewIds.groupedTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = res.ViewIds.groupedSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The divider is looked up last. Because it also backs vBg, its absence stops the bind
            // before either name is set.
            id = res.ViewIds.groupedDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the aliases are filled inside the
            // constructor.
            return new GroupedItemBinding((ConstraintLayout) rootView, group, leftIcon, rightIcon,
                    topIcon, bottomIcon, titleText, subtitleText, divider);
        }
        // Converts the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
