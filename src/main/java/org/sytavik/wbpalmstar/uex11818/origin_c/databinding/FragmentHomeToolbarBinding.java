/*
 * Exposes the views of the home toolbar layout as typed fields: a background view, image and text
 * views, and two ConstraintLayout Group helpers. Both inflate overloads end in bind. bind runs
 * thirteen lookups in field order and either returns a fully populated binding or throws
 * NullPointerException naming the first missing ID. The private constructor keeps bind the only
 * factory, so every instance has all fourteen references set.
 */
package org.sytavik.wbpalmstar.uex11818.origin_c.databinding;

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
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for fragment_home_toolbar (HomeToolbarFragment): only the views the fragment reads.
 */
public final class FragmentHomeToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This field is declared as plain View, so the layout may use any view type under this ID.
     * Code that needs a specific type must cast it.
     */
    @NonNull
    public final View viewToolbarBackground;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final ImageView ivService;
    @NonNull
    public final ImageView ivLanguage;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final ImageView ivUser;
    @NonNull
    public final TextView tvCurrency;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final TextView tvBalance;
    /**
     * authGroup and userGroup are ConstraintLayout Group helpers. Setting a Group's visibility
     * applies to every view it references in the layout, so one call can show or hide several
     * toolbar views at once.
     */
    @NonNull
    public final Group authGroup;
    @NonNull
    public final Group userGroup;

    /**
     * The constructor takes runs of ImageView and TextView parameters. Swapping two arguments of
     * the same type compiles but binds the wrong views, so the argument order in bind must match
     * this signature exactly.
     */
    private FragmentHomeToolbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View viewToolbarBackground,
            @NonNull ImageView ivMenu,
            @NonNull ImageView ivLogo,
            @NonNull ImageView ivService,
            @NonNull ImageView ivLanguage,
            @NonNull TextView tvLogin,
            @NonNull TextView tvRegister,
            @NonNull ImageView ivUser,
            @NonNull TextView tvCurrency,
            @NonNull ImageView ivRefresh,
            @NonNull TextView tvBalance,
            @NonNull Group authGroup,
            @NonNull Group userGroup) {
        this.rootView = rootView;
        this.viewToolbarBackground = viewToolbarBackground;
        this.ivMenu = ivMenu;
        this.ivLogo = ivLogo;
        this.ivService = ivService;
        this.ivLanguage = ivLanguage;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
        this.ivUser = ivUser;
        this.tvCurrency = tvCurrency;
        this.ivRefresh = ivRefresh;
        this.tvBalance = tvBalance;
        this.authGroup = authGroup;
        this.userGroup = userGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent's layout params. The
        // optional addView comes after, and parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run top to bottom and stop at the first null. For example, with iv_user absent,
        // the seven earlier lookups succeed and id is R.id.iv_user at the break. The exception
        // names that resource, and later IDs such as tv_balance are never checked.
        missingId: {
            id = R.id.view_toolbar_background;
            View viewToolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewToolbarBackground == null) {
                break missingId;
            }

            id = R.id.iv_menu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_service;
            ImageView ivService = ViewBindings.findChildViewById(rootView, id);
            if (ivService == null) {
                break missingId;
            }

            id = R.id.iv_language;
            ImageView ivLanguage = ViewBindings.findChildViewById(rootView, id);
            if (ivLanguage == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_register;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.iv_user;
            ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
            if (ivUser == null) {
                break missingId;
            }

            id = R.id.tv_currency;
            TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrency == null) {
                break missingId;
            }

            id = R.id.iv_refresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.tv_balance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.auth_group;
            Group authGroup = ViewBindings.findChildViewById(rootView, id);
            if (authGroup == null) {
                break missingId;
            }

            id = R.id.user_group;
            Group userGroup = ViewBindings.findChildViewById(rootView, id);
            if (userGroup == null) {
                break missingId;
            }

            return new FragmentHomeToolbarBinding((ConstraintLayout) rootView, viewToolbarBackground, ivMenu, ivLogo, ivService, ivLanguage, tvLogin, tvRegister, ivUser, tvCurrency, ivRefresh, tvBalance, authGroup, userGroup);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message shows the layout's ID name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
