package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the item_lottery_result layout: the views its users read. */
public final class ItemLotteryResultBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTurnNum;
    public final RecyclerView rvNumbers;
    public final ImageView ivJackpot;
    public final View viewDivider;

    public ItemLotteryResultBinding(LinearLayout rootView, TextView tvTurnNum, RecyclerView rvNumbers, ImageView ivJackpot, View viewDivider) {
        this.rootView = rootView;
        this.tvTurnNum = tvTurnNum;
        this.rvNumbers = rvNumbers;
        this.ivJackpot = ivJackpot;
        this.viewDivider = viewDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLotteryResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLotteryResultBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_lottery_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLotteryResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvTurnNum;
            TextView tvTurnNum = ViewBindings.findChildViewById(rootView, id);
            if (tvTurnNum == null) {
                break missingId;
            }

            id = R.id.rvNumbers;
            RecyclerView rvNumbers = ViewBindings.findChildViewById(rootView, id);
            if (rvNumbers == null) {
                break missingId;
            }

            id = R.id.ivJackpot;
            ImageView ivJackpot = ViewBindings.findChildViewById(rootView, id);
            if (ivJackpot == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            return new ItemLotteryResultBinding((LinearLayout) rootView, tvTurnNum, rvNumbers, ivJackpot, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
