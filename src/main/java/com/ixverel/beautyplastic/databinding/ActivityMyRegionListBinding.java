/*
 * Wraps the activity_my_region_list layout, which holds a Compose host view and two fragment
 * containers, in typed references. inflate builds the tree and passes its root to bind, which
 * looks up the three children by ID in a fixed order. Any missing child makes bind throw with that
 * child's resource name, so a returned binding never holds a null view.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivityMyRegionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Both this field and reviewUploadStatus are FragmentContainerView, so they differ only in which
   * layout ID bind reads them from.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView reviewUploadStatus;

  private ActivityMyRegionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull FragmentContainerView reviewUploadStatus) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.fragmentContainer = fragmentContainer;
    this.reviewUploadStatus = reviewUploadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root instead of parent, which is what bind
    // needs; attaching follows only if asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_my_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRegionListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; a break leaves id on the first one that returned null.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.review_upload_status;
      FragmentContainerView reviewUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (reviewUploadStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityMyRegionListBinding((ConstraintLayout) rootView, composeView,
          fragmentContainer, reviewUploadStatus);
    }
    // Example: with compose_view and fragment_container present but review_upload_status absent,
    // id is R.id.review_upload_status and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
