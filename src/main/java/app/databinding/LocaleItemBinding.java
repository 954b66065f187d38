/*
 * Holds the icon and title views of the locale_item layout. inflate creates the layout and bind
 * resolves the two child ids, iv_icon before tv_title, returning a binding only when both exist.
 * The constructor is private, so every instance comes through bind and no field is null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for locale_item (LocaleAdapter): only the views it reads.
 */
public final class LocaleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;

    private LocaleItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocaleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocaleItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here. Attaching happens below, and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.locale_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocaleItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so the exception can name the id that failed.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is not searched by id, only cast, so it must be a ConstraintLayout.
            return new LocaleItemBinding((ConstraintLayout) rootView, ivIcon, tvTitle);
        }
        // If iv_icon is missing, the lookup never reaches tv_title, so the message names iv_icon
        // even when both are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
