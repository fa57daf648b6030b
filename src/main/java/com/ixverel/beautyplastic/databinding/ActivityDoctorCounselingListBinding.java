/*
 * Wraps the activity_doctor_counseling_list layout, whose ConstraintLayout root holds a navigation
 * bar, a RecyclerView and a SwipeRefreshLayout, in a typed, immutable holder. Callers either
 * inflate the layout through one of the two factory methods or hand an already inflated view to
 * bind. bind checks each required child in turn and rejects the view tree as soon as one is
 * absent, so a returned binding always has all three references set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityDoctorCounselingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind is the only path that creates an instance, and it passes in only views it has
   * already checked for null.
   */
  private ActivityDoctorCounselingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoctorCounselingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the caller decides later where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorCounselingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control; the parent, if given, is used
    // only to build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_doctor_counseling_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorCounselingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup share one error path: break leaves the block with
    // id naming that lookup, and the code after the block builds the exception.
    missingId: {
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

      // The root is cast without a check, so the layout's top element must be a ConstraintLayout
      // or a ClassCastException is thrown.
      return new ActivityDoctorCounselingListBinding((ConstraintLayout) rootView, navigationBar,
          recyclerView, swipeRefreshLayout);
    }
    // If only recycler_view is missing, the loop-free sequence stops at that step, so the message
    // names recycler_view and swipe_refresh_layout is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
