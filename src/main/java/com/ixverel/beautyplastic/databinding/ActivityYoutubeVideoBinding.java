/*
 * Binds the activity_youtube_video layout: a ConstraintLayout root holding a full_screen
 * FrameLayout, a navigation bar, a WebView and two text views. inflate creates the views and calls
 * bind, which resolves the five children in declaration order and stops at the first one absent.
 * Only when all five are found does the private constructor run, so a returned instance never
 * holds a null field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityYoutubeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout container found by the full_screen id; bind supplies it as it stands and adds no
   * children.
   */
  @NonNull
  public final FrameLayout fullScreen;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final AppCompatTextView youtubeVideoDescription;

  @NonNull
  public final AppCompatTextView youtubeVideoTitle;

  private ActivityYoutubeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fullScreen, @NonNull NavigationBarView navigationBar,
      @NonNull WebView webView, @NonNull AppCompatTextView youtubeVideoDescription,
      @NonNull AppCompatTextView youtubeVideoTitle) {
    this.rootView = rootView;
    this.fullScreen = fullScreen;
    this.navigationBar = navigationBar;
    this.webView = webView;
    this.youtubeVideoDescription = youtubeVideoDescription;
    this.youtubeVideoTitle = youtubeVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params, because attachToRoot is false; the
    // addView below does the attaching and requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_youtube_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order matters for the error: if both web_view and youtube_video_title are absent, id holds
    // R.id.web_view when the break happens, so only web_view is named.
    missingId: {
      id = R.id.full_screen;
      FrameLayout fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The lookup result is assigned as a WebView, so a view of another class under this id
      // throws ClassCastException instead of breaking out.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.youtube_video_description;
      AppCompatTextView youtubeVideoDescription = ViewBindings.findChildViewById(rootView, id);
      if (youtubeVideoDescription == null) {
        break missingId;
      }

      id = R.id.youtube_video_title;
      AppCompatTextView youtubeVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (youtubeVideoTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a ConstraintLayout.
      return new ActivityYoutubeVideoBinding((ConstraintLayout) rootView, fullScreen, navigationBar,
          webView, youtubeVideoDescription, youtubeVideoTitle);
    }
    // getResourceName gives the qualified name of the id left by the break, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
