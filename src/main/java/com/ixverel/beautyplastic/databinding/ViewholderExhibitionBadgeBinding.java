/*
 * Binds the single-view viewholder_exhibition_badge layout. inflate builds it and hands the root
 * to bind, which finds the image child, casts the root to ConstraintLayout and wraps both in a
 * binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderExhibitionBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Reached only from bind, after the image lookup has passed its null check.
   */
  private ViewholderExhibitionBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderExhibitionBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderExhibitionBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_exhibition_badge, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderExhibitionBadgeBinding bind(@NonNull View rootView) {
    int id;
    // A missing image leaves the block through break, skipping the return and ending at the throw
    // below.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Throws a ClassCastException when the layout root is not a ConstraintLayout.
      return new ViewholderExhibitionBadgeBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Gives a message such as "Missing required view with ID: com.ixverel.beautyplastic:id/image".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
