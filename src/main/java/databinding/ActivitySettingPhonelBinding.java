/*
 * Holds typed references to the six required views of the activity_setting_phonel layout. inflate
 * builds the tree and passes its root to bind, which finds each view by ID in field order and
 * throws naming the first one missing.
 */
package databinding;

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

/** Binding for the activity_setting_phonel layout: the views its users read. */
public final class ActivitySettingPhonelBinding implements ViewBinding {
    /**
     * Layout root, cast to FrameLayout in bind. drawerLayout is a separate field found among the
     * root's descendants, because the lookup never matches the root itself.
     */
    public final FrameLayout rootView;
    public final DrawerLayout drawerLayout;
    public final ImageView backBtn;
    public final ImageView menuBtn;
    /**
     * Declared as EditText, so the view with this ID must be an EditText or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    public final EditText editPhone;
    public final TextView confirmBtn;
    public final FrameLayout rightDrawerWrapper;

    /**
     * Assigns the arguments without null checks; bind is what ensures each one is non-null.
     */
    public ActivitySettingPhonelBinding(FrameLayout rootView, DrawerLayout drawerLayout, ImageView backBtn, ImageView menuBtn, EditText editPhone, TextView confirmBtn, FrameLayout rightDrawerWrapper) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.backBtn = backBtn;
        this.menuBtn = menuBtn;
        this.editPhone = editPhone;
        this.confirmBtn = confirmBtn;
        this.rightDrawerWrapper = rightDrawerWrapper;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingPhonelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingPhonelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting_phonel, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingPhonelBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing ID, which
        // skips the return and reaches the throw.
        missingId: {
            id = R.id.drawerLayout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.backBtn;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.menuBtn;
            ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
            if (menuBtn == null) {
                break missingId;
            }

            id = R.id.editPhone;
            EditText editPhone = ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.rightDrawerWrapper;
            FrameLayout rightDrawerWrapper = ViewBindings.findChildViewById(rootView, id);
            if (rightDrawerWrapper == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null views.
            return new ActivitySettingPhonelBinding((FrameLayout) rootView, drawerLayout, backBtn, menuBtn, editPhone, confirmBtn, rightDrawerWrapper);
        }
        // Resolves the ID to its resource name for the message. An ID unknown to these resources
        // throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
