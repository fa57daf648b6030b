package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.ResourceIds;

/**
 * Holds the views of a profile card. There is no inflate here, so callers must pass an already
 * inflated view to bind. The constructor is private, so every field is non-null once an instance
 * exists.
 */
public final class ProfileCardBinding implements ViewBinding {

  public final RoundRectTextView bioText;

  public final GlideImageView coverImage;

  public final CircleImageView avatarImage;

  public final AppCompatTextView nameText;

  public final AppCompatTextView roleText;

  private final MaterialCardView root;

  private ProfileCardBinding(MaterialCardView root, RoundRectTextView bioText,
                             GlideImageView coverImage, CircleImageView avatarImage,
                             AppCompatTextView nameText, AppCompatTextView roleText) {
    this.root = root;
    this.bioText = bioText;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.roleText = roleText;
  }

  @Override
  public MaterialCardView getRoot() {
    return root;
  }

  /**
   * rootView must be a MaterialCardView whose descendants carry all five ids. Lookups run in the
   * order below and stop at the first one absent.
   */
  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id.
    int id;
    missingId: {
      id = ResourceIds.profileBioText;
      RoundRectTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = ResourceIds.profileCoverImage;
      GlideImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.profileAvatarImage;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.profileNameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.profileRoleText;
      AppCompatTextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a root of another type fails with
      // ClassCastException, not the missing-view message.
      return new ProfileCardBinding((MaterialCardView) rootView, bioText, coverImage, avatarImage,
          nameText, roleText);
    }
    // id holds the lookup that failed, so the message names the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
