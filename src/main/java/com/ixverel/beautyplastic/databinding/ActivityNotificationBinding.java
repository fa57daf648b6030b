/*
 * Collects the views of activity_notification into final typed fields, filled once by bind from a
 * freshly inflated or existing root. inflate builds the layout, adds it to a parent only when
 * asked, and passes the layout root to bind. bind looks up five required children in a fixed order
 * and throws NullPointerException naming the first id it cannot find, so a returned instance has
 * every field set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BubbleTabLayout;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/**
 * The views of activity_notification: the navigation bar, the tab strip, the delete-all button and the pages.
 */
public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  @NonNull
  public final NavigationBarView navigationBar;

  /**
   * A separate LinearLayout from rootView, found under notification_tab_view.
   */
  @NonNull
  public final LinearLayout notificationTabView;

  @NonNull
  public final AppCompatButton removeAllButton;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityNotificationBinding(@NonNull LinearLayout rootView, @NonNull BubbleTabLayout bubbleTabLayout, @NonNull NavigationBarView navigationBar, @NonNull LinearLayout notificationTabView, @NonNull AppCompatButton removeAllButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bubbleTabLayout = bubbleTabLayout;
    this.navigationBar = navigationBar;
    this.notificationTabView = notificationTabView;
    this.removeAllButton = removeAllButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attaches nor gives parent layout params, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so this returns the layout's own root. The manual attach below keeps that
    // root as the view handed to bind.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.bubble_tab_layout;
      BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.notification_tab_view;
      LinearLayout notificationTabView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTabView == null) {
        break missingId;
      }

      id = R.id.remove_all_button;
      AppCompatButton removeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAllButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The generic result is cast on assignment, so a view of another class under view_pager
      // throws ClassCastException instead of breaking out.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A ClassCastException here means the layout root is not a LinearLayout.
      return new ActivityNotificationBinding((LinearLayout) rootView, bubbleTabLayout, navigationBar, notificationTabView, removeAllButton, viewPager);
    }
    // Example: if bubble_tab_layout and navigation_bar are found but notification_tab_view is not,
    // id is R.id.notification_tab_view and the message names it. remove_all_button and view_pager
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
