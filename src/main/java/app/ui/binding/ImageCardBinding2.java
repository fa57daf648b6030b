/*
 * Gives typed access to an image card layout: a root ConstraintLayout and seven required child
 * views held in final fields. inflate builds the tree from LayoutIds2.imageCardLayout, may add it
 * to a parent, and passes it to bind. bind looks up each child under the root in a fixed order and
 * builds the binding only when all seven are found. The first absent child ends the lookup with a
 * NullPointerException naming that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding2 implements ViewBinding {


    /**
     * Private, so bind is the only way in; the argument order there must match this parameter
     * list.
     */
    private ImageCardBinding2(
        ConstraintLayout rootLayout,
        CircleImageView avatarImage,
        GlideImageView photoImage,
        ConstraintLayout contentLayout,
        RoundRectImageView bannerImage,
        MaterialCardView cardView,
        AppCompatTextView labelText,
        TextView plainText
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.photoImage = photoImage;
        this.contentLayout = contentLayout;
        this.bannerImage = bannerImage;
        this.cardView = cardView;
        this.labelText = labelText;
        this.plainText = plainText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ImageCardBinding2 bind(View view) {
        int id;
        // Any missing required child leaves the block with the id of the view that was not found.
        missingId: {
        id = ResourceIds.resIdImageCardAvatar;
        // The view type is inferred from the assignment, so a view under this id of another class
        // fails with ClassCastException, not a null.
        CircleImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            break missingId;
        }

        id = ResourceIds.resIdPhotoImage;
        GlideImageView photoImage = ViewBindings.findChildViewById(view, id);
        if (photoImage == null) {
            break missingId;
        }

        id = ResourceIds.resIdImageCardContent;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            break missingId;
        }

        id = ResourceIds.resIdBannerImage;
        RoundRectImageView bannerImage = ViewBindings.findChildViewById(view, id);
        if (bannerImage == null) {
            break missingId;
        }

        id = ResourceIds.resIdCardView;
        MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            break missingId;
        }

        id = ResourceIds.resIdLabelText;
        AppCompatTextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            break missingId;
        }

        id = ResourceIds.resIdPlainText;
        TextView plainText = ViewBindings.findChildViewById(view, id);
        if (plainText == null) {
            break missingId;
        }

        return new ImageCardBinding2(
              (ConstraintLayout) view,
              avatarImage,
              photoImage,
              contentLayout,
              bannerImage,
              cardView,
              labelText,
              plainText);
        }
        // Reached only through a break. For example, with photoImage and cardView both absent, the
        // search stops at photoImage and only its name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ImageCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from it
        // while the adding is done below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds2.imageCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws with the root already in parent.
        return bind(root);
    }

    private final ConstraintLayout rootLayout;

    public final CircleImageView avatarImage;

    public final GlideImageView photoImage;

    public final ConstraintLayout contentLayout;

    public final RoundRectImageView bannerImage;

    public final MaterialCardView cardView;

    public final AppCompatTextView labelText;

    public final TextView plainText;

}
