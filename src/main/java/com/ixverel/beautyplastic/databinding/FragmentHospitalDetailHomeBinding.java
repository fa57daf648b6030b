/*
 * Inflates or wraps the fragment_hospital_detail_home layout and holds typed references to its
 * recycler list, extended floating action button and scroll-to-top button. Either inflate overload
 * ends in bind. bind finds the three children by id in that order and throws naming the first one
 * absent, so a returned binding always has all three set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class FragmentHospitalDetailHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fabButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  /**
   * Reached only from bind after each lookup has returned a view.
   */
  private FragmentHospitalDetailHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton fabButton, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop) {
    this.rootView = rootView;
    this.fabButton = fabButton;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHospitalDetailHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHospitalDetailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout root is returned rather than the parent. The parent only
    // supplies layout parameters, and addView below attaches it on request. A true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_hospital_detail_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHospitalDetailHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.fab_button;
      ExtendedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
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

      // The cast requires a CoordinatorLayout root; other root types throw ClassCastException.
      return new FragmentHospitalDetailHomeBinding((CoordinatorLayout) rootView, fabButton,
          recyclerView, scrollTop);
    }
    // id holds the lookup that broke out of the block. For example, if only recycler_view is
    // missing, the message carries the resource name of R.id.recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
