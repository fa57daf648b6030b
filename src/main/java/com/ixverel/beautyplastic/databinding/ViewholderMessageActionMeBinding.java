/*
 * Binds one message-action row: an action layout, info and link-review layouts, a profile image, a
 * thumbnail image, and title, description, info and time texts. inflate creates the row, and bind
 * fills ten public fields: nine by ID lookup and one, bubbleLayout, by reusing the root view
 * itself. Any absent child, or a root that is not a LinearLayout, stops construction with an
 * exception, so every field of a returned binding is non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderMessageActionMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  /**
   * Refers to the same object as rootView rather than to a child. Reading bubbleLayout and calling
   * getRoot therefore give one and the same view.
   */
  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout linkReviewLayout;

  @NonNull
  public final RoundRectImageView profileImage;

  @NonNull
  public final GlideImageView thumbnailImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private ViewholderMessageActionMeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionLayout, @NonNull LinearLayout bubbleLayout,
      @NonNull TextView descriptionText, @NonNull LinearLayout infoLayout,
      @NonNull TextView infoText, @NonNull LinearLayout linkReviewLayout,
      @NonNull RoundRectImageView profileImage, @NonNull GlideImageView thumbnailImage,
      @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bubbleLayout = bubbleLayout;
    this.descriptionText = descriptionText;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.linkReviewLayout = linkReviewLayout;
    this.profileImage = profileImage;
    this.thumbnailImage = thumbnailImage;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMessageActionMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMessageActionMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated row root rather than parent because attaching is left to addView.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_message_action_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMessageActionMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // The root is cast directly here, with no ID lookup and no null check. A root of another
      // type throws ClassCastException at this point, after the action layout has been found but
      // before the remaining lookups run.
      LinearLayout bubbleLayout = (LinearLayout) rootView;

      id = R.id.description_text;
      // Lookups search every descendant of the root, not only its direct children. A view nested
      // inside actionLayout or infoLayout is still found.
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.link_review_layout;
      LinearLayout linkReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkReviewLayout == null) {
        break missingId;
      }

      // With nine lookups, the order decides what gets reported. A row missing both the profile
      // and time views reports profile_image, because it is checked first.
      id = R.id.profile_image;
      RoundRectImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      GlideImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as bubbleLayout, and both are typed as
      // LinearLayout.
      return new ViewholderMessageActionMeBinding((LinearLayout) rootView, actionLayout, bubbleLayout,
          descriptionText, infoLayout, infoText, linkReviewLayout, profileImage, thumbnailImage, timeText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
