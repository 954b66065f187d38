/*
 * Binds the chat_plan_push_cn_content layout, whose LinearLayout root must hold sixteen required
 * views. ChatPlanPushCnBinding reaches it by calling bind on its content child, while inflate
 * serves standalone use. The views form a header (a title bar, two TextViews and an ImageView), an
 * ExpandableLayout, a RecyclerView, and two parallel groups. Each group has two label TextViews, a
 * RecyclerView and two button TextViews, and the second group's names end in B. bind resolves them
 * in order and throws a NullPointerException naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import net.cachapa.expandablelayout.ExpandableLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the chat_plan_push_cn_content layout: the views its users read. */
public final class ChatPlanPushCnContentBinding implements ViewBinding {
    /**
     * Filled by casting the view passed to bind. When reached from ChatPlanPushCnBinding, this is
     * that layout's content child.
     */
    public final LinearLayout rootView;
    public final LinearLayout titleBar;
    public final TextView tvLotteryName;
    public final TextView tvTermNumber;
    public final ImageView arrowIcon;
    public final ExpandableLayout expandableLayout;
    /**
     * The unsuffixed fields from here to btnBetOppositeFollow form the first group. The fields
     * ending in B repeat the same view types for a second group.
     */
    public final RecyclerView rvLotteryProjectsList;
    public final TextView tvOneToTenLabel;
    public final TextView tvPlayCate;
    public final RecyclerView rvFirstNumbers;
    public final TextView btnBetFollow;
    public final TextView btnBetOppositeFollow;
    public final TextView tvOneToTenLabelB;
    public final TextView tvPlayCateB;
    public final RecyclerView rvSecondNumbers;
    public final TextView btnBetFollowB;
    public final TextView btnBetOppositeFollowB;

    /**
     * Copies the sixteen references unchecked. Only bind ensures that none of them is null.
     */
    public ChatPlanPushCnContentBinding(LinearLayout rootView, LinearLayout titleBar, TextView tvLotteryName, TextView tvTermNumber, ImageView arrowIcon, ExpandableLayout expandableLayout, RecyclerView rvLotteryProjectsList, TextView tvOneToTenLabel, TextView tvPlayCate, RecyclerView rvFirstNumbers, TextView btnBetFollow, TextView btnBetOppositeFollow, TextView tvOneToTenLabelB, TextView tvPlayCateB, RecyclerView rvSecondNumbers, TextView btnBetFollowB, TextView btnBetOppositeFollowB) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvLotteryName = tvLotteryName;
        this.tvTermNumber = tvTermNumber;
        this.arrowIcon = arrowIcon;
        this.expandableLayout = expandableLayout;
        this.rvLotteryProjectsList = rvLotteryProjectsList;
        this.tvOneToTenLabel = tvOneToTenLabel;
        this.tvPlayCate = tvPlayCate;
        this.rvFirstNumbers = rvFirstNumbers;
        this.btnBetFollow = btnBetFollow;
        this.btnBetOppositeFollow = btnBetOppositeFollow;
        this.tvOneToTenLabelB = tvOneToTenLabelB;
        this.tvPlayCateB = tvPlayCateB;
        this.rvSecondNumbers = rvSecondNumbers;
        this.btnBetFollowB = btnBetFollowB;
        this.btnBetOppositeFollowB = btnBetOppositeFollowB;
    }

    /**
     * Returns the root already typed as LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no container layout parameters are applied and the root is not
     * attached.
     */
    @NonNull
    public static ChatPlanPushCnContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatPlanPushCnContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters. false defers attaching to the addView
        // below, so the root is added at most once.
        View root = inflater.inflate(R.layout.chat_plan_push_cn_content, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findChildViewById call searches the root's children and their descendants. Its generic
     * result is cast to the declared type at assignment, so a view with the right ID but another
     * class throws a ClassCastException before the null check.
     */
    @NonNull
    public static ChatPlanPushCnContentBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out to the error path. Because id is updated before every lookup,
        // it then names the failing view.
        missingId: {
            id = R.id.titleBar;
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvLotteryName;
            TextView tvLotteryName = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryName == null) {
                break missingId;
            }

            id = R.id.tvTermNumber;
            TextView tvTermNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvTermNumber == null) {
                break missingId;
            }

            id = R.id.arrowIcon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.expandableLayout;
            // The declared ExpandableLayout type comes from the net.cachapa expandablelayout
            // library, so the layout must use that class under this ID.
            ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandableLayout == null) {
                break missingId;
            }

            id = R.id.rvLotteryProjectsList;
            RecyclerView rvLotteryProjectsList = ViewBindings.findChildViewById(rootView, id);
            if (rvLotteryProjectsList == null) {
                break missingId;
            }

            id = R.id.tvOneToTenLabel;
            TextView tvOneToTenLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOneToTenLabel == null) {
                break missingId;
            }

            id = R.id.tvPlayCate;
            TextView tvPlayCate = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayCate == null) {
                break missingId;
            }

            id = R.id.rvFirstNumbers;
            RecyclerView rvFirstNumbers = ViewBindings.findChildViewById(rootView, id);
            if (rvFirstNumbers == null) {
                break missingId;
            }

            id = R.id.btnBetFollow;
            TextView btnBetFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnBetFollow == null) {
                break missingId;
            }

            id = R.id.btnBetOppositeFollow;
            TextView btnBetOppositeFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnBetOppositeFollow == null) {
                break missingId;
            }

            id = R.id.tvOneToTenLabelB;
            TextView tvOneToTenLabelB = ViewBindings.findChildViewById(rootView, id);
            if (tvOneToTenLabelB == null) {
                break missingId;
            }

            id = R.id.tvPlayCateB;
            TextView tvPlayCateB = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayCateB == null) {
                break missingId;
            }

            id = R.id.rvSecondNumbers;
            RecyclerView rvSecondNumbers = ViewBindings.findChildViewById(rootView, id);
            if (rvSecondNumbers == null) {
                break missingId;
            }

            id = R.id.btnBetFollowB;
            TextView btnBetFollowB = ViewBindings.findChildViewById(rootView, id);
            if (btnBetFollowB == null) {
                break missingId;
            }

            id = R.id.btnBetOppositeFollowB;
            TextView btnBetOppositeFollowB = ViewBindings.findChildViewById(rootView, id);
            if (btnBetOppositeFollowB == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view. A root that is not a
            // LinearLayout throws a ClassCastException here.
            return new ChatPlanPushCnContentBinding((LinearLayout) rootView, titleBar, tvLotteryName, tvTermNumber, arrowIcon, expandableLayout, rvLotteryProjectsList, tvOneToTenLabel, tvPlayCate, rvFirstNumbers, btnBetFollow, btnBetOppositeFollow, tvOneToTenLabelB, tvPlayCateB, rvSecondNumbers, btnBetFollowB, btnBetOppositeFollowB);
        }
        // Example: with the first group complete but tvOneToTenLabelB absent, id is
        // R.id.tvOneToTenLabelB, and the message carries its full resource name. The four B views
        // after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
