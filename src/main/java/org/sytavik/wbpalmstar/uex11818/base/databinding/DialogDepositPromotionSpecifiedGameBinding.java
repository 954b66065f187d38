package org.sytavik.wbpalmstar.uex11818.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.tagview.TagView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the dialog_deposit_promotion_specified_game layout: the views its users read. */
public final class DialogDepositPromotionSpecifiedGameBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout o;
    public final ShapeableImageView g;
    public final TextView H;
    public final TextView A;
    public final TextView B;
    public final TextView v;
    public final TextView w;
    public final LinearLayout e;
    public final TextView z;
    public final TextView y;
    public final TextView E;
    public final TextView D;
    public final View h;
    public final TextView I;
    public final TextView C;
    public final LinearLayout t;
    public final View r;
    public final RecyclerView p;
    public final LinearLayout n;
    public final LinearLayout l;
    public final View k;
    public final TextView u;
    public final LinearLayout j;
    public final TextView F;
    public final LinearLayout K;
    public final TagView m;
    public final View i;
    public final LinearLayout q;
    public final TextView G;
    public final TextView x;
    public final LinearLayout J;
    public final TagView s;
    public final ImageView c;

    public DialogDepositPromotionSpecifiedGameBinding(FrameLayout rootView, LinearLayout o, ShapeableImageView g, TextView H, TextView A, TextView B, TextView v, TextView w, LinearLayout e, TextView z, TextView y, TextView E, TextView D, View h, TextView I, TextView C, LinearLayout t, View r, RecyclerView p, LinearLayout n, LinearLayout l, View k, TextView u, LinearLayout j, TextView F, LinearLayout K, TagView m, View i, LinearLayout q, TextView G, TextView x, LinearLayout J, TagView s, ImageView c) {
        this.rootView = rootView;
        this.o = o;
        this.g = g;
        this.H = H;
        this.A = A;
        this.B = B;
        this.v = v;
        this.w = w;
        this.e = e;
        this.z = z;
        this.y = y;
        this.E = E;
        this.D = D;
        this.h = h;
        this.I = I;
        this.C = C;
        this.t = t;
        this.r = r;
        this.p = p;
        this.n = n;
        this.l = l;
        this.k = k;
        this.u = u;
        this.j = j;
        this.F = F;
        this.K = K;
        this.m = m;
        this.i = i;
        this.q = q;
        this.G = G;
        this.x = x;
        this.J = J;
        this.s = s;
        this.c = c;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDepositPromotionSpecifiedGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDepositPromotionSpecifiedGameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_deposit_promotion_specified_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDepositPromotionSpecifiedGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.o;
            LinearLayout o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }

            id = R.id.g;
            ShapeableImageView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.H;
            TextView H = ViewBindings.findChildViewById(rootView, id);
            if (H == null) {
                break missingId;
            }

            id = R.id.A;
            TextView A = ViewBindings.findChildViewById(rootView, id);
            if (A == null) {
                break missingId;
            }

            id = R.id.B;
            TextView B = ViewBindings.findChildViewById(rootView, id);
            if (B == null) {
                break missingId;
            }

            id = R.id.v;
            TextView v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }

            id = R.id.w;
            TextView w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }

            id = R.id.e;
            LinearLayout e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.z;
            TextView z = ViewBindings.findChildViewById(rootView, id);
            if (z == null) {
                break missingId;
            }

            id = R.id.y;
            TextView y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }

            id = R.id.E;
            TextView E = ViewBindings.findChildViewById(rootView, id);
            if (E == null) {
                break missingId;
            }

            id = R.id.D;
            TextView D = ViewBindings.findChildViewById(rootView, id);
            if (D == null) {
                break missingId;
            }

            id = R.id.h;
            View h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.I;
            TextView I = ViewBindings.findChildViewById(rootView, id);
            if (I == null) {
                break missingId;
            }

            id = R.id.C;
            TextView C = ViewBindings.findChildViewById(rootView, id);
            if (C == null) {
                break missingId;
            }

            id = R.id.t;
            LinearLayout t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }

            id = R.id.r;
            View r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }

            id = R.id.p;
            RecyclerView p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }

            id = R.id.n;
            LinearLayout n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }

            id = R.id.l;
            LinearLayout l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.k;
            View k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }

            id = R.id.u;
            TextView u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }

            id = R.id.j;
            LinearLayout j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }

            id = R.id.F;
            TextView F = ViewBindings.findChildViewById(rootView, id);
            if (F == null) {
                break missingId;
            }

            id = R.id.K;
            LinearLayout K = ViewBindings.findChildViewById(rootView, id);
            if (K == null) {
                break missingId;
            }

            id = R.id.m;
            TagView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }

            id = R.id.i;
            View i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }

            id = R.id.q;
            LinearLayout q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }

            id = R.id.G;
            TextView G = ViewBindings.findChildViewById(rootView, id);
            if (G == null) {
                break missingId;
            }

            id = R.id.x;
            TextView x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }

            id = R.id.J;
            LinearLayout J = ViewBindings.findChildViewById(rootView, id);
            if (J == null) {
                break missingId;
            }

            id = R.id.s;
            TagView s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }

            id = R.id.c;
            ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            return new DialogDepositPromotionSpecifiedGameBinding((FrameLayout) rootView, o, g, H, A, B, v, w, e, z, y, E, D, h, I, C, t, r, p, n, l, k, u, j, F, K, m, i, q, G, x, J, s, c);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
