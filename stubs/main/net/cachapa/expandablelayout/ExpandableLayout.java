// STAND-IN, not the real library: ExpandableLayout (net.cachapa.expandablelayout) is served by no
// registry this build reaches. A working vertical expand/collapse FrameLayout with only the members the
// app calls: expand/collapse (animated or not), setExpanded, isExpanded and the expansion listener with
// the library's State values. Starts collapsed, as the library does by default. README "Stand-ins".
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        /** @param expansionFraction 0 (collapsed) to 1 (expanded); @param state one of {@link State} */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final int DURATION = 300;

    /**
     * No instance state is saved, so the expansion is lost when the view is recreated, whereas the
     * library restores it.
     */
    private float expansion;
    private int state = State.COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only FrameLayout: el_expanded, el_duration, el_parallax and orientation
     * are not read, so the layout always starts collapsed, animates for 300 ms and lays out
     * vertically, where the library honours them.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void toggle() {
        setExpanded(!isExpanded(), true);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue(), expand));
        animator.start();
    }

    public float getExpansion() {
        return expansion;
    }

    private void setExpansion(float value) {
        setExpansion(value, value > expansion);
    }

    private void setExpansion(float value, boolean expanding) {
        if (value == 0f) {
            state = State.COLLAPSED;
        } else if (value == 1f) {
            state = State.EXPANDED;
        } else {
            state = expanding ? State.EXPANDING : State.COLLAPSING;
        }
        expansion = value;
        setVisibility(state == State.COLLAPSED ? View.GONE : View.VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(value, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(expansion == 0f ? View.GONE : View.VISIBLE);
    }
}
