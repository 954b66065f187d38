package org.sytavik.wbpalmstar.uex11818.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.edittext.CustomRegisterEditText;
import org.sytavik.wbpalmstar.uex11818.base.ui.common.component.spinner.RegisterSpinnerLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/** Binding for the activity_register_agent layout: the views its users read. */
public final class ActivityRegisterAgentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView b;
    public final TextView c;
    public final CustomRegisterEditText e;
    public final CustomRegisterEditText f;
    public final CustomRegisterEditText g;
    public final CustomRegisterEditText h;
    public final CustomRegisterEditText i;
    public final CustomRegisterEditText j;
    public final CustomRegisterEditText k;
    public final CustomRegisterEditText l;
    public final CustomRegisterEditText m;
    public final EditText n;
    public final EditText o;
    public final EditText p;
    public final EditText q;
    public final ImageView r;
    public final ImageView t;
    public final ImageView v;
    public final LinearLayout w;
    public final LinearLayout y;
    public final LinearLayout z;
    public final LinearLayout A;
    public final LinearLayout B;
    public final TextView C;
    public final ProgressBar D;
    public final ImageView E;
    public final ScrollView G;
    public final RegisterSpinnerLayout H;
    public final RegisterSpinnerLayout I;
    public final View J;
    public final LinearLayout K;
    public final TextView L;
    public final TextView N;
    public final TextView P;
    public final TextView Q;

    public ActivityRegisterAgentBinding(LinearLayout rootView, ImageView b, TextView c, CustomRegisterEditText e, CustomRegisterEditText f, CustomRegisterEditText g, CustomRegisterEditText h, CustomRegisterEditText i, CustomRegisterEditText j, CustomRegisterEditText k, CustomRegisterEditText l, CustomRegisterEditText m, EditText n, EditText o, EditText p, EditText q, ImageView r, ImageView t, ImageView v, LinearLayout w, LinearLayout y, LinearLayout z, LinearLayout A, LinearLayout B, TextView C, ProgressBar D, ImageView E, ScrollView G, RegisterSpinnerLayout H, RegisterSpinnerLayout I, View J, LinearLayout K, TextView L, TextView N, TextView P, TextView Q) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.t = t;
        this.v = v;
        this.w = w;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.N = N;
        this.P = P;
        this.Q = Q;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterAgentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterAgentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register_agent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterAgentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.register_agent_b;
            ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.register_agent_c;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.register_agent_e;
            CustomRegisterEditText e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.register_agent_f;
            CustomRegisterEditText f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.register_agent_g;
            CustomRegisterEditText g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.register_agent_h;
            CustomRegisterEditText h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.register_agent_i;
            CustomRegisterEditText i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }

            id = R.id.register_agent_j;
            CustomRegisterEditText j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }

            id = R.id.register_agent_k;
            CustomRegisterEditText k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }

            id = R.id.register_agent_l;
            CustomRegisterEditText l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.register_agent_m;
            CustomRegisterEditText m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }

            id = R.id.register_agent_n;
            EditText n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }

            id = R.id.register_agent_o;
            EditText o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }

            id = R.id.register_agent_p;
            EditText p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }

            id = R.id.register_agent_q;
            EditText q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }

            id = R.id.register_agent_r;
            ImageView r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }

            id = R.id.register_agent_t;
            ImageView t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }

            id = R.id.register_agent_v;
            ImageView v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }

            id = R.id.register_agent_w;
            LinearLayout w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }

            id = R.id.register_agent_y;
            LinearLayout y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }

            id = R.id.register_agent_z;
            LinearLayout z = ViewBindings.findChildViewById(rootView, id);
            if (z == null) {
                break missingId;
            }

            id = R.id.register_agent_A;
            LinearLayout A = ViewBindings.findChildViewById(rootView, id);
            if (A == null) {
                break missingId;
            }

            id = R.id.register_agent_B;
            LinearLayout B = ViewBindings.findChildViewById(rootView, id);
            if (B == null) {
                break missingId;
            }

            id = R.id.register_agent_C;
            TextView C = ViewBindings.findChildViewById(rootView, id);
            if (C == null) {
                break missingId;
            }

            id = R.id.register_agent_D;
            ProgressBar D = ViewBindings.findChildViewById(rootView, id);
            if (D == null) {
                break missingId;
            }

            id = R.id.register_agent_E;
            ImageView E = ViewBindings.findChildViewById(rootView, id);
            if (E == null) {
                break missingId;
            }

            id = R.id.register_agent_G;
            ScrollView G = ViewBindings.findChildViewById(rootView, id);
            if (G == null) {
                break missingId;
            }

            id = R.id.register_agent_H;
            RegisterSpinnerLayout H = ViewBindings.findChildViewById(rootView, id);
            if (H == null) {
                break missingId;
            }

            id = R.id.register_agent_I;
            RegisterSpinnerLayout I = ViewBindings.findChildViewById(rootView, id);
            if (I == null) {
                break missingId;
            }

            id = R.id.register_agent_J;
            View J = ViewBindings.findChildViewById(rootView, id);
            if (J == null) {
                break missingId;
            }

            id = R.id.register_agent_K;
            LinearLayout K = ViewBindings.findChildViewById(rootView, id);
            if (K == null) {
                break missingId;
            }

            id = R.id.register_agent_L;
            TextView L = ViewBindings.findChildViewById(rootView, id);
            if (L == null) {
                break missingId;
            }

            id = R.id.register_agent_N;
            TextView N = ViewBindings.findChildViewById(rootView, id);
            if (N == null) {
                break missingId;
            }

            id = R.id.register_agent_P;
            TextView P = ViewBindings.findChildViewById(rootView, id);
            if (P == null) {
                break missingId;
            }

            id = R.id.register_agent_Q;
            TextView Q = ViewBindings.findChildViewById(rootView, id);
            if (Q == null) {
                break missingId;
            }

            return new ActivityRegisterAgentBinding((LinearLayout) rootView, b, c, e, f, g, h, i, j, k, l, m, n, o, p, q, r, t, v, w, y, z, A, B, C, D, E, G, H, I, J, K, L, N, P, Q);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
