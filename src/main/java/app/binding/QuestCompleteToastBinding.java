/*
 * Binds the quest_complete_toast layout: four ImageViews (ivBg, ivReward, ivSubmitBtn, ivClose)
 * and two TextViews (tvTitle, tvSubmit) under a ConstraintLayout root. Callers inflate it detached
 * or into a parent, or bind a tree they already hold. bind checks the six ids in field order and
 * throws on the first absent one, so a returned binding always holds all six. The submit image and
 * its label are separate fields, so a caller can set each one on its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the quest_complete_toast layout: the views its users read. */
public final class QuestCompleteToastBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivBg;
    public final ImageView ivReward;
    public final TextView tvTitle;
    public final ImageView ivSubmitBtn;
    public final TextView tvSubmit;
    public final ImageView ivClose;

    /**
     * The constructor stores its arguments without checking them. Only bind verifies that all six
     * views exist before building an instance.
     */
    public QuestCompleteToastBinding(ConstraintLayout rootView, ImageView ivBg, ImageView ivReward, TextView tvTitle, ImageView ivSubmitBtn, TextView tvSubmit, ImageView ivClose) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivReward = ivReward;
        this.tvTitle = tvTitle;
        this.ivSubmitBtn = ivSubmitBtn;
        this.tvSubmit = tvSubmit;
        this.ivClose = ivClose;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestCompleteToastBinding inflate(@NonNull LayoutInflater inflater) {
        // Calling with no parent leaves the root without layout params from a parent, so the
        // caller sets them when placing the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuestCompleteToastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only to build layout params and never attaches the
        // view. With attachToParent true, the view is added on the next lines.
        View root = inflater.inflate(R.layout.quest_complete_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuestCompleteToastBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id on the failed view. For
        // example, a tree missing tvSubmit and ivClose stops at the fifth check and reports
        // tvSubmit.
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivReward;
            ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
            if (ivReward == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivSubmitBtn;
            ImageView ivSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (ivSubmitBtn == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The root cast comes after all six lookups. A root that has every child but isn't a
            // ConstraintLayout throws ClassCastException here.
            return new QuestCompleteToastBinding((ConstraintLayout) rootView, ivBg, ivReward, tvTitle, ivSubmitBtn, tvSubmit, ivClose);
        }
        // getResourceName gives the id's package:type/name form, which is appended to the message
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
