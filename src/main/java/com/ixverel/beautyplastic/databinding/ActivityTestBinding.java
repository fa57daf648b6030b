/*
 * Gives typed access to the three views of activity_test: two GlideImageView instances and one
 * Button. inflate creates the layout and hands its root to bind, which looks up each view by id in
 * field order. A binding is returned only when all three are found; otherwise bind throws a
 * NullPointerException naming the first missing id. Callers read the public final fields directly
 * and use getRoot as the content view.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

/**
 * Holds the views of R.layout.activity_test (TestActivity's cross-fade screen).
 */
public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GlideImageView testBackward;

  @NonNull
  public final Button testButton;

  @NonNull
  public final GlideImageView testForward;

  /**
   * Private, so every instance comes from bind with non-null views.
   */
  private ActivityTestBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView testBackward,
      @NonNull Button testButton, @NonNull GlideImageView testForward) {
    this.rootView = rootView;
    this.testBackward = testBackward;
    this.testButton = testButton;
    this.testForward = testForward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated FrameLayout, not parent. The
    // layout's own layout_* attributes are still turned into LayoutParams when a parent is given.
    // Adding to parent is then done by hand, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches only the children of rootView and never rootView itself, so none
    // of the three ids may sit on the root. If rootView is not a ViewGroup, the first lookup
    // already returns null and the error names test_backward.
    missingId: {
      id = R.id.test_backward;
      GlideImageView testBackward = ViewBindings.findChildViewById(rootView, id);
      if (testBackward == null) {
        break missingId;
      }

      id = R.id.test_button;
      Button testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.test_forward;
      GlideImageView testForward = ViewBindings.findChildViewById(rootView, id);
      if (testForward == null) {
        break missingId;
      }

      // Reached only when test_backward, test_button and test_forward were all found; the root
      // must be a FrameLayout for the cast.
      return new ActivityTestBinding((FrameLayout) rootView, testBackward, testButton, testForward);
    }
    // id still holds the view that broke the block. For example, if test_button is missing, the
    // message ends in ":id/test_button" and test_forward is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
