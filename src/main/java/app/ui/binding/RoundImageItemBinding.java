/*
 * Gives typed access to a list item layout with a rounded photo, a badge image and a caption,
 * under a ConstraintLayout root. Callers pass an already inflated view to bind. bind finds the
 * three views in order and returns the binding, or throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import app.resources3.ResourceIds;

public final class RoundImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView photo;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatTextView caption;

  private RoundImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView photo, @NonNull AppCompatImageView badge,
      @NonNull AppCompatTextView caption) {
    this.rootView = rootView;
    this.photo = photo;
    this.badge = badge;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The photo must be a RoundRectImageView. A plain image view under this id would fail the
      // assignment with ClassCastException rather than the missing-view error.
      id = R.id.res_id_photo;
      @Nullable
      RoundRectImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Only an AppCompatImageView is required here, unlike the photo.
      id = R.id.res_id_badge_image;
      @Nullable
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.res_id_caption_text;
      @Nullable
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. It is cast only after all three views are found.
      return new RoundImageItemBinding((ConstraintLayout) rootView, photo, badge, caption);
    }
    // id still holds the failed lookup's id, which is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
