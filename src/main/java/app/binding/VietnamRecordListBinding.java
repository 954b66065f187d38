/*
 * Wraps the record list layout's root LinearLayout and three of its descendants in one object.
 * Inflate creates the views and bind looks them up, throwing when any is absent, so a returned
 * binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the vietnam_record_list layout: the views its users read. */
public final class VietnamRecordListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final TextView gameNameText;
    public final ImageView arrowImage;

    public VietnamRecordListBinding(LinearLayout rootView, LinearLayout headerLayout, TextView gameNameText, ImageView arrowImage) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.gameNameText = gameNameText;
        this.arrowImage = arrowImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VietnamRecordListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VietnamRecordListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching gives the root its layout params from the parent,
        // and the inflater then returns the layout root itself, which bind needs.
        View root = inflater.inflate(R.layout.vietnam_record_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VietnamRecordListBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so after a break it names the first view found missing, in
        // the order header, name text, arrow.
        int id;
        missingId: {
            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.gameNameText;
            TextView gameNameText = ViewBindings.findChildViewById(rootView, id);
            if (gameNameText == null) {
                break missingId;
            }

            id = R.id.arrowImage;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails at this cast.
            return new VietnamRecordListBinding((LinearLayout) rootView, headerLayout, gameNameText, arrowImage);
        }
        // getResourceName gives the full package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
