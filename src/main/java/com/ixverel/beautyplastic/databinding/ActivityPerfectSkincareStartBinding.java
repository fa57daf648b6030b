/*
 * Binds the activity_perfect_skincare_start layout: a LinearLayout root with two
 * AppCompatTextViews, camera1 and camera2, and a NavigationBarView. inflate loads the layout and
 * defers to bind. bind requires all three children and throws a NullPointerException naming the
 * first missing id.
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
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPerfectSkincareStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView camera1;

  @NonNull
  public final AppCompatTextView camera2;

  @NonNull
  public final NavigationBarView navigationBar;

  private ActivityPerfectSkincareStartBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView camera1, @NonNull AppCompatTextView camera2,
      @NonNull NavigationBarView navigationBar) {
    this.rootView = rootView;
    this.camera1 = camera1;
    this.camera2 = camera2;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfectSkincareStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root comes back without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfectSkincareStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the root is added to parent only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_perfect_skincare_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfectSkincareStartBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The fields camera1 and camera2 map to resource ids camera_1 and camera_2. If both are
    // missing, the error names only camera_1 because the lookup stops at the first failure.
    missingId: {
      id = R.id.camera_1;
      AppCompatTextView camera1 = ViewBindings.findChildViewById(rootView, id);
      if (camera1 == null) {
        break missingId;
      }

      id = R.id.camera_2;
      AppCompatTextView camera2 = ViewBindings.findChildViewById(rootView, id);
      if (camera2 == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout to pass this cast; a different root type throws
      // ClassCastException instead of reporting a missing view.
      return new ActivityPerfectSkincareStartBinding((LinearLayout) rootView, camera1, camera2,
          navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
