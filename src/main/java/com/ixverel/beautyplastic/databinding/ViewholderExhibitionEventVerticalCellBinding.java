/*
 * Binds the views of the viewholder_exhibition_event_vertical_cell layout to typed fields. These
 * cover an event image, a name, a price, a HospitalInfoTextView and a rating group. inflate
 * creates the layout and passes its root to bind. bind looks up eight required children by id in
 * field order and throws a NullPointerException naming the first one absent. Otherwise it builds
 * an immutable holder whose getRoot is the inflated ConstraintLayout. ratingBox is a child layout
 * found by id, separate from the root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderExhibitionEventVerticalCellBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView eventImage;

  @NonNull
  public final AppCompatTextView eventName;

  @NonNull
  public final AppCompatTextView eventPrice;

  @NonNull
  public final HospitalInfoTextView hospitalInfo;

  /**
   * Required like every other field. A layout without this icon fails to bind even if the rating
   * is never shown.
   */
  @NonNull
  public final AppCompatImageView icRating;

  /**
   * A ConstraintLayout found by the rating_box id. Unlike container in the event cell bindings, it
   * is a child and not the root.
   */
  @NonNull
  public final ConstraintLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  private ViewholderExhibitionEventVerticalCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView eventImage, @NonNull AppCompatTextView eventName,
      @NonNull AppCompatTextView eventPrice, @NonNull HospitalInfoTextView hospitalInfo,
      @NonNull AppCompatImageView icRating, @NonNull ConstraintLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore) {
    this.rootView = rootView;
    this.eventImage = eventImage;
    this.eventName = eventName;
    this.eventPrice = eventPrice;
    this.hospitalInfo = hospitalInfo;
    this.icRating = icRating;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderExhibitionEventVerticalCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderExhibitionEventVerticalCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. parent still provides the root's layout params,
    // and the root is added below so bind works on it directly.
    View root = inflater.inflate(R.layout.viewholder_exhibition_event_vertical_cell, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderExhibitionEventVerticalCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is event_image, event_name, event_price, hospital_info, icRating, rating_box,
    // rating_count, rating_score. If rating_score alone is missing, the seven lookups before it
    // have already succeeded.
    missingId: {
      id = R.id.event_image;
      RoundRectImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_name;
      AppCompatTextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_price;
      AppCompatTextView eventPrice = ViewBindings.findChildViewById(rootView, id);
      if (eventPrice == null) {
        break missingId;
      }

      id = R.id.hospital_info;
      // Looked up with the custom HospitalInfoTextView type. The value is assigned to that type
      // without any instanceof check.
      HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (hospitalInfo == null) {
        break missingId;
      }

      id = R.id.icRating;
      AppCompatImageView icRating = ViewBindings.findChildViewById(rootView, id);
      if (icRating == null) {
        break missingId;
      }

      id = R.id.rating_box;
      ConstraintLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
      if (ratingBox == null) {
        break missingId;
      }

      id = R.id.rating_count;
      AppCompatTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.rating_score;
      AppCompatTextView ratingScore = ViewBindings.findChildViewById(rootView, id);
      if (ratingScore == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new ViewholderExhibitionEventVerticalCellBinding((ConstraintLayout) rootView,
          eventImage, eventName, eventPrice, hospitalInfo, icRating, ratingBox, ratingCount,
          ratingScore);
    }
    // Reached only by a break, with id left at the failed lookup. getResourceName renders it as
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
