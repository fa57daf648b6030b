/*
 * Keeps typed references to the views of the fragment_search_doctor_detail_home layout, whose root
 * is a CoordinatorLayout. Both inflate overloads end in bind, which finds five required
 * descendants by ID. It passes them with the root to the private constructor, so a binding exists
 * only when every view was found. The fields are final, so callers reuse these view objects
 * without further lookups.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.StreamingVideoView;

public final class FragmentSearchDoctorDetailHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clPlayerView;

  @NonNull
  public final StreamingVideoView playerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  private FragmentSearchDoctorDetailHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout clPlayerView,
      @NonNull StreamingVideoView playerView, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clPlayerView = clPlayerView;
    this.playerView = playerView;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDoctorDetailHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build the root's layout parameters from, so
    // whoever adds this root later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDoctorDetailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here because an attaching inflate returns the parent instead of
    // the layout root. The parent is still passed so the root's layout attributes become
    // parameters for it, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_search_doctor_detail_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDoctorDetailHomeBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being tried, so breaking out of this labeled block leaves it at the first
    // missing view; the remaining views are not searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clPlayerView;
      ConstraintLayout clPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (clPlayerView == null) {
        break missingId;
      }

      id = R.id.player_view;
      StreamingVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_top;
      ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      return new FragmentSearchDoctorDetailHomeBinding((CoordinatorLayout) rootView, appBar,
          clPlayerView, playerView, recyclerView, scrollTop);
    }
    // For example, with app_bar found but clPlayerView absent, id still equals R.id.clPlayerView
    // and the message ends in a name like package:id/clPlayerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
