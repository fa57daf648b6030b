/*
 * Binds a profile header layout whose root is a ConstraintLayout to seven required children: a
 * divider, an action label, a title, a cover image, a circular avatar, and name and subtitle
 * texts. bind checks each id in order, exits the labeled block at the first null result, and
 * throws with that id's resource name. Otherwise it passes all seven views, together with the cast
 * root, to the private constructor, so no field is left null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying the profile_divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RoundRectTextView actionText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RoundRectImageView coverImage;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView subtitleText;

  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RoundRectTextView actionText, @NonNull AppCompatTextView titleText,
      @NonNull RoundRectImageView coverImage, @NonNull CircleImageView avatar,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.actionText = actionText;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.avatar = avatar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by resource name.
    int id;
    // The lookups run in order and stop at the first one missing. For example, if avatar is
    // absent, the break leaves id at R.id.avatar, and the name_text and subtitle_text lookups are
    // skipped.
    missingId: {
      id = R.id.profile_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.action_text;
      RoundRectTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.profile_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      RoundRectImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The lookup's result is cast to CircleImageView on assignment. If the layout uses another
      // class under the avatar id, bind fails with a ClassCastException rather than the
      // missing-view message.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Three of the arguments are AppCompatTextView, so passing titleText, nameText and
      // subtitleText in a different order would compile and bind the wrong views to those fields.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, divider, actionText, titleText,
          coverImage, avatar, nameText, subtitleText);
    }
    // getResourceName converts the numeric id left in id into its resource name, so the exception
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
