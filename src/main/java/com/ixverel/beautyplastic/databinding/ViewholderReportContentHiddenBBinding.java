/*
 * Binds the viewholder_report_content_hidden_b layout, a LinearLayout root with one required
 * TextView, show_content. inflate inflates the layout, attaches it to a parent if asked, and
 * passes the root to bind. bind casts the root, looks up show_content among its descendants, and
 * either builds the binding or throws a NullPointerException naming that id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderReportContentHiddenBBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This field is not a child view: bind stores the root both here and in rootLayout, so it equals
   * getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView showContent;

  private ViewholderReportContentHiddenBBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout rootView, @NonNull TextView showContent) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.showContent = showContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewholderReportContentHiddenBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReportContentHiddenBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot stays false so that the inflated
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.viewholder_report_content_hidden_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReportContentHiddenBBinding bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a root that is not a LinearLayout throws
    // ClassCastException even if show_content exists.
    LinearLayout rootView_ = (LinearLayout) rootView;

    int id = R.id.show_content;
    TextView showContent = ViewBindings.findChildViewById(rootView, id);
    if (showContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewholderReportContentHiddenBBinding(rootView_, rootView_, showContent);
  }
}
