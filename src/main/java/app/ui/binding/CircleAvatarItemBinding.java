/*
 * Binds a LinearLayout item holding a CircleImageView avatar, a name text and a subtitle text.
 * bind checks three ids in turn, and each miss aborts with the id that was current at that point.
 * Only a complete set reaches the constructor, so none of the final public fields is ever null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

public final class CircleAvatarItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CircleImageView avatar;

  public final AppCompatTextView nameText;

  public final AppCompatTextView subtitleText;

  private CircleAvatarItemBinding(LinearLayout rootView, CircleImageView avatar,
      AppCompatTextView nameText, AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleAvatarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_name_text;
      // findChildViewById has a generic return that is cast to the declared type on assignment, so
      // a view with this id but of a different class fails with ClassCastException rather than
      // with the missing-view error.
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The arguments are reordered here: the avatar was found second but is the first view
      // parameter of the constructor.
      return new CircleAvatarItemBinding((LinearLayout) rootView, avatar, nameText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
