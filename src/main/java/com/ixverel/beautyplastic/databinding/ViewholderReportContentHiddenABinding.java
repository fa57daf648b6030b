/*
 * Binds the viewholder_report_content_hidden_a layout, whose LinearLayout root holds one required
 * TextView with id show_content. inflate inflates the layout, attaches it to a parent if asked,
 * and passes the root to bind. bind casts the root, finds show_content beneath it, and throws a
 * NullPointerException with that id's resource name if it is absent.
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

public final class ViewholderReportContentHiddenABinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This is the same LinearLayout as rootLayout, because bind passes the root for both. getRoot
   * and rootView therefore always refer to one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView showContent;

  private ViewholderReportContentHiddenABinding(@NonNull LinearLayout rootLayout,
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
  public static ViewholderReportContentHiddenABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderReportContentHiddenABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, which bind needs;
    // attaching, if requested, happens just after.
    View root = inflater.inflate(R.layout.viewholder_report_content_hidden_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderReportContentHiddenABinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of another type fails with ClassCastException
    // before show_content is checked.
    LinearLayout rootView_ = (LinearLayout) rootView;

    int id = R.id.show_content;
    TextView showContent = ViewBindings.findChildViewById(rootView, id);
    if (showContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewholderReportContentHiddenABinding(rootView_, rootView_, showContent);
  }
}
