/*
 * Binds the activity_channels_list layout to typed view references. inflate builds the view tree
 * from the layout and hands its root to bind. bind finds the contents LinearLayout and the
 * navigation bar by id and keeps them, with the root, in fields that are set once in the private
 * constructor. Any mismatch between layout and binding shows up when bind runs, and no half-filled
 * object is ever returned.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityChannelsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearContents;

  @NonNull
  public final NavigationBarView navigationBar;

  private ActivityChannelsListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearContents, @NonNull NavigationBarView navigationBar) {
    this.rootView = rootView;
    this.linearContents = linearContents;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container, and the caller must attach the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated root comes back instead of the parent; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_channels_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelsListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // linear_contents is checked before navigation_bar. If both are absent, only linear_contents
    // is named in the exception.
    missingId: {
      id = R.id.linear_contents;
      LinearLayout linearContents = ViewBindings.findChildViewById(rootView, id);
      if (linearContents == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityChannelsListBinding((RelativeLayout) rootView, linearContents,
          navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
