/*
 * Wraps an inflated fragment_report view tree so callers get typed, non-null references to its
 * views instead of repeated lookups. Both inflate overloads funnel into bind, which walks thirty
 * child ids in a fixed order, stops at the first one not found and throws with that id's resource
 * name. bind calls the constructor only after every lookup succeeds, so an instance it returns
 * holds no null view. The nested layoutEmpty binding is built in the same pass from the included
 * view, and getRoot returns the root LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the fragment_report layout: the views its users read. */
public final class FragmentReportBinding implements ViewBinding {
    /**
     * The root is the view passed to bind, cast rather than looked up by id, so it is the one
     * field that bind never checks for presence.
     */
    public final LinearLayout rootView;
    public final LinearLayout layoutContent;
    public final TextView tvTotalCommission;
    public final TextView tvTotalCommissionValue;
    public final TextView tvCommissionWithdrawn;
    public final TextView tvCommissionWithdrawnValue;
    public final TextView tvWithdraw;
    public final LinearLayout constraintLayout2;
    public final HorizontalScrollView nsTop;
    public final LinearLayout lnTop;
    /**
     * The nine tvRow TextViews alternate with eight vDivider Views, and bind looks them up in that
     * same alternating order, so the first absent one in the sequence is the one reported.
     */
    public final TextView tvRow1;
    public final View vDivider1;
    public final TextView tvRow2;
    public final View vDivider2;
    public final TextView tvRow3;
    public final View vDivider3;
    public final TextView tvRow4;
    public final View vDivider4;
    public final TextView tvRow5;
    public final View vDivider5;
    public final TextView tvRow7;
    public final View vDivider6;
    public final TextView tvRow8;
    public final View vDivider7;
    public final TextView tvRow9;
    public final View vDivider8;
    public final TextView tvRow10;
    public final HorizontalScrollView nsContent;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvDepositHistory;
    /**
     * Nested binding made by LayoutEmptyHintBinding.bind from the included view; views inside that
     * include are reached through it rather than through fields of this class.
     */
    public final LayoutEmptyHintBinding layoutEmpty;

    /**
     * Stores each argument as given, with no null checks of its own; bind calls it only after
     * every lookup has succeeded, so code that constructs directly must supply non-null views
     * itself.
     */
    public FragmentReportBinding(LinearLayout rootView, LinearLayout layoutContent, TextView tvTotalCommission, TextView tvTotalCommissionValue, TextView tvCommissionWithdrawn, TextView tvCommissionWithdrawnValue, TextView tvWithdraw, LinearLayout constraintLayout2, HorizontalScrollView nsTop, LinearLayout lnTop, TextView tvRow1, View vDivider1, TextView tvRow2, View vDivider2, TextView tvRow3, View vDivider3, TextView tvRow4, View vDivider4, TextView tvRow5, View vDivider5, TextView tvRow7, View vDivider6, TextView tvRow8, View vDivider7, TextView tvRow9, View vDivider8, TextView tvRow10, HorizontalScrollView nsContent, SmartRefreshLayout refreshLayout, RecyclerView rvDepositHistory, LayoutEmptyHintBinding layoutEmpty) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.tvTotalCommission = tvTotalCommission;
        this.tvTotalCommissionValue = tvTotalCommissionValue;
        this.tvCommissionWithdrawn = tvCommissionWithdrawn;
        this.tvCommissionWithdrawnValue = tvCommissionWithdrawnValue;
        this.tvWithdraw = tvWithdraw;
        this.constraintLayout2 = constraintLayout2;
        this.nsTop = nsTop;
        this.lnTop = lnTop;
        this.tvRow1 = tvRow1;
        this.vDivider1 = vDivider1;
        this.tvRow2 = tvRow2;
        this.vDivider2 = vDivider2;
        this.tvRow3 = tvRow3;
        this.vDivider3 = vDivider3;
        this.tvRow4 = tvRow4;
        this.vDivider4 = vDivider4;
        this.tvRow5 = tvRow5;
        this.vDivider5 = vDivider5;
        this.tvRow7 = tvRow7;
        this.vDivider6 = vDivider6;
        this.tvRow8 = tvRow8;
        this.vDivider7 = vDivider7;
        this.tvRow9 = tvRow9;
        this.vDivider8 = vDivider8;
        this.tvRow10 = tvRow10;
        this.nsContent = nsContent;
        this.refreshLayout = refreshLayout;
        this.rvDepositHistory = rvDepositHistory;
        this.layoutEmpty = layoutEmpty;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout methods on
     * the root without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing no parent means the root's layout_ attributes get no LayoutParams from a parent, and
     * the view stays detached until the caller adds it.
     */
    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so LayoutInflater returns the inflated root rather than
        // parent, while a non-null parent still supplies LayoutParams for that root; attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_report, parent, false);
        // When attachToParent is true, parent must be non-null: addView is called on it directly,
        // and a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        // Freshly inflated trees go through the same bind as trees inflated elsewhere, so lookup
        // order and failure behaviour match in both paths.
        return bind(root);
    }

    /**
     * Resolves every required child beneath rootView and builds the binding; rootView must be the
     * LinearLayout at the top of fragment_report.
     */
    @NonNull
    public static FragmentReportBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block and set before each lookup, so after a break it
        // still holds the id that failed. For example, if tvWithdraw is absent, the five lookups
        // before it succeed, id is R.id.tvWithdraw, and that id names the exception.
        int id;
        // Each null result breaks out of this block instead of throwing in place, sending every
        // failure to the one throw after it.
        missingId: {
            id = R.id.layoutContent;
            // The generic lookup is assigned to a typed local, so a view under this id that is of
            // another class fails here with ClassCastException instead of being reported as
            // missing.
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.tvTotalCommission;
            TextView tvTotalCommission = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCommission == null) {
                break missingId;
            }

            id = R.id.tvTotalCommissionValue;
            TextView tvTotalCommissionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCommissionValue == null) {
                break missingId;
            }

            id = R.id.tvCommissionWithdrawn;
            TextView tvCommissionWithdrawn = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionWithdrawn == null) {
                break missingId;
            }

            id = R.id.tvCommissionWithdrawnValue;
            TextView tvCommissionWithdrawnValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCommissionWithdrawnValue == null) {
                break missingId;
            }

            id = R.id.tvWithdraw;
            TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdraw == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            LinearLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.nsTop;
            HorizontalScrollView nsTop = ViewBindings.findChildViewById(rootView, id);
            if (nsTop == null) {
                break missingId;
            }

            id = R.id.lnTop;
            LinearLayout lnTop = ViewBindings.findChildViewById(rootView, id);
            if (lnTop == null) {
                break missingId;
            }

            id = R.id.tvRow1;
            TextView tvRow1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow1 == null) {
                break missingId;
            }

            id = R.id.vDivider1;
            View vDivider1 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider1 == null) {
                break missingId;
            }

            id = R.id.tvRow2;
            TextView tvRow2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow2 == null) {
                break missingId;
            }

            id = R.id.vDivider2;
            View vDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider2 == null) {
                break missingId;
            }

            id = R.id.tvRow3;
            TextView tvRow3 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow3 == null) {
                break missingId;
            }

            id = R.id.vDivider3;
            View vDivider3 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider3 == null) {
                break missingId;
            }

            id = R.id.tvRow4;
            TextView tvRow4 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow4 == null) {
                break missingId;
            }

            id = R.id.vDivider4;
            View vDivider4 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider4 == null) {
                break missingId;
            }

            id = R.id.tvRow5;
            TextView tvRow5 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow5 == null) {
                break missingId;
            }

            id = R.id.vDivider5;
            View vDivider5 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider5 == null) {
                break missingId;
            }

            id = R.id.tvRow7;
            TextView tvRow7 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow7 == null) {
                break missingId;
            }

            id = R.id.vDivider6;
            View vDivider6 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider6 == null) {
                break missingId;
            }

            id = R.id.tvRow8;
            TextView tvRow8 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow8 == null) {
                break missingId;
            }

            id = R.id.vDivider7;
            View vDivider7 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider7 == null) {
                break missingId;
            }

            id = R.id.tvRow9;
            TextView tvRow9 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow9 == null) {
                break missingId;
            }

            id = R.id.vDivider8;
            View vDivider8 = ViewBindings.findChildViewById(rootView, id);
            if (vDivider8 == null) {
                break missingId;
            }

            id = R.id.tvRow10;
            TextView tvRow10 = ViewBindings.findChildViewById(rootView, id);
            if (tvRow10 == null) {
                break missingId;
            }

            id = R.id.nsContent;
            HorizontalScrollView nsContent = ViewBindings.findChildViewById(rootView, id);
            if (nsContent == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvDepositHistory;
            RecyclerView rvDepositHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvDepositHistory == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            // The include is found as a plain View so its missing check works like the others;
            // only then is it wrapped by LayoutEmptyHintBinding.bind.
            View layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyView == null) {
                break missingId;
            }
            LayoutEmptyHintBinding layoutEmpty = LayoutEmptyHintBinding.bind(layoutEmptyView);

            // The cast to LinearLayout comes after all thirty lookups, so a root of another class
            // passes the id checks and then throws ClassCastException here.
            return new FragmentReportBinding((LinearLayout) rootView, layoutContent, tvTotalCommission, tvTotalCommissionValue, tvCommissionWithdrawn, tvCommissionWithdrawnValue, tvWithdraw, constraintLayout2, nsTop, lnTop, tvRow1, vDivider1, tvRow2, vDivider2, tvRow3, vDivider3, tvRow4, vDivider4, tvRow5, vDivider5, tvRow7, vDivider6, tvRow8, vDivider7, tvRow9, vDivider8, tvRow10, nsContent, refreshLayout, rvDepositHistory, layoutEmpty);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches the exception, so it reaches whoever called bind or inflate; it
        // signals a layout that lacks a required id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
