/*
 * Binds the activity_scheme_web_view layout to a button, a navigation bar, a progress bar and a
 * WebView. inflate builds the tree and passes its root to bind. bind checks those four ids in
 * order and throws with the first missing one instead of returning a partial binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/**
 * Each bound view is a final field, fixed to the tree bind was given.
 */
public final class ActivitySchemeWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonScheme;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind supplies views it has already checked to be non-null.
   */
  private ActivitySchemeWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonScheme, @NonNull NavigationBarView navigationBar,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonScheme = buttonScheme;
    this.navigationBar = navigationBar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchemeWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static ActivitySchemeWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the ConstraintLayout root itself, which the cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.activity_scheme_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchemeWebViewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failed lookup is still set after the break.
    int id;
    missingId: {
      // Every step assigns id before searching. For example, if progress_bar is absent, id holds
      // progress_bar's id when the block is left and web_view is never looked up.
      id = R.id.button_scheme;
      AppCompatButton buttonScheme = ViewBindings.findChildViewById(rootView, id);
      if (buttonScheme == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // Null means no view with this id exists below the root; a non-WebView under the id causes
      // ClassCastException on assignment.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the bound root is a ConstraintLayout.
      return new ActivitySchemeWebViewBinding((ConstraintLayout) rootView, buttonScheme,
          navigationBar, progressBar, webView);
    }
    // Reports the missing view by resource name, for example com.ixverel.beautyplastic:id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message ends with the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
