package app.bannerholder;

/**
 * Creates the holder of each banner page; XBanner asks for a view type per position and a holder per type.
 */
public interface BannerHolderFactory {

    BannerHolder createHolder(int viewType);

    int getViewType(int position);
}
