/*
 * Gives direct access to the library CalendarView inside the jackpot_date_picker layout, whose
 * root is a LinearLayout. inflate delegates to bind, which requires exactly that one view and
 * throws a NullPointerException naming its id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.applandeo.materialcalendarview.CalendarView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the jackpot_date_picker layout: the views its users read. */
public final class JackpotDatePickerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CalendarView calendarView;

    public JackpotDatePickerBinding(LinearLayout rootView, CalendarView calendarView) {
        this.rootView = rootView;
        this.calendarView = calendarView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JackpotDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JackpotDatePickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the root is added with
        // addView afterwards, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.jackpot_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JackpotDatePickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            // Reached only when the lookup succeeded; the cast requires the inflated root to be a
            // LinearLayout.
            return new JackpotDatePickerBinding((LinearLayout) rootView, calendarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
