/*
 * Holds typed references to the views of the activity_melno_vik_receive_information layout, so
 * callers use fields instead of looking views up by id. Either inflate overload builds the view
 * tree from the layout resource and hands its root to bind. bind looks up the nine child views by
 * id in a fixed order and constructs the instance only when every one is found. The first id it
 * cannot find stops binding with a NullPointerException that names that id's resource.
 */
package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the activity_melno_vik_receive_information layout: the delivery details form of a points-mall item redeem.
 */
public final class ActivityMelnoVikReceiveInformationBinding implements ViewBinding {
    /**
     * Root of the bound tree, cast from the view passed to bind; getRoot returns it, and it is the
     * view a caller sets as content or adds to a parent.
     */
    public final ConstraintLayout rootView;
    public final TextView tvReceiveNameTitle;
    /**
     * Plain EditText inputs, each declared after its title TextView; nothing in this class reads
     * or checks their text.
     */
    public final EditText etReceiveName;
    public final TextView tvPhoneNumberTitle;
    public final EditText etPhoneNumber;
    public final TextView tvReceiveAddressTitle;
    public final EditText etReceiveAddress;
    public final View viewBottomBg;
    public final LinearLayout llConfirm;
    public final TextView tvConfirm;

    /**
     * Stores each argument as given and checks none for null, so only bind guarantees that every
     * field refers to a view that exists.
     */
    public ActivityMelnoVikReceiveInformationBinding(
            ConstraintLayout rootView,
            TextView tvReceiveNameTitle,
            EditText etReceiveName,
            TextView tvPhoneNumberTitle,
            EditText etPhoneNumber,
            TextView tvReceiveAddressTitle,
            EditText etReceiveAddress,
            View viewBottomBg,
            LinearLayout llConfirm,
            TextView tvConfirm) {
        this.rootView = rootView;
        this.tvReceiveNameTitle = tvReceiveNameTitle;
        this.etReceiveName = etReceiveName;
        this.tvPhoneNumberTitle = tvPhoneNumberTitle;
        this.etPhoneNumber = etPhoneNumber;
        this.tvReceiveAddressTitle = tvReceiveAddressTitle;
        this.etReceiveAddress = etReceiveAddress;
        this.viewBottomBg = viewBottomBg;
        this.llConfirm = llConfirm;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMelnoVikReceiveInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMelnoVikReceiveInformationBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies LayoutParams; the
        // root is added below only when attachToParent is true, and a null parent with true throws
        // at addView.
        View root = inflater.inflate(R.layout.activity_melno_vik_receive_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMelnoVikReceiveInformationBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it still holds the id that failed; if
        // etPhoneNumber is absent, id stays R.id.etPhoneNumber and the later views are never
        // searched.
        int id;
        missingId: {
            id = R.id.tvReceiveNameTitle;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and finds nothing when rootView is not a ViewGroup, so such a root fails at
            // this first lookup.
            TextView tvReceiveNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiveNameTitle == null) {
                break missingId;
            }

            id = R.id.etReceiveName;
            EditText etReceiveName = ViewBindings.findChildViewById(rootView, id);
            if (etReceiveName == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumberTitle;
            TextView tvPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumberTitle == null) {
                break missingId;
            }

            id = R.id.etPhoneNumber;
            EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.tvReceiveAddressTitle;
            TextView tvReceiveAddressTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiveAddressTitle == null) {
                break missingId;
            }

            id = R.id.etReceiveAddress;
            EditText etReceiveAddress = ViewBindings.findChildViewById(rootView, id);
            if (etReceiveAddress == null) {
                break missingId;
            }

            id = R.id.viewBottomBg;
            View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomBg == null) {
                break missingId;
            }

            id = R.id.llConfirm;
            LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
            if (llConfirm == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout, even
            // after all nine children were found.
            return new ActivityMelnoVikReceiveInformationBinding((ConstraintLayout) rootView, tvReceiveNameTitle, etReceiveName, tvPhoneNumberTitle, etPhoneNumber, tvReceiveAddressTitle, etReceiveAddress, viewBottomBg, llConfirm, tvConfirm);
        }
        // getResourceName returns the package:id/name form of the failed id, which ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
