/*
 * Gives typed access to the activity_pass_web_view layout: a ConstraintLayout root holding a
 * NavigationBarView and a WebView. The inflate overloads load the layout and delegate to bind.
 * bind requires both children and throws a NullPointerException naming the first one absent, so a
 * returned binding always has both fields set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPassWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final WebView passWebView;

  private ActivityPassWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NavigationBarView navigationBar, @NonNull WebView passWebView) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.passWebView = passWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches manually afterwards. Calling with attachToParent true
    // and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pass_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassWebViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // navigation_bar is checked before pass_web_view, so if both are absent the message names
    // navigation_bar only. Neither lookup matches rootView itself, only views below it.
    missingId: {
      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pass_web_view;
      WebView passWebView = ViewBindings.findChildViewById(rootView, id);
      if (passWebView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, matching the type getRoot returns; any other root
      // fails this cast.
      return new ActivityPassWebViewBinding((ConstraintLayout) rootView, navigationBar,
          passWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
