/*
 * Binds an image and two text views in a layout whose root is a ConstraintLayout. inflate builds
 * R.layout.image_text_alt, adds it to parent if asked, and passes the new root to bind. bind
 * checks each id in turn and returns the binding, or throws a NullPointerException naming the
 * first id that was not found.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.ResourceIds;

public final class ImageTextBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView image;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    private ImageTextBinding(@NonNull ConstraintLayout rootView,
                             @NonNull RoundRectImageView image,
                             @NonNull AppCompatTextView titleText,
                             @NonNull AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so inflation does not add the tree to parent. The addView
        // below is the only place the tree gets attached.
        View root = inflater.inflate(R.layout.image_text_alt, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the new root rather than parent keeps the lookups inside this layout.
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // Reassigned before each of the three lookups so that the message after the block names
        // the one that failed.
        int id;
        missingId: {
            // R.id.image is also bound by ImageItemBinding, there as a GlideImageView. Here
            // the view must be a RoundRectImageView, or the assignment throws ClassCastException
            // instead of the missing-view error.
            id = R.id.image;
            RoundRectImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.image_title;
                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.image_subtitle;
                    AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // All three children were found, so only now is the root cast to
                        // ConstraintLayout.
                        return new ImageTextBinding((ConstraintLayout) rootView, image, titleText,
                                subtitleText);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // For example, if image_subtitle is absent, id still equals R.id.image_subtitle here and
        // its name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
