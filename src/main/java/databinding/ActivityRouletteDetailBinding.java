package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteActivityView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteRecordRecyclerView;
import org.sytavik.wbpalmstar.uex11818.base.ui.normal.promotion.activity.roulette.RouletteTipView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import org.sytavik.wbpalmstar.uex11818.base.R;

/**
 * Binding for the activity_roulette_detail layout: the roulette detail page (wheel, reward and
 * progress, record tabs and list, rules), with the views RouletteDetailActivity reads.
 */
public final class ActivityRouletteDetailBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ConstraintLayout b;
    public final FrameLayout c;
    public final ImageView d;
    public final ImageView e;
    public final ImageView f;
    public final ImageView g;
    public final ImageView h;
    public final ImageView i;
    public final TextView j;
    public final LinearLayout k;
    public final LinearProgressIndicator l;
    public final RouletteActivityView m;
    public final RouletteRecordRecyclerView n;
    public final RouletteTipView o;
    public final TextView p;
    public final TextView q;
    public final TextView r;
    public final LinearLayout s;
    public final TextView t;
    public final TextView u;
    public final TextView v;
    public final ImageView w;
    public final TextView x;
    public final TextView y;
    public final TextView z;
    public final TextView A;
    public final TextView C;
    public final TextView D;
    public final ImageView E;
    public final ImageView F;
    public final ImageView G;
    public final TextView H;
    public final View I;
    public final View J;
    public final View K;

    public ActivityRouletteDetailBinding(FrameLayout rootView, ConstraintLayout b, FrameLayout c, ImageView d, ImageView e, ImageView f, ImageView g, ImageView h, ImageView i, TextView j, LinearLayout k, LinearProgressIndicator l, RouletteActivityView m, RouletteRecordRecyclerView n, RouletteTipView o, TextView p, TextView q, TextView r, LinearLayout s, TextView t, TextView u, TextView v, ImageView w, TextView x, TextView y, TextView z, TextView A, TextView C, TextView D, ImageView E, ImageView F, ImageView G, TextView H, View I, View J, View K) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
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
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRouletteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRouletteDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_roulette_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRouletteDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clRouletteReward;
            ConstraintLayout b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }

            id = R.id.flRouletteRecords;
            FrameLayout c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }

            id = R.id.ivRouletteRecordsIcon;
            ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }

            id = R.id.ivRouletteBack;
            ImageView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }

            id = R.id.ivRouletteBanner;
            ImageView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }

            id = R.id.ivRouletteFullBg;
            ImageView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }

            id = R.id.ivRouletteInfo;
            ImageView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }

            id = R.id.ivRouletteRecordsDeco;
            ImageView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }

            id = R.id.tvRouletteRecordsEmpty;
            TextView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }

            id = R.id.llRouletteTabs;
            LinearLayout k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }

            id = R.id.piRouletteReward;
            LinearProgressIndicator l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.rouletteDetailView;
            RouletteActivityView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }

            id = R.id.rvRouletteRecords;
            RouletteRecordRecyclerView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }

            id = R.id.rouletteTipView;
            RouletteTipView o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }

            id = R.id.tvRouletteTabWinners;
            TextView p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }

            id = R.id.tvRouletteTabAwardRecord;
            TextView q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }

            id = R.id.tvRouletteCountdown;
            TextView r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }

            id = R.id.llRouletteRecords;
            LinearLayout s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }

            id = R.id.tvRouletteRewardLimit;
            TextView t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }

            id = R.id.tvRouletteDesc;
            TextView u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }

            id = R.id.tvRouletteTabRewards;
            TextView v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }

            id = R.id.ivRouletteRulesTitleBg;
            ImageView w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }

            id = R.id.tvRouletteRewardMoney;
            TextView x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }

            id = R.id.tvRouletteRules;
            TextView y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }

            id = R.id.tvRouletteTitle;
            TextView z = ViewBindings.findChildViewById(rootView, id);
            if (z == null) {
                break missingId;
            }

            id = R.id.tvRouletteRewardSign;
            TextView A = ViewBindings.findChildViewById(rootView, id);
            if (A == null) {
                break missingId;
            }

            id = R.id.tvRouletteWithdraw;
            TextView C = ViewBindings.findChildViewById(rootView, id);
            if (C == null) {
                break missingId;
            }

            id = R.id.tvRouletteInvite;
            TextView D = ViewBindings.findChildViewById(rootView, id);
            if (D == null) {
                break missingId;
            }

            id = R.id.ivRouletteLights;
            ImageView E = ViewBindings.findChildViewById(rootView, id);
            if (E == null) {
                break missingId;
            }

            id = R.id.ivRouletteWithdrawPulse;
            ImageView F = ViewBindings.findChildViewById(rootView, id);
            if (F == null) {
                break missingId;
            }

            id = R.id.ivRouletteWithdrawArrow;
            ImageView G = ViewBindings.findChildViewById(rootView, id);
            if (G == null) {
                break missingId;
            }

            id = R.id.tvRouletteRulesTitle;
            TextView H = ViewBindings.findChildViewById(rootView, id);
            if (H == null) {
                break missingId;
            }

            id = R.id.vRouletteRulesLineBottom;
            View I = ViewBindings.findChildViewById(rootView, id);
            if (I == null) {
                break missingId;
            }

            id = R.id.vRouletteRulesLineTop;
            View J = ViewBindings.findChildViewById(rootView, id);
            if (J == null) {
                break missingId;
            }

            id = R.id.vRouletteStatusBar;
            View K = ViewBindings.findChildViewById(rootView, id);
            if (K == null) {
                break missingId;
            }

            return new ActivityRouletteDetailBinding((FrameLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z, A, C, D, E, F, G, H, I, J, K);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
