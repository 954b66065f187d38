/*
 * Gives typed access to the activity_setting_birthday views: inflate builds the layout and hands
 * its root to bind, which looks up eight child views in a fixed order and builds the binding only
 * if all of them are found. The root itself is cast to FrameLayout rather than searched for. When
 * a lookup fails, bind reports the id it was trying and checks no later one.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_setting_birthday layout: the views its users read. */
public final class ActivitySettingBirthdayBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final DrawerLayout drawerLayout;
    public final ImageView backButton;
    public final ImageView menuButton;
    public final EditText birthdayInput;
    public final ImageView datePickerButton;
    public final TextView noteText;
    public final TextView confirmButton;
    public final FrameLayout drawerPanel;

    /**
     * Public, and it stores its arguments as given without checks, so only bind guarantees that
     * every field is non-null.
     */
    public ActivitySettingBirthdayBinding(FrameLayout rootView, DrawerLayout drawerLayout, ImageView backButton, ImageView menuButton, EditText birthdayInput, ImageView datePickerButton, TextView noteText, TextView confirmButton, FrameLayout drawerPanel) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.birthdayInput = birthdayInput;
        this.datePickerButton = datePickerButton;
        this.noteText = noteText;
        this.confirmButton = confirmButton;
        this.drawerPanel = drawerPanel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no LayoutParams from its XML layout attributes and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBirthdayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned View the layout root; with true, inflate would return
        // parent and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_setting_birthday, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; a null one throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBirthdayBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the missing view: a
        // layout without backButton breaks at the second step with id equal to R.id.backButton.
        missingId: {
            id = R.id.drawerLayout;
            // Matches views at any depth below the root, never the root itself; a view of another
            // class at this id fails with ClassCastException on assignment, not with the
            // missing-view error.
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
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

            id = R.id.birthdayInput;
            EditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
            if (birthdayInput == null) {
                break missingId;
            }

            id = R.id.datePickerButton;
            ImageView datePickerButton = ViewBindings.findChildViewById(rootView, id);
            if (datePickerButton == null) {
                break missingId;
            }

            id = R.id.noteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.drawerPanel;
            FrameLayout drawerPanel = ViewBindings.findChildViewById(rootView, id);
            if (drawerPanel == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new ActivitySettingBirthdayBinding((FrameLayout) rootView, drawerLayout, backButton, menuButton, birthdayInput, datePickerButton, noteText, confirmButton, drawerPanel);
        }
        // getResourceName yields the package:type/entry form, so the message names the id as
        // declared.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
