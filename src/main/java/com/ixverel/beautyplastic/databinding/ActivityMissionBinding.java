/*
 * Wraps the activity_mission layout in typed view references. inflate builds the view tree and
 * passes its root to bind, which looks up the navigation bar, the point detail compose view, the
 * recycler view and the scroll-top button by ID. All four views are required, so bind either
 * returns a fully filled binding or throws before any instance exists.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class ActivityMissionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the given view to ConstraintLayout,
   * so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final BabiThemeComposeView pointDetailScreen;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  private ActivityMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationBarView navigationBar, @NonNull BabiThemeComposeView pointDetailScreen,
      @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.pointDetailScreen = pointDetailScreen;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree is built without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, while a
    // non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_mission, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out of the labeled block it
    // still holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pointDetailScreen;
      BabiThemeComposeView pointDetailScreen = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailScreen == null) {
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

      return new ActivityMissionBinding((ConstraintLayout) rootView, navigationBar,
          pointDetailScreen, recyclerView, scrollTop);
    }
    // Example: if navigation_bar is found but pointDetailScreen is not, id is
    // R.id.pointDetailScreen here and the message carries its full resource name; only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
