/*
 * Binds the five required children of the small hospital event detail row layout to typed final
 * fields, so callers reach them without repeating id lookups. Both inflate overloads build the
 * layout and hand its root to bind, which can also wrap an already inflated view. Every path ends
 * in the same lookup sequence, which either returns a complete binding or throws.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderHospitalEventDetailSmBinding implements ViewBinding {
  /**
   * Root view. bind casts its argument to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Badge container, a LinearLayout nested under the root, found by id rather than by position.
   */
  @NonNull
  public final LinearLayout badgeBox;

  @NonNull
  public final RoundRectImageView hospitalImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView ratingText;

  @NonNull
  public final AppCompatTextView regionText;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ViewholderHospitalEventDetailSmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout badgeBox, @NonNull RoundRectImageView hospitalImage,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView ratingText,
      @NonNull AppCompatTextView regionText) {
    this.rootView = rootView;
    this.badgeBox = badgeBox;
    this.hospitalImage = hospitalImage;
    this.nameText = nameText;
    this.ratingText = ratingText;
    this.regionText = regionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHospitalEventDetailSmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHospitalEventDetailSmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, and the parent is used only for layout params. Adding
    // the view is done separately below.
    View root = inflater.inflate(R.layout.viewholder_hospital_event_detail_sm, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHospitalEventDetailSmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The five lookups run in field-name order, so if hospital_image and region_text are both
      // missing, only hospital_image is reported.
      id = R.id.badge_box;
      LinearLayout badgeBox = ViewBindings.findChildViewById(rootView, id);
      if (badgeBox == null) {
        // Jumps past the return to the error path, with id still naming this lookup.
        break missingId;
      }

      id = R.id.hospital_image;
      RoundRectImageView hospitalImage = ViewBindings.findChildViewById(rootView, id);
      if (hospitalImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.region_text;
      AppCompatTextView regionText = ViewBindings.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every argument is non-null.
      return new ViewholderHospitalEventDetailSmBinding((LinearLayout) rootView, badgeBox,
          hospitalImage, nameText, ratingText, regionText);
    }
    // A missing region_text, for example, is reported as "com.ixverel.beautyplastic:id/region_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
