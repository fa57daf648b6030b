/*
 * Binds the activity_recommendation layout, whose root is a LinearLayout, to an object with final
 * typed fields for six views, among them a TabLayout, a RecyclerView and a SwipeRefreshLayout. The
 * inflate overloads create the layout and delegate to bind. bind looks up each id in field order
 * and constructs the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException whose message names the first missing id. Unlike the other bindings here,
 * getRoot returns a LinearLayout, so callers get that type without a cast.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityRecommendationBinding implements ViewBinding {
  /**
   * bind casts its input to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout tabArea;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityRecommendationBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LinearLayout tabArea,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.line = line;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabArea = tabArea;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup from which to build layout parameters for
    // the root. attachToParent must stay false here, because attaching calls addView on the
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false no matter what attachToParent says, so the inflater returns the
    // layout's root. Attaching is then done by addView, which keeps bind's input the same in both
    // cases.
    View root = inflater.inflate(R.layout.activity_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // All six ids must resolve. For example, with line present but navigation_bar absent, id ends
    // as navigation_bar's id and the remaining four views are not searched.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_area;
      LinearLayout tabArea = ViewBindings.findChildViewById(rootView, id);
      if (tabArea == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Every lookup succeeded before this line, so the binding holds six non-null views plus the
      // cast root.
      return new ActivityRecommendationBinding((LinearLayout) rootView, line, navigationBar,
          recyclerView, swipeRefreshLayout, tabArea, tabLayout);
    }
    // Reached only when a required view is missing. The exception names it, e.g.
    // "com.ixverel.beautyplastic:id/line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
