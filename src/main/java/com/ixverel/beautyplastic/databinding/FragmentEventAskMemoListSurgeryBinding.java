/*
 * Binds the fragment_event_ask_memo_list_surgery layout, whose NestedCoordinatorLayout root
 * contains an app bar, category tabs, filters, a refreshable list, an empty view, a scroll-to-top
 * button and an extended floating action button for writing. Both inflate overloads build the tree
 * and hand its root to bind. bind performs eight id lookups in a fixed order, then builds the
 * binding with the root counted twice, once as rootView and once as coordinatorLayout. Any absent
 * child stops binding with an exception naming it. Unlike the treatments screen, this layout has
 * no sub-category table.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CategoriesTabLayout;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.FiltersContainerView;
import com.ixverel.beautyplastic.view.custom.NestedCoordinatorLayout;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class FragmentEventAskMemoListSurgeryBinding implements ViewBinding {
  /**
   * Private root, narrowed to NestedCoordinatorLayout by getRoot. It is the same instance as
   * coordinatorLayout.
   */
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Taken from the root by a cast in bind, so it is never looked up and can never be reported as
   * missing.
   */
  @NonNull
  public final NestedCoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FiltersContainerView filterContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final CategoriesTabLayout tabLayout;

  /**
   * Looked up last, so it is reported only when every other required child was found.
   */
  @NonNull
  public final ExtendedFloatingActionButton writeEventAskMemo;

  private FragmentEventAskMemoListSurgeryBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NestedCoordinatorLayout coordinatorLayout,
      @NonNull EmptyView emptyView, @NonNull FiltersContainerView filterContainer,
      @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull CategoriesTabLayout tabLayout,
      @NonNull ExtendedFloatingActionButton writeEventAskMemo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.filterContainer = filterContainer;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.writeEventAskMemo = writeEventAskMemo;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventAskMemoListSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must attach the returned root and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventAskMemoListSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than parent, and that root
    // is what bind casts. A true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_event_ask_memo_list_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventAskMemoListSurgeryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The success path returns from inside this block, and a failed lookup breaks out with id
    // naming it. For example, if scroll_top and tab_layout are both absent, scroll_top comes first
    // in the order and is the one reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before the empty_view lookup and
      // the others that follow.
      NestedCoordinatorLayout coordinatorLayout = (NestedCoordinatorLayout) rootView;

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FiltersContainerView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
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

      id = R.id.tab_layout;
      CategoriesTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This id differs from the fab_button used by the surgery and treatments bindings, so this
      // layout's button must carry write_event_ask_memo.
      id = R.id.write_event_ask_memo;
      ExtendedFloatingActionButton writeEventAskMemo = ViewBindings.findChildViewById(rootView, id);
      if (writeEventAskMemo == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is passed again as rootView, next
      // to the coordinatorLayout cast made earlier.
      return new FragmentEventAskMemoListSurgeryBinding((NestedCoordinatorLayout) rootView, appBar,
          coordinatorLayout, emptyView, filterContainer, recyclerView, scrollTop, swipeRefreshLayout,
          tabLayout, writeEventAskMemo);
    }
    // id holds the child whose lookup failed. getResourceName expands it to package:type/entry
    // before it is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
