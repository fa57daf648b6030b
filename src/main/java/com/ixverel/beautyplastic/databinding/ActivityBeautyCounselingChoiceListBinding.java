/*
 * Binds the views of one layout to final fields. Both inflate overloads end in bind. bind looks up
 * navigation_bar, recycler_view and action_button in that order under the root. It builds the
 * binding from all three, or throws on the first one missing. getRoot returns the root that bind
 * was given.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/**
 * Holds the views of activity_beauty_counseling_choice_list (the body-part choice list after the
 * consulting type), found once in bind so callers use fields instead of id lookups. The list is
 * the recycler_view that AbstractDataListActivity also finds by id.
 */
public final class ActivityBeautyCounselingChoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  /**
   * Comes from R.id.recycler_view although the field is named listView, so an id change in the
   * layout needs the lookup in bind changed as well.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatButton actionButton;

  private ActivityBeautyCounselingChoiceListBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBarView navigationBar, @NonNull RecyclerView listView,
      @NonNull AppCompatButton actionButton) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.listView = listView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautyCounselingChoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyCounselingChoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the call returns the layout's own root rather than the
    // parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_beauty_counseling_choice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyCounselingChoiceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup: with navigation_bar found and recycler_view missing,
    // the message names recycler_view.
    missingId: {
      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, else it throws ClassCastException.
      return new ActivityBeautyCounselingChoiceListBinding((LinearLayout) rootView, navigationBar,
          listView, actionButton);
    }
    // getResourceName gives the id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
