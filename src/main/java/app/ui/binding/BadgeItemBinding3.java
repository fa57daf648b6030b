/*
 * Binds seven required child views of one item layout to public final fields, so callers reach
 * them without repeated lookups. There are two ways in: inflateInto inflates the layout straight
 * into a caller's parent and then binds against that parent, or a caller passes an existing view
 * to bind. bind looks up each id in a fixed order and stops at the first absent view with a
 * NullPointerException naming it. Every field of a returned binding is therefore non-null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BadgeItemBinding3 implements ViewBinding {
    /**
     * Typed as plain View because inflateInto passes the caller's container here rather than a
     * view of the inflated layout. getRoot returns whatever was handed to bind.
     */
    private final View root;
    public final BadgeTextView badgeText;
    public final RoundRectImageView imageView;
    public final AppCompatTextView titleText;
    public final LinearLayoutCompat infoRow;
    public final AppCompatImageView iconView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView footerText;

    private BadgeItemBinding3(
            View root,
            BadgeTextView badgeText,
            RoundRectImageView imageView,
            AppCompatTextView titleText,
            LinearLayoutCompat infoRow,
            AppCompatImageView iconView,
            AppCompatTextView subtitleText,
            AppCompatTextView footerText
    ) {
        this.root = root;
        this.badgeText = badgeText;
        this.imageView = imageView;
        this.titleText = titleText;
        this.infoRow = infoRow;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Adds the layout's views directly under parent instead of giving them a new root of their
     * own. The returned binding's root is parent itself. The lookups in bind return the first
     * matching view found among parent's children.
     */
    public static BadgeItemBinding3 inflateInto(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        // A parent is mandatory because the inflated views are reachable only through it; the
        // return value of inflate is discarded.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent. The views are then found again through parent.
        inflater.inflate(LayoutIds2.badgeItem, parent);
        return bind(parent);
    }

    /**
     * ViewBindings searches the descendants of rootView, not rootView itself. Lookups run in field
     * order. For example, if badge_text is present but item_image is absent, the message names
     * item_image and the later ids are never checked.
     */
    public static BadgeItemBinding3 bind(View rootView) {
        int id;

        id = R.id.badge_text;
        BadgeTextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_image;
        RoundRectImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_title_text;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_info_row;
        LinearLayoutCompat infoRow = ViewBindings.findChildViewById(rootView, id);
        if (infoRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_icon;
        AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_subtitle_text;
        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_footer_text;
        AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is stored without a cast, so any View type is accepted as the root here.
        return new BadgeItemBinding3(
                rootView,
                badgeText,
                imageView,
                titleText,
                infoRow,
                iconView,
                subtitleText,
                footerText
        );
    }
}
