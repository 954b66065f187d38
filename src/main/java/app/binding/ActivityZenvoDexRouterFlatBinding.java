/*
 * Holds direct references to the views of the activity_zenvo_dex_router_flat layout, so callers
 * skip per-view lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by id, throws on the first one absent, and only then calls the
 * constructor. The root is a ConstraintLayout with a top background image, a close image, a
 * divider, a content LinearLayout and four entries named home, deposit, withdraw and customer
 * service. Every field is final, so a binding never changes after it is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_zenvo_dex_router_flat layout: the views its users read. */
public final class ActivityZenvoDexRouterFlatBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of another
     * class fails with ClassCastException.
     */
    public final ConstraintLayout rootView;
    public final ImageView ivTopInfoBg;
    public final ImageView ivClose;
    /**
     * Plain View, so bind accepts any view class at R.id.vDivider.
     */
    public final View vDivider;
    public final LinearLayout llContent;
    /**
     * Each entry is three fields: a LinearLayout, an ImageView and a TextView. The next three
     * entries repeat that shape.
     */
    public final LinearLayout llHome;
    public final ImageView ivHome;
    public final TextView tvHome;
    public final LinearLayout llDeposit;
    public final ImageView ivDeposit;
    public final TextView tvDeposit;
    public final LinearLayout llWithdraw;
    public final ImageView ivWithdraw;
    public final TextView tvWithdraw;
    public final LinearLayout llCustomerService;
    public final ImageView ivCustomerService;
    public final TextView tvCustomerService;

    /**
     * Stores the views as given, with no checks; only bind guarantees they are non-null and of the
     * right class.
     */
    public ActivityZenvoDexRouterFlatBinding(ConstraintLayout rootView, ImageView ivTopInfoBg, ImageView ivClose, View vDivider, LinearLayout llContent, LinearLayout llHome, ImageView ivHome, TextView tvHome, LinearLayout llDeposit, ImageView ivDeposit, TextView tvDeposit, LinearLayout llWithdraw, ImageView ivWithdraw, TextView tvWithdraw, LinearLayout llCustomerService, ImageView ivCustomerService, TextView tvCustomerService) {
        this.rootView = rootView;
        this.ivTopInfoBg = ivTopInfoBg;
        this.ivClose = ivClose;
        this.vDivider = vDivider;
        this.llContent = llContent;
        this.llHome = llHome;
        this.ivHome = ivHome;
        this.tvHome = tvHome;
        this.llDeposit = llDeposit;
        this.ivDeposit = ivDeposit;
        this.tvDeposit = tvDeposit;
        this.llWithdraw = llWithdraw;
        this.ivWithdraw = ivWithdraw;
        this.tvWithdraw = tvWithdraw;
        this.llCustomerService = llCustomerService;
        this.ivCustomerService = ivCustomerService;
        this.tvCustomerService = tvCustomerService;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityZenvoDexRouterFlatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes yield no LayoutParams and the tree stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityZenvoDexRouterFlatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is always passed here, so the inflater never attaches. The parent only supplies
        // LayoutParams for the root, and when attachToParent is true it must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_zenvo_dex_router_flat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a layout missing a required id fails after its root is
        // already in parent.
        return bind(root);
    }

    @NonNull
    public static ActivityZenvoDexRouterFlatBinding bind(@NonNull View rootView) {
        // Holds the id of the last lookup tried, so after a break it names exactly the missing
        // view.
        int id;
        missingId: {
            id = R.id.ivTopInfoBg;
            // The lookup's result type comes from this variable, so a view of another class at
            // this id ends in ClassCastException, not null.
            ImageView ivTopInfoBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopInfoBg == null) {
                // Jumps past the return to the throw. Later ids are not searched, so only the
                // first missing view in this order is reported.
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.llHome;
            LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
            if (llHome == null) {
                break missingId;
            }

            // For example, if ivHome and tvHome are both absent, id is R.id.ivHome at the break
            // and the message names only ivHome.
            id = R.id.ivHome;
            ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHome == null) {
                break missingId;
            }

            id = R.id.tvHome;
            TextView tvHome = ViewBindings.findChildViewById(rootView, id);
            if (tvHome == null) {
                break missingId;
            }

            id = R.id.llDeposit;
            LinearLayout llDeposit = ViewBindings.findChildViewById(rootView, id);
            if (llDeposit == null) {
                break missingId;
            }

            id = R.id.ivDeposit;
            ImageView ivDeposit = ViewBindings.findChildViewById(rootView, id);
            if (ivDeposit == null) {
                break missingId;
            }

            id = R.id.tvDeposit;
            TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
            if (tvDeposit == null) {
                break missingId;
            }

            id = R.id.llWithdraw;
            LinearLayout llWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (llWithdraw == null) {
                break missingId;
            }

            id = R.id.ivWithdraw;
            ImageView ivWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (ivWithdraw == null) {
                break missingId;
            }

            id = R.id.tvWithdraw;
            TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdraw == null) {
                break missingId;
            }

            id = R.id.llCustomerService;
            LinearLayout llCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (llCustomerService == null) {
                break missingId;
            }

            id = R.id.ivCustomerService;
            ImageView ivCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (ivCustomerService == null) {
                break missingId;
            }

            id = R.id.tvCustomerService;
            TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerService == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view; the root cast comes after every
            // child check.
            return new ActivityZenvoDexRouterFlatBinding((ConstraintLayout) rootView, ivTopInfoBg, ivClose, vDivider, llContent, llHome, ivHome, tvHome, llDeposit, ivDeposit, tvDeposit, llWithdraw, ivWithdraw, tvWithdraw, llCustomerService, ivCustomerService, tvCustomerService);
        }
        // getResourceName returns the package:type/entry form, so the message points to the exact
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
