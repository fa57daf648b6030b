/*
 * Holds the inflated profile bottom-sheet layout together with direct references to its circular
 * profile image and its user-name text. A caller either calls inflate, which builds the view tree
 * and hands its root to bind, or calls bind on a root it already has. bind looks up each required
 * child by id and throws if any is absent. The constructor is private, so every instance has
 * passed those checks and its public fields are never null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_profile_bottom_sheet}.
 * <p>
 * It contains references to views defined in the associated XML file.
 */
public final class DialogProfileBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayoutCompat, so the layout's root
   * must be of that type or a ClassCastException follows once both lookups succeed.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final AppCompatTextView userName;

  private DialogProfileBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CircleImageView profileImage, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params; the root is added
   * by hand when attachToParent is true. A true flag with a null parent makes addView throw a
   * NullPointerException.
   */
  @NonNull
  public static DialogProfileBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The checks run in field order. If both views are missing, the break after the profile_image
    // lookup fires first, so the message names profile_image and user_name is never searched.
    missingId: {
      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new DialogProfileBottomSheetBinding((LinearLayoutCompat) rootView, profileImage,
          userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
