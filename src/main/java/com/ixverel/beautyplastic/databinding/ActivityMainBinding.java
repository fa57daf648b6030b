/*
 * Gives typed access to the main screen's root ConstraintLayout and to three children: a
 * CustomBottomNavigationView and two FragmentContainerView slots. inflate builds
 * R.layout.activity_main and forwards the root to bind. bind is also the entry point for a root
 * that is already inflated. Every field of a returned binding is non-null, because bind throws
 * when any of the three ids is absent.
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
import com.ixverel.beautyplastic.view.custom.CustomBottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBottomNavigationView bottomNav;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView reviewUploadStatus;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBottomNavigationView bottomNav,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull FragmentContainerView reviewUploadStatus) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.fragmentContainer = fragmentContainer;
    this.reviewUploadStatus = reviewUploadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so the root stays detached until the
    // caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false for attachToRoot, the inflater returns the layout root, which bind needs, instead
    // of parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // Checked first, so if bottom_nav and fragment_container are both missing, the exception
      // names bottom_nav.
      id = R.id.bottom_nav;
      CustomBottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and only after
      // all three lookups pass.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNav, fragmentContainer,
          reviewUploadStatus);
    }
    // Turns the failing id into its package:type/entry name so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
