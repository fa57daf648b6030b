/*
 * Gives typed, non-null fields for the fragment_review layout: the navigation bar, two fragment
 * containers and the toolbar bottom line. inflate builds the view tree and hands its root to bind.
 * bind looks up each child by ID and passes them all to the private constructor. bind returns only
 * after every lookup succeeds, so each public field is set once and is never null. A missing view
 * ends in a NullPointerException rather than a half-filled binding.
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
import com.ixverel.beautyplastic.view.custom.AppServiceNavigationBar;

public final class FragmentReviewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which is typed as ConstraintLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppServiceNavigationBar appServiceNavigationBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView reviewUploadStatus;

  @NonNull
  public final View toolbarBottomLine;

  private FragmentReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppServiceNavigationBar appServiceNavigationBar,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull FragmentContainerView reviewUploadStatus, @NonNull View toolbarBottomLine) {
    this.rootView = rootView;
    this.appServiceNavigationBar = appServiceNavigationBar;
    this.fragmentContainer = fragmentContainer;
    this.reviewUploadStatus = reviewUploadStatus;
    this.toolbarBottomLine = toolbarBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned detached and gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when the root is not attached, so the inflater can build
    // LayoutParams of the parent's type from the root's layout attributes. Attaching is done
    // separately below; when attachToParent is true, parent must be non-null because it is
    // dereferenced.
    View root = inflater.inflate(R.layout.fragment_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the ID whose lookup just failed.
    missingId: {
      id = R.id.app_service_navigation_bar;
      AppServiceNavigationBar appServiceNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (appServiceNavigationBar == null) {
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

      id = R.id.toolbar_bottom_line;
      View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      return new FragmentReviewBinding((ConstraintLayout) rootView, appServiceNavigationBar,
          fragmentContainer, reviewUploadStatus, toolbarBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
