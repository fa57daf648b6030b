/*
 * Binds the views of a card layout with a chip, an image and two text lines. inflate builds the
 * layout and hands its root to bind, which finds each required child by id in a fixed order and
 * stops at the first one absent, throwing an exception that names it. Only when all four are found
 * is the immutable holder built, so every public field is non-null afterwards.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ButtonChip;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderCallOutGatewayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root card; bind casts the root for this field instead of searching for it.
   */
  @NonNull
  public final MaterialCardView background;

  @NonNull
  public final ButtonChip go;

  @NonNull
  public final AppCompatTextView lowerTitle;

  @NonNull
  public final RoundRectImageView thumbnail;

  @NonNull
  public final AppCompatTextView upperTitle;

  private ViewholderCallOutGatewayBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView background, @NonNull ButtonChip go,
      @NonNull AppCompatTextView lowerTitle, @NonNull RoundRectImageView thumbnail,
      @NonNull AppCompatTextView upperTitle) {
    this.rootView = rootView;
    this.background = background;
    this.go = go;
    this.lowerTitle = lowerTitle;
    this.thumbnail = thumbnail;
    this.upperTitle = upperTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCallOutGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCallOutGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below, and attachToParent
    // true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.viewholder_call_out_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCallOutGatewayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A root that is not a MaterialCardView throws ClassCastException before any child lookup.
      MaterialCardView background = (MaterialCardView) rootView;

      // id is reassigned before each lookup so that, on a break, it holds the id that was not
      // found; the checks after it are skipped.
      id = R.id.go;
      ButtonChip go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.lower_title;
      AppCompatTextView lowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (lowerTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      RoundRectImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.upper_title;
      AppCompatTextView upperTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperTitle == null) {
        break missingId;
      }

      return new ViewholderCallOutGatewayBinding((MaterialCardView) rootView, background, go,
          lowerTitle, thumbnail, upperTitle);
    }
    // For example, if go is found but lower_title is not, id still holds R.id.lower_title and the
    // message ends in id/lower_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
