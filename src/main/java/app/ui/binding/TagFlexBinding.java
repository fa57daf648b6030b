/*
 * Binds a LinearLayout-rooted layout holding a tag button and a flexbox container to typed fields.
 * The view must already exist. bind checks both ids in turn and returns a binding only when both
 * are present.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import app.resources3.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.view.custom.TagButtonView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TagFlexBinding implements ViewBinding {
    private final LinearLayout root;
    public final TagButtonView tagButton;
    public final FlexboxLayout tagLayout;

    private TagFlexBinding(
            LinearLayout root,
            TagButtonView tagButton,
            FlexboxLayout tagLayout
    ) {
        this.root = root;
        this.tagButton = tagButton;
        this.tagLayout = tagLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * tag_button is searched before tag_flex_layout, so when both are absent the message names
     * tag_button. The root cast to LinearLayout runs last.
     */
    public static TagFlexBinding bind(View rootView) {
        int id;

        id = R.id.tag_button;
        TagButtonView tagButton = ViewBindings.findChildViewById(rootView, id);
        if (tagButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tag_flex_layout;
        FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
        if (tagLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new TagFlexBinding(
                (LinearLayout) rootView,
                tagButton,
                tagLayout
        );
    }
}
