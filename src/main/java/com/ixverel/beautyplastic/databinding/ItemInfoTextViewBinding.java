/*
 * Binds the item_info_text_view layout to typed view references. inflate turns the layout resource
 * into views and passes the root to bind. bind finds the two required TextViews, body and title,
 * by ID and keeps them with the RelativeLayout root, and getRoot returns that root. bind can also
 * be called on a tree that is already inflated.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ItemInfoTextViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoTitleText;

  private ItemInfoTextViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoText,
      @NonNull TextView infoTitleText) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.infoTitleText = infoTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build layout params for the root.
    // Attaching happens below, and only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_info_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoTextViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on a break it holds the missing view's ID. If info_text is
    // present and info_title_text is absent, the message carries info_title_text's resource name.
    missingId: {
      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_title_text;
      TextView infoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after both lookups have succeeded.
      return new ItemInfoTextViewBinding((RelativeLayout) rootView, infoText, infoTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
