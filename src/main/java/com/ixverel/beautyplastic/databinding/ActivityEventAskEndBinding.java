/*
 * Gives typed access to four views of R.layout.activity_event_ask_end: a navigation bar, a
 * recommendation button, the frame around it and a recycler view. Both inflate methods build the
 * view tree and pass its root to bind, which finds each view by id and then calls the private
 * constructor. An instance exists only after all four are found; otherwise bind throws, naming the
 * first id it could not find. The root must be a CoordinatorLayout, because bind casts it to that
 * type.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityEventAskEndBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RoundRectButton recommendationButton;

  @NonNull
  public final FrameLayout recommendationButtonLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, and only after checking every argument, so each public field is non-null
   * and stays fixed for the life of the object.
   */
  private ActivityEventAskEndBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NavigationBarView navigationBar, @NonNull RoundRectButton recommendationButton,
      @NonNull FrameLayout recommendationButtonLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.recommendationButton = recommendationButton;
    this.recommendationButtonLayout = recommendationButtonLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventAskEndBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached anywhere; the
    // caller has to add getRoot() to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventAskEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout params. The addView below
    // does any attaching, and bind receives the same root either way.
    View root = inflater.inflate(R.layout.activity_event_ask_end, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventAskEndBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recommendation_button;
      RoundRectButton recommendationButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendationButton == null) {
        break missingId;
      }

      id = R.id.recommendation_button_layout;
      FrameLayout recommendationButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendationButtonLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If the root is not a CoordinatorLayout, this cast throws ClassCastException even though
      // all four lookups succeeded.
      return new ActivityEventAskEndBinding((CoordinatorLayout) rootView, navigationBar,
          recommendationButton, recommendationButtonLayout, recyclerView);
    }
    // Reached only through a break. The message carries the full resource name, such as
    // "com.ixverel.beautyplastic:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
