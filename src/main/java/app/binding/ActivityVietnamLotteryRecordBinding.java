/*
 * Keeps the views of an activity_vietnam_lottery_record tree, whose root must be a DrawerLayout.
 * bind first takes the root itself as menuLayout. It then resolves eleven children by id in a
 * fixed order, among them a VietnamRecordListView and a RadioGroup with three RadioButtons, and
 * builds the binding only when all are present. A missing child stops the lookups and raises
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.page.menu.bet_result.VietnamRecordListView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_vietnam_lottery_record layout: the views its users read. */
public final class ActivityVietnamLotteryRecordBinding implements ViewBinding {
    /**
     * rootView and menuLayout hold the same DrawerLayout, because bind passes the root for both.
     */
    public final DrawerLayout rootView;
    public final DrawerLayout menuLayout;
    public final FrameLayout toolBar;
    public final ImageView backButton;
    public final ImageView menuButton;
    public final VietnamRecordListView recordListView;
    public final FrameLayout dateContainer;
    /**
     * The three radio buttons are separate fields, each found by id on its own. bind requires each
     * one but does not check that it belongs to radioGroup.
     */
    public final RadioGroup radioGroup;
    public final RadioButton betResultRadioButton1;
    public final RadioButton betResultRadioButton2;
    public final RadioButton betResultRadioButton3;
    public final FrameLayout dropListContainer;
    public final FrameLayout menuPanel;

    public ActivityVietnamLotteryRecordBinding(DrawerLayout rootView, DrawerLayout menuLayout, FrameLayout toolBar, ImageView backButton, ImageView menuButton, VietnamRecordListView recordListView, FrameLayout dateContainer, RadioGroup radioGroup, RadioButton betResultRadioButton1, RadioButton betResultRadioButton2, RadioButton betResultRadioButton3, FrameLayout dropListContainer, FrameLayout menuPanel) {
        this.rootView = rootView;
        this.menuLayout = menuLayout;
        this.toolBar = toolBar;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.recordListView = recordListView;
        this.dateContainer = dateContainer;
        this.radioGroup = radioGroup;
        this.betResultRadioButton1 = betResultRadioButton1;
        this.betResultRadioButton2 = betResultRadioButton2;
        this.betResultRadioButton3 = betResultRadioButton3;
        this.dropListContainer = dropListContainer;
        this.menuPanel = menuPanel;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVietnamLotteryRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVietnamLotteryRecordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params of that parent's type. Attaching is
        // done only by addView below.
        View root = inflater.inflate(R.layout.activity_vietnam_lottery_record, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVietnamLotteryRecordBinding bind(@NonNull View rootView) {
        // id starts at the toolBar id and is set again before each lookup, so after a break it
        // names the view that was not found.
        int id = R.id.toolBar;
        missingId: {
            // The root is taken by cast because the child lookup searches only below the root. A
            // root that is not a DrawerLayout throws ClassCastException before any child is
            // searched.
            DrawerLayout menuLayout = (DrawerLayout) rootView;

            id = R.id.toolBar;
            FrameLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.menuButton;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            // The lookup result is assigned to a VietnamRecordListView variable, and that
            // assignment casts it. A view of another class under this id therefore fails with
            // ClassCastException.
            id = R.id.recordListView;
            VietnamRecordListView recordListView = ViewBindings.findChildViewById(rootView, id);
            if (recordListView == null) {
                break missingId;
            }

            id = R.id.dateContainer;
            FrameLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateContainer == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // Suppose betResultRadioButton2 is missing. The earlier lookups and button 1 succeed,
            // id becomes R.id.betResultRadioButton2, the break skips button 3 and the rest, and
            // the message ends with id/betResultRadioButton2.
            id = R.id.betResultRadioButton1;
            RadioButton betResultRadioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (betResultRadioButton1 == null) {
                break missingId;
            }

            id = R.id.betResultRadioButton2;
            RadioButton betResultRadioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (betResultRadioButton2 == null) {
                break missingId;
            }

            id = R.id.betResultRadioButton3;
            RadioButton betResultRadioButton3 = ViewBindings.findChildViewById(rootView, id);
            if (betResultRadioButton3 == null) {
                break missingId;
            }

            id = R.id.dropListContainer;
            FrameLayout dropListContainer = ViewBindings.findChildViewById(rootView, id);
            if (dropListContainer == null) {
                break missingId;
            }

            id = R.id.menuPanel;
            FrameLayout menuPanel = ViewBindings.findChildViewById(rootView, id);
            if (menuPanel == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned views. This cast repeats the one that
            // already passed for menuLayout.
            return new ActivityVietnamLotteryRecordBinding((DrawerLayout) rootView, menuLayout, toolBar, backButton, menuButton, recordListView, dateContainer, radioGroup, betResultRadioButton1, betResultRadioButton2, betResultRadioButton3, dropListContainer, menuPanel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
