/*
 * Gives typed access to a card layout that has no inflate method, so callers pass an already
 * inflated view to bind. bind finds an icon and two text views and reuses the root itself as the
 * container field. If any lookup fails, bind throws a NullPointerException that names the missing
 * resource.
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

import app.resources3.ResourceIds;

public final class ImageCardBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ImageCardBinding5(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked before the root is cast. A missing icon is therefore reported as a
      // missing view, even when the root is not a ConstraintLayout.
      id = R.id.res_id_icon;
      @Nullable
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root layout itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // res_id_text_a is stored as title and res_id_text_b as subtitle. ProfileDetailBinding reads
      // the same two ids into textA and textB.
      id = R.id.res_id_text_a;
      @Nullable
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.res_id_text_b;
      @Nullable
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // container and the root passed here are the same object, so getRoot() == container for
      // every instance.
      return new ImageCardBinding5((ConstraintLayout) rootView, icon, container, title, subtitle);
    }
    // Uses the id of whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
