// STAND-IN, not the real library: XBanner (com.stx.xhb.androidx) is served by no registry this build
// reaches. A small working paging banner on a ViewPager with only the members the app calls: data with
// an image loader or a page-holder factory, item clicks, auto play and the current item. README "Stand-ins".
package com.stx.xhb.androidx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.bannerholder.BannerHolder;
import app.bannerholder.BannerHolderFactory;

public class XBanner extends RelativeLayout {

    /** Shows the model of one page in its view (used when no holder factory is given). */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    /**
     * The interval is fixed at five seconds, whereas the library lets it be set by XML attribute
     * or code.
     */
    private static final int AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager viewPager;
    private final List<Object> data = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (count > 1) {
                // The pager holds exactly one page per model, so from the last page this
                // smooth-scrolls back across every page to the first, where the library pages on
                // through an endless loop.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };
    private XBannerAdapter bannerAdapter;
    private BannerHolderFactory holderFactory;
    private OnItemClickListener itemClickListener;
    private boolean autoPlayAble = true;
    private boolean playing;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes reach only RelativeLayout: none of the library's own XML attributes, such as
     * auto-play time or indicator settings, is read, and no indicator or tip view is added beside
     * the pager.
     */
    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Pages shown with the image loader given to {@link #loadImage}; tips are not shown. */
    public void setData(List<?> models, List<String> tips) {
        this.holderFactory = null;
        show(models);
    }

    /** Pages made by the factory's holders. */
    public void setBannerData(List<?> models, BannerHolderFactory factory) {
        this.holderFactory = factory;
        show(models);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        } else if (isAttachedToWindow()) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble && getRealCount() > 1) {
            playing = true;
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlayTask);
    }

    public void setBannerCurrentItem(int position, boolean smoothScroll) {
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        viewPager.setCurrentItem(((position % count) + count) % count, smoothScroll);
    }

    public int getBannerCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getRealCount() {
        return data.size();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void show(List<?> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        viewPager.setAdapter(new Pages());
        if (playing || isAttachedToWindow()) {
            startAutoPlay();
        }
    }

    private final class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object model = data.get(position);
            View page;
            if (holderFactory != null) {
                BannerHolder holder = holderFactory.createHolder(holderFactory.getViewType(position));
                page = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
                holder.bind(page, model, position);
            } else {
                ImageView image = new ImageView(container.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                page = image;
                if (bannerAdapter != null) {
                    bannerAdapter.loadBanner(XBanner.this, model, page, position);
                }
            }
            final View clicked = page;
            page.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(XBanner.this, model, clicked, position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
