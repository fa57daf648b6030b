/*
 * Binds the activity_contents_detail layout to typed view references: two FragmentContainerView
 * hosts plus a navigation bar under a ConstraintLayout root. The inflate overloads build the tree
 * and pass its root to bind. bind resolves the three children by id and returns a binding that
 * holds all of them. The fields only reference the container views; no fragments are added here.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityContentsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final FragmentContainerView reviewUploadStatus;

  /**
   * Private, so a binding only comes from bind, after all three views have been found.
   */
  private ActivityContentsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull NavigationBarView navigationBar,
      @NonNull FragmentContainerView reviewUploadStatus) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.navigationBar = navigationBar;
    this.reviewUploadStatus = reviewUploadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned rather than the parent, and bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.activity_contents_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentsDetailBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Three lookups run in a fixed order: fragment_container, navigation_bar,
    // review_upload_status. If the first is missing, the other two are skipped, and only
    // fragment_container is named.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.review_upload_status;
      // Both containers use the same view type, so only the id tells them apart; swapping the ids
      // in the layout would compile and bind without error.
      FragmentContainerView reviewUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (reviewUploadStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a ConstraintLayout.
      return new ActivityContentsDetailBinding((ConstraintLayout) rootView, fragmentContainer,
          navigationBar, reviewUploadStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
