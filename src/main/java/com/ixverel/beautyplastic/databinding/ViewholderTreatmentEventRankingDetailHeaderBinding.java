/*
 * Holds typed references to the eight child views of the treatment event ranking detail header,
 * whose root is a FrameLayout. Callers use inflate to build the layout, which then delegates to
 * bind, or they call bind on an existing view. bind looks up each child in a fixed order and stops
 * at the first one that is absent, reporting it by resource name. It creates the binding, with
 * every final field set once, only when all lookups succeed.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewholderTreatmentEventRankingDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without their own cast.
   */
  @NonNull
  public final View backgroundDefault;

  @NonNull
  public final GlideImageView backgroundImage;

  @NonNull
  public final AppCompatTextView headerDescriptionText;

  @NonNull
  public final LinearLayoutCompat headerTagBox;

  @NonNull
  public final LinearLayout headerTextBox;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final AppCompatImageView quotationmarksLeft;

  @NonNull
  public final AppCompatImageView quotationmarksRight;

  private ViewholderTreatmentEventRankingDetailHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull View backgroundDefault, @NonNull GlideImageView backgroundImage,
      @NonNull AppCompatTextView headerDescriptionText,
      @NonNull LinearLayoutCompat headerTagBox, @NonNull LinearLayout headerTextBox,
      @NonNull AppCompatTextView headerTitleText, @NonNull AppCompatImageView quotationmarksLeft,
      @NonNull AppCompatImageView quotationmarksRight) {
    this.rootView = rootView;
    this.backgroundDefault = backgroundDefault;
    this.backgroundImage = backgroundImage;
    this.headerDescriptionText = headerDescriptionText;
    this.headerTagBox = headerTagBox;
    this.headerTextBox = headerTextBox;
    this.headerTitleText = headerTitleText;
    this.quotationmarksLeft = quotationmarksLeft;
    this.quotationmarksRight = quotationmarksRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no layout params from a
   * container.
   */
  @NonNull
  public static ViewholderTreatmentEventRankingDetailHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTreatmentEventRankingDetailHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_treatment_event_ranking_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTreatmentEventRankingDetailHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Every step assigns id before its lookup, so after a break id holds the first absent view.
    // For example, if both quotation mark images are missing, six lookups succeed, id is
    // quotationmarks_left, and quotationmarksRight is never checked.
    missingId: {
      id = R.id.background_default;
      View backgroundDefault = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDefault == null) {
        break missingId;
      }

      id = R.id.background_image;
      // findChildViewById is generic and the assignment casts its result. A view of another class
      // under this id therefore throws ClassCastException instead of reaching the missing-view
      // message.
      GlideImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.header_description_text;
      AppCompatTextView headerDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (headerDescriptionText == null) {
        break missingId;
      }

      id = R.id.header_tag_box;
      LinearLayoutCompat headerTagBox = ViewBindings.findChildViewById(rootView, id);
      if (headerTagBox == null) {
        break missingId;
      }

      id = R.id.header_text_box;
      LinearLayout headerTextBox = ViewBindings.findChildViewById(rootView, id);
      if (headerTextBox == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      AppCompatTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.quotationmarks_left;
      AppCompatImageView quotationmarksLeft = ViewBindings.findChildViewById(rootView, id);
      if (quotationmarksLeft == null) {
        break missingId;
      }

      id = R.id.quotationmarks_right;
      AppCompatImageView quotationmarksRight = ViewBindings.findChildViewById(rootView, id);
      if (quotationmarksRight == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException here.
      return new ViewholderTreatmentEventRankingDetailHeaderBinding((FrameLayout) rootView,
          backgroundDefault, backgroundImage, headerDescriptionText, headerTagBox, headerTextBox,
          headerTitleText, quotationmarksLeft, quotationmarksRight);
    }
    // getResourceName gives the full name (package:type/entry), so the message names the id
    // without anyone having to look up a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
