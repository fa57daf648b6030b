/*
 * Gives typed access to the views of the activity_hack_policy layout. inflate builds the tree and
 * calls bind. bind looks up a ProgressBar, a RelativeLayout, a TextView and a WebView by id, plus
 * an included contents_toolbar section wrapped in its own FrameContentsToolbarBinding. The first
 * absent id ends the search with a NullPointerException naming it. A returned instance therefore
 * holds every view, beside a root that must itself be a RelativeLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivityHackPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameContentsToolbarBinding contentsToolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relWebview;

  @NonNull
  public final TextView tvOkPolicy;

  @NonNull
  public final WebView webview;

  private ActivityHackPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameContentsToolbarBinding contentsToolbar, @NonNull ProgressBar progress,
      @NonNull RelativeLayout relWebview, @NonNull TextView tvOkPolicy, @NonNull WebView webview) {
    this.rootView = rootView;
    this.contentsToolbar = contentsToolbar;
    this.progress = progress;
    this.relWebview = relWebview;
    this.tvOkPolicy = tvOkPolicy;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHackPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHackPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the non-null parent receives the root through
    // addView.
    View root = inflater.inflate(R.layout.activity_hack_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHackPolicyBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The included section is checked first, so a missing contents_toolbar is reported even if
      // later ids are also absent.
      id = R.id.contents_toolbar;
      View contentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contentsToolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here before progress, rel_webview,
      // tv_ok_policy and webview are looked up.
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

      id = R.id.tv_ok_policy;
      TextView tvOkPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvOkPolicy == null) {
        break missingId;
      }

      // Example: if every earlier lookup succeeds but this one returns null, the message names
      // R.id.webview, the last id checked.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after every lookup has passed.
      return new ActivityHackPolicyBinding((RelativeLayout) rootView, binding_contentsToolbar,
          progress, relWebview, tvOkPolicy, webview);
    }
    // getResourceName gives the readable package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
