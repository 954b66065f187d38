package app.bannerholder;

import android.view.View;

/**
 * One banner page: the layout it inflates and how it shows the item at a position
 * (the page holder that XBanner's setBannerData takes through a BannerHolderFactory).
 */
public interface BannerHolder {

    int getLayoutId();

    void bind(View v, Object data, int position);
}
