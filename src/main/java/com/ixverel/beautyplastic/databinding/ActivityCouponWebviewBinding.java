/*
 * Builds or wraps the coupon web view layout and exposes its toolbar, progress bar, web view
 * container and web view as typed fields. inflate creates the layout and passes its root to bind,
 * and callers that already hold a root may call bind directly. bind resolves the four views in a
 * fixed order and either returns an instance with every field filled or throws.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivityCouponWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the binding returned by FrameContentsToolbarBinding.bind for the toolbar view, not the
   * toolbar view itself.
   */
  @NonNull
  public final FrameContentsToolbarBinding contentsToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relWebview;

  @NonNull
  public final WebView webview;

  private ActivityCouponWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameContentsToolbarBinding contentsToolbar, @NonNull ProgressBar progress,
      @NonNull RelativeLayout relWebview, @NonNull WebView webview) {
    this.rootView = rootView;
    this.contentsToolbar = contentsToolbar;
    this.progress = progress;
    this.relWebview = relWebview;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent, while
    // the parent still supplies layout params. The root is then added by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_coupon_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still set to that
    // view. For example, an absent progress bar leaves id at R.id.progress.
    missingId: {
      id = R.id.contents_toolbar;
      View contentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contentsToolbar == null) {
        break missingId;
      }
      FrameContentsToolbarBinding binding_contentsToolbar = FrameContentsToolbarBinding.bind(contentsToolbar);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rel_webview;
      RelativeLayout relWebview = ViewBindings.findChildViewById(rootView, id);
      if (relWebview == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityCouponWebviewBinding((LinearLayout) rootView, binding_contentsToolbar,
          progress, relWebview, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
