/*
 * Binds a FrameLayout root holding two AppCompatImageViews, a RelativeLayout, an EditText and a
 * GlideImageView, each looked up by its id in that order. inflate creates the view from the
 * LayoutIds2.imageEdit layout and passes it to bind. bind returns the holder only if all five
 * children are found, and otherwise throws naming the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixverel.beautyplastic.view.custom.GlideImageView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageEditBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final AppCompatImageView topImage;
    public final AppCompatImageView bottomImage;
    public final RelativeLayout editLayout;
    public final EditText inputField;
    public final GlideImageView photoView;

    private ImageEditBinding(
            FrameLayout rootLayout,
            AppCompatImageView topImage,
            AppCompatImageView bottomImage,
            RelativeLayout editLayout,
            EditText inputField,
            GlideImageView photoView
    ) {
        this.rootLayout = rootLayout;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.editLayout = editLayout;
        this.inputField = inputField;
        this.photoView = photoView;
    }

    public static ImageEditBinding bind(View view) {
        int id = R.id.edit_top_image;
        AppCompatImageView topImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (topImage != null) {
            id = R.id.edit_bottom_image;
            AppCompatImageView bottomImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (bottomImage != null) {
                // The RelativeLayout field editLayout is looked up under the content_layout id,
                // not an id that matches its field name.
                id = R.id.content_layout;
                RelativeLayout editLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (editLayout != null) {
                    id = R.id.input_field;
                    EditText inputField = (EditText) ViewBindings.findChildViewById(view, id);
                    if (inputField != null) {
                        id = R.id.photo_view;
                        GlideImageView photoView = (GlideImageView) ViewBindings.findChildViewById(view, id);
                        if (photoView != null) {
                            return new ImageEditBinding(
                                    (FrameLayout) view,
                                    topImage,
                                    bottomImage,
                                    editLayout,
                                    inputField,
                                    photoView
                            );
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * When addToParent is true, parent must be non-null, because parent.addView is called on it.
     */
    public static ImageEditBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean addToParent
    ) {
        // With attachToRoot false, inflate returns the layout's own root, which bind needs in
        // order to cast it to FrameLayout. A non-null parent only supplies its layout params here.
        View view = inflater.inflate(LayoutIds2.imageEdit, parent, false);
        if (addToParent) {
            // The view is attached before bind runs, so if bind throws, the view has already been
            // added to parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
