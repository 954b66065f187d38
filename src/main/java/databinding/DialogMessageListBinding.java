/*
 * Holds the root FrameLayout of dialog_message_list and the views under it: background, title,
 * close icon, a ScrollView of six message-type radio buttons split by five separator views, and
 * the FrameLayout holding the message RecyclerView. Both inflate overloads inflate the layout
 * without attaching it, optionally add it to the parent, then hand the root to bind. bind looks up
 * all seventeen children by id in a fixed order and builds the holder only when every one is
 * found. Otherwise it throws a NullPointerException naming the first missing id in that order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_message_list layout: the views its users read. */
public final class DialogMessageListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivBg;
    public final TextView tvTitle;
    public final ImageView ivClose;
    /**
     * Typed as ScrollView, so the layout must place a ScrollView under this id or the assignment
     * in bind fails with ClassCastException.
     */
    public final ScrollView srlTab;
    public final RadioButton btnMesType1;
    /**
     * Each lineN is declared as a plain View, so any view class under that id is accepted.
     */
    public final View line1;
    public final RadioButton btnMesType2;
    public final View line2;
    public final RadioButton btnMesType3;
    public final View line3;
    public final RadioButton btnMesType4;
    public final View line4;
    public final RadioButton btnMesType5;
    public final View line5;
    /**
     * btnMesType0 is looked up after btnMesType5, so when several buttons are missing, type 0 is
     * reported last.
     */
    public final RadioButton btnMesType0;
    /**
     * Despite the prefix, this is typed as a FrameLayout, and bind casts whatever sits under
     * srlMessage to that type.
     */
    public final FrameLayout srlMessage;
    public final RecyclerView rvMessage;

    /**
     * Stores the given references as they are without checking them, so callers other than bind
     * must pass views in this exact parameter order.
     */
    public DialogMessageListBinding(FrameLayout rootView, ImageView ivBg, TextView tvTitle, ImageView ivClose, ScrollView srlTab, RadioButton btnMesType1, View line1, RadioButton btnMesType2, View line2, RadioButton btnMesType3, View line3, RadioButton btnMesType4, View line4, RadioButton btnMesType5, View line5, RadioButton btnMesType0, FrameLayout srlMessage, RecyclerView rvMessage) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
        this.srlTab = srlTab;
        this.btnMesType1 = btnMesType1;
        this.line1 = line1;
        this.btnMesType2 = btnMesType2;
        this.line2 = line2;
        this.btnMesType3 = btnMesType3;
        this.line3 = line3;
        this.btnMesType4 = btnMesType4;
        this.line4 = line4;
        this.btnMesType5 = btnMesType5;
        this.line5 = line5;
        this.btnMesType0 = btnMesType0;
        this.srlMessage = srlMessage;
        this.rvMessage = rvMessage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root is built without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching is done by the addView below, so a null
        // parent with attachToParent true throws at that call.
        View root = inflater.inflate(R.layout.dialog_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMessageListBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when the block is left by break, id names
        // exactly the view that was not found.
        missingId: {
            id = R.id.ivBg;
            // ViewBindings.findChildViewById searches rootView's children and their descendants; a
            // view of another class under the id makes the assignment throw ClassCastException.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.srlTab;
            ScrollView srlTab = ViewBindings.findChildViewById(rootView, id);
            if (srlTab == null) {
                break missingId;
            }

            // The six radio buttons and five lines are read alternately, button then line, in the
            // order of the fields.
            id = R.id.btnMesType1;
            RadioButton btnMesType1 = ViewBindings.findChildViewById(rootView, id);
            if (btnMesType1 == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.btnMesType2;
            RadioButton btnMesType2 = ViewBindings.findChildViewById(rootView, id);
            if (btnMesType2 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.btnMesType3;
            RadioButton btnMesType3 = ViewBindings.findChildViewById(rootView, id);
            if (btnMesType3 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.btnMesType4;
            RadioButton btnMesType4 = ViewBindings.findChildViewById(rootView, id);
            if (btnMesType4 == null) {
                break missingId;
            }

            id = R.id.line4;
            View line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.btnMesType5;
            RadioButton btnMesType5 = ViewBindings.findChildViewById(rootView, id);
            if (btnMesType5 == null) {
                break missingId;
            }

            id = R.id.line5;
            View line5 = ViewBindings.findChildViewById(rootView, id);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.btnMesType0;
            RadioButton btnMesType0 = ViewBindings.findChildViewById(rootView, id);
            if (btnMesType0 == null) {
                break missingId;
            }

            id = R.id.srlMessage;
            FrameLayout srlMessage = ViewBindings.findChildViewById(rootView, id);
            if (srlMessage == null) {
                break missingId;
            }

            id = R.id.rvMessage;
            // Last lookup: reaching the return below means all seventeen views were found.
            RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }

            // The cast to FrameLayout comes after every lookup, so a root of another class fails
            // here and not with the missing-view message.
            return new DialogMessageListBinding((FrameLayout) rootView, ivBg, tvTitle, ivClose, srlTab, btnMesType1, line1, btnMesType2, line2, btnMesType3, line3, btnMesType4, line4, btnMesType5, line5, btnMesType0, srlMessage, rvMessage);
        }
        // getResources().getResourceName gives the package, type and entry of the id, so a missing
        // rvMessage yields a message ending in id/rvMessage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
