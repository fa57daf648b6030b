/*
 * Holds typed references to the seven child views of the round-image tab item layout and to its
 * ConstraintLayout root, so callers avoid repeated lookups. Both inflate overloads build the
 * layout, optionally add it to a parent, and hand the new view to bind, where every reference is
 * resolved. bind looks up each child by ID in a fixed order and throws at the first one not found,
 * so a returned binding has every field set. All references are final, so a binding stays tied to
 * the one view tree it was built from.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewRoundImageTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView favoriteCategory;

  @NonNull
  public final GlideImageView ivBadge;

  @NonNull
  public final ConstraintLayout llBadge;

  @NonNull
  public final RoundRectImageView tabImage;

  @NonNull
  public final MaterialCardView tabImageBackground;

  @NonNull
  public final AppCompatTextView tabText;

  @NonNull
  public final TextView tvBadge;

  private ViewRoundImageTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView favoriteCategory, @NonNull GlideImageView ivBadge,
      @NonNull ConstraintLayout llBadge, @NonNull RoundRectImageView tabImage,
      @NonNull MaterialCardView tabImageBackground, @NonNull AppCompatTextView tabText,
      @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.favoriteCategory = favoriteCategory;
    this.ivBadge = ivBadge;
    this.llBadge = llBadge;
    this.tabImage = tabImage;
    this.tabImageBackground = tabImageBackground;
    this.tabText = tabText;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoundImageTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no container to supply its layout params, and the
    // caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoundImageTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the call returns the layout's own root rather than the parent.
    // Attaching is left to addView, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_round_image_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoundImageTabItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path. id is set
    // before each lookup, so after a break it names the missing view. For example, if
    // favorite_category is found but ivBadge is not, id holds R.id.ivBadge and the remaining
    // checks never run.
    missingId: {
      id = R.id.favorite_category;
      // findChildViewById returns null when no view with this ID exists under rootView, which
      // triggers the break.
      CircleImageView favoriteCategory = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCategory == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      GlideImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.llBadge;
      ConstraintLayout llBadge = ViewBindings.findChildViewById(rootView, id);
      if (llBadge == null) {
        break missingId;
      }

      id = R.id.tab_image;
      RoundRectImageView tabImage = ViewBindings.findChildViewById(rootView, id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.tab_image_background;
      MaterialCardView tabImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabImageBackground == null) {
        break missingId;
      }

      id = R.id.tab_text;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new ViewRoundImageTabItemBinding((ConstraintLayout) rootView, favoriteCategory,
          ivBadge, llBadge, tabImage, tabImageBackground, tabText, tvBadge);
    }
    // Turns the numeric ID into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
