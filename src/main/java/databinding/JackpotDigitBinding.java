/*
 * Binds the jackpot_digit layout, whose root is the only view: bind casts it to ImageView and
 * exposes it both as rootView and as ivNum.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the jackpot_digit layout: a single view, also read as ivNum. */
public final class JackpotDigitBinding implements ViewBinding {
    public final ImageView rootView;
    public final ImageView ivNum;

    public JackpotDigitBinding(ImageView rootView) {
        this.rootView = rootView;
        // ivNum and rootView are the same ImageView object.
        this.ivNum = rootView;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static JackpotDigitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JackpotDigitBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jackpot_digit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JackpotDigitBinding bind(@NonNull View rootView) {
        // Checked explicitly because the @NonNull annotation does not stop a null at run time; the
        // message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of another view class fails here with ClassCastException.
        return new JackpotDigitBinding((ImageView) rootView);
    }
}
