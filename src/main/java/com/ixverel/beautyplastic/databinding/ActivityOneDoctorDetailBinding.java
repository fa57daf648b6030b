/*
 * Wraps the activity_one_doctor_detail layout, in which only the streaming video player is
 * required and the loading bar, navigation bar and recycler view may each be absent. inflate
 * builds the tree and passes its root to bind, which fills the optional fields with whatever the
 * lookups return, null included. bind throws only when the player view is missing, so callers must
 * null-check the three optional fields before use.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.StreamingVideoView;

public final class ActivityOneDoctorDetailBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the layout has no view with this ID; the same holds for navigationBar and
   * recyclerView.
   */
  @Nullable
  public final ProgressBar loading;

  @Nullable
  public final NavigationBarView navigationBar;

  /**
   * The one field bind guarantees to be non-null.
   */
  @NonNull
  public final StreamingVideoView oneDoctorPlayerView;

  @Nullable
  public final RecyclerView recyclerView;

  private ActivityOneDoctorDetailBinding(@NonNull ConstraintLayout rootView,
      @Nullable ProgressBar loading, @Nullable NavigationBarView navigationBar,
      @NonNull StreamingVideoView oneDoctorPlayerView, @Nullable RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loading = loading;
    this.navigationBar = navigationBar;
    this.oneDoctorPlayerView = oneDoctorPlayerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneDoctorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneDoctorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs;
    // attaching below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_one_doctor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneDoctorDetailBinding bind(@NonNull View rootView) {
    // Only the player view is required; the other views may be absent.
    ProgressBar loading = ViewBindings.findChildViewById(rootView, R.id.loading);

    // A null result is stored as-is rather than causing a failure.
    NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);

    StreamingVideoView oneDoctorPlayerView = ViewBindings.findChildViewById(rootView,
        R.id.one_doctor_player_view);
    // Unlike the other bindings, there is no labeled block: with a single required view, the ID in
    // the message is named directly.
    if (oneDoctorPlayerView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.one_doctor_player_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Looked up after the required check, so a missing player throws before this lookup runs.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);

    // Optional views found as null are passed through unchanged, so a layout without them still
    // yields a binding.
    return new ActivityOneDoctorDetailBinding((ConstraintLayout) rootView, loading,
        navigationBar, oneDoctorPlayerView, recyclerView);
  }
}
