/*
 * Binds the inflated activity_one_doctor_search layout to typed fields. It holds a
 * ConstraintLayout root plus a LinearLayout, a NavigationBarView, an AppCompatImageView, a
 * RecyclerView and a SearchBarView. Either inflate overload loads the layout and hands its root to
 * bind. bind looks up all five children by id and builds the binding only when every one is found.
 * If any lookup fails, bind stops at that view and throws a NullPointerException naming its
 * resource, so callers never receive a binding with a null field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.SearchBarView;

public final class ActivityOneDoctorSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final AppCompatImageView noResultImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarView searchBarView;

  private ActivityOneDoctorSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull NavigationBarView navigationBar,
      @NonNull AppCompatImageView noResultImage, @NonNull RecyclerView recyclerView,
      @NonNull SearchBarView searchBarView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.navigationBar = navigationBar;
    this.noResultImage = noResultImage;
    this.recyclerView = recyclerView;
    this.searchBarView = searchBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneDoctorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no parent and no parent-derived
    // layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneDoctorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and
    // attaching happens in the explicit addView below. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_one_doctor_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneDoctorSearchBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Each step assigns id before searching, so a break leaves id on the first view not found.
    // Lookups run in the fixed order below and stop at the first failure; the search covers views
    // beneath rootView, not rootView itself.
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_result_image;
      AppCompatImageView noResultImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar_view;
      SearchBarView searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityOneDoctorSearchBinding((ConstraintLayout) rootView, emptyView,
          navigationBar, noResultImage, recyclerView, searchBarView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
