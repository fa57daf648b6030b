/*
 * Binds a card whose root is a FrameLayout holding two image views and two text views. There is no
 * inflate, so callers inflate the layout elsewhere and pass its root to bind. bind requires all
 * four children and throws naming the first missing ID.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoCardBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final AppCompatImageView leadingIcon;

    public final AppCompatImageView trailingIcon;

    public final AppCompatTextView titleText;

    /**
     * subtitleText is looked up by caption_text_id, the same ID GlideImageBinding uses for its
     * caption text.
     */
    public final AppCompatTextView subtitleText;

    private PhotoCardBinding(FrameLayout rootView, AppCompatImageView leadingIcon,
            AppCompatImageView trailingIcon, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Order is leading icon, trailing icon, title, subtitle. Each lookup sits inside the previous
     * null check, so the id left at the throw is the one that failed. Example: a missing trailing
     * icon gives a message naming trailing_icon_id.
     */
    public static PhotoCardBinding bind(View rootView) {
        int id;
        id = R.id.leading_icon_id;
        AppCompatImageView leadingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (leadingIcon != null) {
            id = R.id.trailing_icon_id;
            AppCompatImageView trailingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon != null) {
                id = R.id.photo_title_id;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.caption_text_id;
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        return new PhotoCardBinding((FrameLayout) rootView, leadingIcon,
                                    trailingIcon, titleText, subtitleText);
                    }}}}
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
