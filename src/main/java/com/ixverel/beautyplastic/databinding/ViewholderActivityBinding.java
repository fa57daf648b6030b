/*
 * Holds typed references to the text views and the circular profile image of the
 * viewholder_activity layout, which sit under a LinearLayout root. The inflate overloads create
 * the view tree and delegate to bind. bind looks up each required child by id and builds the
 * binding only when all three are found.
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
import com.ixverel.beautyplastic.view.custom.CircleImageView;

public final class ViewholderActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView activityText;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final AppCompatTextView timeText;

  private ViewholderActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView activityText, @NonNull CircleImageView profileImage,
      @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.activityText = activityText;
    this.profileImage = profileImage;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is added to the parent afterwards only if asked;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderActivityBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order activity_text, profile_image, time_text. The first one not
    // found breaks out of the block with id still set to it.
    missingId: {
      id = R.id.activity_text;
      AppCompatTextView activityText = ViewBindings.findChildViewById(rootView, id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other type throws
      // ClassCastException here, even when all children are present.
      return new ViewholderActivityBinding((LinearLayout) rootView, activityText, profileImage,
          timeText);
    }
    // Converts the numeric id into its full resource name (package, type and entry), so the
    // message does not show a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
