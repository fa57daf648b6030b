/*
 * Binds the fragment_perfect_page_root_skin_care_surface_view layout, where the root
 * ConstraintLayout doubles as cameraContainer and the only child looked up is a SurfaceView.
 * inflate feeds the root to bind, which throws if cameraSurfaceView is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentPerfectPageRootSkinCareSurfaceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraContainer;

  /**
   * <p>攝像頭畫面View.</p>
   */
  @NonNull
  public final SurfaceView cameraSurfaceView;

  private FragmentPerfectPageRootSkinCareSurfaceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraContainer, @NonNull SurfaceView cameraSurfaceView) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraSurfaceView = cameraSurfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerfectPageRootSkinCareSurfaceViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerfectPageRootSkinCareSurfaceViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_perfect_page_root_skin_care_surface_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerfectPageRootSkinCareSurfaceViewBinding bind(@NonNull View rootView) {
    // The container is the root itself, so it is taken by cast instead of by lookup;
    // findChildViewById searches only below the root and would not find it. rootView and
    // cameraContainer end up as the same object.
    ConstraintLayout cameraContainer = (ConstraintLayout) rootView;

    // Only one lookup is needed, so the error is thrown inline instead of through a labeled block.
    // The message names the cameraSurfaceView id.
    int id = R.id.cameraSurfaceView;
    SurfaceView cameraSurfaceView = ViewBindings.findChildViewById(rootView, id);
    if (cameraSurfaceView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentPerfectPageRootSkinCareSurfaceViewBinding((ConstraintLayout) rootView,
        cameraContainer, cameraSurfaceView);
  }
}
