/*
 * Binds a list item layout whose LinearLayout root holds sixteen required child views: six text
 * views, several custom badge and image views, three nested LinearLayout panels and a checkable
 * action button. There is only bind, so the caller supplies a view already inflated from the
 * matching layout. bind resolves the children one id at a time in a fixed order and returns a
 * binding only when all sixteen are found. The first absent view ends the search with a
 * NullPointerException naming that view's resource, and the views after it are not searched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.custom.ThumbnailBadge;

import app.resources3.ResourceIds;

public final class ThumbnailListItemBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * title is the first view bind looks for, so a layout without itemTitle fails before any other
     * lookup.
     */
    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    public final ThumbnailBadge thumbnailBadge;

    public final RoundRectTextView tagView;

    /**
     * leftPanel, rightPanel and bottomPanel are LinearLayouts inside the root, found by id. They
     * are separate from getRoot(), which is the outer LinearLayout passed to bind.
     */
    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final CircleImageView avatar;

    /**
     * Two fields share the BadgeTextView type, statusBadge and secondaryBadge, and only their ids
     * itemStatusBadge and itemSecondaryBadge tell them apart.
     */
    public final BadgeTextView statusBadge;

    public final AppCompatTextView priceText;

    public final AppCompatImageView icon;

    public final LinearLayout bottomPanel;

    public final BadgeTextView secondaryBadge;

    public final AppCompatTextView infoText;

    /**
     * The view at itemActionButton must be a CheckableImageButton or a subclass, or bind fails
     * with ClassCastException.
     */
    public final CheckableImageButton actionButton;

    public final AppCompatTextView footerText;

    /**
     * footerTextSecondary is the last lookup, so it is searched only when the other fifteen views
     * exist.
     */
    public final AppCompatTextView footerTextSecondary;

    /**
     * Private, so instances come only from bind; the argument order mirrors the lookup order in
     * bind.
     */
    private ThumbnailListItemBinding(final LinearLayout root, final AppCompatTextView title, final AppCompatTextView subtitle, final ThumbnailBadge thumbnailBadge, final RoundRectTextView tagView, final LinearLayout leftPanel, final LinearLayout rightPanel, final CircleImageView avatar, final BadgeTextView statusBadge, final AppCompatTextView priceText, final AppCompatImageView icon, final LinearLayout bottomPanel, final BadgeTextView secondaryBadge, final AppCompatTextView infoText, final CheckableImageButton actionButton, final AppCompatTextView footerText, final AppCompatTextView footerTextSecondary) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.thumbnailBadge = thumbnailBadge;
        this.tagView = tagView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.avatar = avatar;
        this.statusBadge = statusBadge;
        this.priceText = priceText;
        this.icon = icon;
        this.bottomPanel = bottomPanel;
        this.secondaryBadge = secondaryBadge;
        this.infoText = infoText;
        this.actionButton = actionButton;
        this.footerText = footerText;
        this.footerTextSecondary = footerTextSecondary;

    }

    /**
     * id is overwritten before every lookup, so at the throw it holds the id whose view was
     * missing. For example, if the first nine views through priceText are found but itemIcon is
     * not, id equals itemIcon and the message names its resource. bottomPanel, secondaryBadge,
     * infoText, actionButton and both footers are then never searched.
     */
    public static ThumbnailListItemBinding bind(final View view) {
        int id = ResourceIds.itemTitle;
        final var title = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ResourceIds.itemSubtitle;
            final var subtitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = ResourceIds.itemThumbnailBadge;
                final var thumbnailBadge = (ThumbnailBadge) ViewBindings.findChildViewById(view, id);
                if (thumbnailBadge != null) {
                    id = ResourceIds.itemTag;
                    final var tagView = (RoundRectTextView) ViewBindings.findChildViewById(view, id);
                    if (tagView != null) {
                        id = ResourceIds.itemLeftPanel;
                        // The panel lookups cast to LinearLayout just like the root, but these are
                        // children found by id, not the view passed in.
                        final var leftPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (leftPanel != null) {
                            id = ResourceIds.itemRightPanel;
                            final var rightPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (rightPanel != null) {
                                id = ResourceIds.itemAvatar;
                                final var avatar = (CircleImageView) ViewBindings.findChildViewById(view, id);
                                if (avatar != null) {
                                    id = ResourceIds.itemStatusBadge;
                                    final var statusBadge = (BadgeTextView) ViewBindings.findChildViewById(view, id);
                                    if (statusBadge != null) {
                                        id = ResourceIds.itemPrice;
                                        final var priceText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (priceText != null) {
                                            id = ResourceIds.itemIcon;
                                            final var icon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                            if (icon != null) {
                                                id = ResourceIds.itemBottomPanel;
                                                final var bottomPanel = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (bottomPanel != null) {
                                                    id = ResourceIds.itemSecondaryBadge;
                                                    final var secondaryBadge = (BadgeTextView) ViewBindings.findChildViewById(view, id);
                                                    if (secondaryBadge != null) {
                                                        id = ResourceIds.itemInfo;
                                                        final var infoText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (infoText != null) {
                                                            id = ResourceIds.itemActionButton;
                                                            final var actionButton = (CheckableImageButton) ViewBindings.findChildViewById(view, id);
                                                            if (actionButton != null) {
                                                                id = ResourceIds.itemFooter;
                                                                final var footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                if (footerText != null) {
                                                                    id = ResourceIds.itemFooterSecondary;
                                                                    final var footerTextSecondary = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (footerTextSecondary != null) {
                                                                        // Runs only after all sixteen lookups succeed; the
                                                                        // cast requires the layout's top element to be a
                                                                        // LinearLayout.
                                                                        return new ThumbnailListItemBinding((LinearLayout) view, title, subtitle, thumbnailBadge, tagView, leftPanel, rightPanel, avatar, statusBadge, priceText, icon, bottomPanel, secondaryBadge, infoText, actionButton, footerText, footerTextSecondary);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName on the given view's Resources returns
        // that id in package:type/entry form.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Returns the outer LinearLayout that bind received, typed more narrowly than ViewBinding's
     * View.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
