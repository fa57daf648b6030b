/*
 * Gives typed access to the four views of the leave screen layout, a LinearLayoutCompat holding a
 * navigation bar, a web view, an agree checkbox and a next button. The inflate overloads inflate
 * the layout and pass its root to bind. bind resolves the four children in order and either builds
 * the binding or throws naming the first missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityLeaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundRectButton buttonNext;

  @NonNull
  public final AppCompatCheckBox checkboxAgree;

  @NonNull
  public final NavigationBarView navigationBar;

  /**
   * Plain WebView, so any loading or settings are left to the caller holding this binding.
   */
  @NonNull
  public final WebView webview;

  /**
   * Called only from bind once all four lookups succeeded.
   */
  private ActivityLeaveBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundRectButton buttonNext, @NonNull AppCompatCheckBox checkboxAgree,
      @NonNull NavigationBarView navigationBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.checkboxAgree = checkboxAgree;
    this.navigationBar = navigationBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params without attaching, so bind gets the layout root; attaching
    // happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayoutCompat; the cast before construction fails with
   * ClassCastException for any other class.
   */
  @NonNull
  public static ActivityLeaveBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in this order: if button_next and webview were both absent, the exception would
      // name button_next.
      id = R.id.button_next;
      RoundRectButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.checkbox_agree;
      AppCompatCheckBox checkboxAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgree == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityLeaveBinding((LinearLayoutCompat) rootView, buttonNext, checkboxAgree,
          navigationBar, webview);
    }
    // The resource name of the id that failed is what the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
