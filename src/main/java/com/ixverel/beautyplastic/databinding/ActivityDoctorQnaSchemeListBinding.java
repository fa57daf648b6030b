/*
 * Holds typed references to the seven child views of the activity_doctor_qna_scheme_list layout
 * under its ConstraintLayout root. These include an empty-state view, a floating action button, a
 * filter container, a navigation bar, a list, a scroll-to-top button and a refresh container.
 * Either inflate overload builds the view tree and passes it to bind. bind resolves every child by
 * id, one after another, before the constructor runs, so no instance exists with a missing
 * reference. A failed lookup ends construction with an exception naming that id.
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

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class ActivityDoctorQnaSchemeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ExtendedFloatingActionButton fabButton;

  @NonNull
  public final FiltersContainerView filterContainer;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Takes every view already resolved and non-null; being private, it is reached only from bind
   * once all seven lookups have succeeded.
   */
  private ActivityDoctorQnaSchemeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull ExtendedFloatingActionButton fabButton,
      @NonNull FiltersContainerView filterContainer, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fabButton = fabButton;
    this.filterContainer = filterContainer;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that contains the other six views, for a host to install as its
    // content.
    return rootView;
  }

  @NonNull
  public static ActivityDoctorQnaSchemeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_* attributes are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoctorQnaSchemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only shapes the root's layout parameters, and
    // the branch below attaches if asked.
    View root = inflater.inflate(R.layout.activity_doctor_qna_scheme_list, parent, false);
    if (attachToParent) {
      // attachToParent set to true demands a non-null parent; a null one throws here instead of
      // returning a binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoctorQnaSchemeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The seven lookups run in the order written, and each one overwrites id before searching. A
    // break therefore leaves id pointing at the failing view when control reaches the throw.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Order decides which id is reported: if both fab_button and scroll_top are absent, this
      // step fails first, so only fab_button appears in the message.
      id = R.id.fab_button;
      ExtendedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FiltersContainerView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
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

      id = R.id.scroll_top;
      ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The unchecked cast requires the
      // layout root to be a ConstraintLayout, otherwise ClassCastException is thrown.
      return new ActivityDoctorQnaSchemeListBinding((ConstraintLayout) rootView, emptyView, fabButton,
          filterContainer, navigationBar, recyclerView, scrollTop, swipeRefreshLayout);
    }
    // getResourceName expands the raw int id into its package-qualified name, such as one ending
    // in id/empty_view, so the exception text is readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
