/*
 * Binds the push_msg_dialog layout: a ConstraintLayout root holding a header, a row of six radio
 * buttons with five matching line views, a list and a close image. inflate creates the tree and
 * calls bind. bind requires all nineteen children and returns a binding only if every lookup
 * succeeds; otherwise it throws at the first missing id. The class only holds references and sets
 * no listeners, checked state or adapter on any of them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the push_msg_dialog layout: the views its users read. */
public final class PushMsgDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivTop;
    /**
     * Plain View, so the lookup accepts any view type under this id.
     */
    public final View anchorView;
    public final TextView tvTitle;
    public final LinearLayout refreshLayoutTitle;
    /**
     * Buttons 1 through 5 each have a lineMsgType view with the same number, but btnMsgType0 has
     * none; the binding keeps them as separate fields and links none of them.
     */
    public final RadioButton btnMsgType1;
    public final View lineMsgType1;
    public final RadioButton btnMsgType2;
    public final View lineMsgType2;
    public final RadioButton btnMsgType3;
    public final View lineMsgType3;
    public final RadioButton btnMsgType4;
    public final View lineMsgType4;
    public final RadioButton btnMsgType5;
    public final View lineMsgType5;
    /**
     * Declared after the numbered pairs, so bind looks it up after lineMsgType5.
     */
    public final RadioButton btnMsgType0;
    public final LinearLayout refreshLayout;
    /**
     * Only located; nothing here sets its layout manager or adapter.
     */
    public final RecyclerView rvMsgList;
    public final View bottomView;
    public final ImageView ivClose;

    /**
     * Seven parameters are plain View and five are RadioButton, so misordering arguments within
     * either group compiles and attaches the wrong view to a field.
     */
    public PushMsgDialogBinding(ConstraintLayout rootView, ImageView ivTop, View anchorView, TextView tvTitle, LinearLayout refreshLayoutTitle, RadioButton btnMsgType1, View lineMsgType1, RadioButton btnMsgType2, View lineMsgType2, RadioButton btnMsgType3, View lineMsgType3, RadioButton btnMsgType4, View lineMsgType4, RadioButton btnMsgType5, View lineMsgType5, RadioButton btnMsgType0, LinearLayout refreshLayout, RecyclerView rvMsgList, View bottomView, ImageView ivClose) {
        this.rootView = rootView;
        this.ivTop = ivTop;
        this.anchorView = anchorView;
        this.tvTitle = tvTitle;
        this.refreshLayoutTitle = refreshLayoutTitle;
        this.btnMsgType1 = btnMsgType1;
        this.lineMsgType1 = lineMsgType1;
        this.btnMsgType2 = btnMsgType2;
        this.lineMsgType2 = lineMsgType2;
        this.btnMsgType3 = btnMsgType3;
        this.lineMsgType3 = lineMsgType3;
        this.btnMsgType4 = btnMsgType4;
        this.lineMsgType4 = lineMsgType4;
        this.btnMsgType5 = btnMsgType5;
        this.lineMsgType5 = lineMsgType5;
        this.btnMsgType0 = btnMsgType0;
        this.refreshLayout = refreshLayout;
        this.rvMsgList = rvMsgList;
        this.bottomView = bottomView;
        this.ivClose = ivClose;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PushMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PushMsgDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is attached in the branch below when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.push_msg_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PushMsgDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow field order, so if several views are missing, the one earliest in that
        // order is the one named.
        missingId: {
            id = R.id.ivTop;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.anchorView;
            // Typed as View, so this check fails only on a missing id, never on a wrong type.
            View anchorView = ViewBindings.findChildViewById(rootView, id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.refreshLayoutTitle;
            LinearLayout refreshLayoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayoutTitle == null) {
                break missingId;
            }

            id = R.id.btnMsgType1;
            // The cast to RadioButton happens at this assignment, so a view of another type under
            // this id throws a ClassCastException, not the missing-view error.
            RadioButton btnMsgType1 = ViewBindings.findChildViewById(rootView, id);
            if (btnMsgType1 == null) {
                break missingId;
            }

            id = R.id.lineMsgType1;
            View lineMsgType1 = ViewBindings.findChildViewById(rootView, id);
            if (lineMsgType1 == null) {
                break missingId;
            }

            id = R.id.btnMsgType2;
            RadioButton btnMsgType2 = ViewBindings.findChildViewById(rootView, id);
            if (btnMsgType2 == null) {
                break missingId;
            }

            id = R.id.lineMsgType2;
            View lineMsgType2 = ViewBindings.findChildViewById(rootView, id);
            if (lineMsgType2 == null) {
                break missingId;
            }

            id = R.id.btnMsgType3;
            RadioButton btnMsgType3 = ViewBindings.findChildViewById(rootView, id);
            if (btnMsgType3 == null) {
                break missingId;
            }

            id = R.id.lineMsgType3;
            View lineMsgType3 = ViewBindings.findChildViewById(rootView, id);
            if (lineMsgType3 == null) {
                break missingId;
            }

            id = R.id.btnMsgType4;
            RadioButton btnMsgType4 = ViewBindings.findChildViewById(rootView, id);
            if (btnMsgType4 == null) {
                break missingId;
            }

            id = R.id.lineMsgType4;
            View lineMsgType4 = ViewBindings.findChildViewById(rootView, id);
            if (lineMsgType4 == null) {
                break missingId;
            }

            id = R.id.btnMsgType5;
            RadioButton btnMsgType5 = ViewBindings.findChildViewById(rootView, id);
            if (btnMsgType5 == null) {
                break missingId;
            }

            id = R.id.lineMsgType5;
            View lineMsgType5 = ViewBindings.findChildViewById(rootView, id);
            if (lineMsgType5 == null) {
                break missingId;
            }

            // Checked after every numbered button and line, so a layout lacking only this button
            // still runs the fourteen lookups before it.
            id = R.id.btnMsgType0;
            RadioButton btnMsgType0 = ViewBindings.findChildViewById(rootView, id);
            if (btnMsgType0 == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvMsgList;
            RecyclerView rvMsgList = ViewBindings.findChildViewById(rootView, id);
            if (rvMsgList == null) {
                break missingId;
            }

            id = R.id.bottomView;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // Arguments must follow the constructor's order; a new view needs a field, a
            // parameter, an assignment and a lookup added together.
            return new PushMsgDialogBinding((ConstraintLayout) rootView, ivTop, anchorView, tvTitle, refreshLayoutTitle, btnMsgType1, lineMsgType1, btnMsgType2, lineMsgType2, btnMsgType3, lineMsgType3, btnMsgType4, lineMsgType4, btnMsgType5, lineMsgType5, btnMsgType0, refreshLayout, rvMsgList, bottomView, ivClose);
        }
        // id holds the first lookup that returned null, and its resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
