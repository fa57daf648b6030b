package app.resources2;

/**
 * Drawable ids of the payment screen's small icons: the reservation tooltip's info icon and the
 * option change icon.
 */
public final class DrawableIcons {

    public static final int tooltipIcon = com.ixverel.beautyplastic.R.drawable.tooltip_icon;

    public static final int changeIcon = com.ixverel.beautyplastic.R.drawable.change_icon;

    private DrawableIcons() {
    }
}
