/*
 * Binds the customview_tag_button layout, whose FrameLayout root is also exposed as the background
 * field, together with a TextView with id title. inflate creates the layout and passes its root to
 * bind. bind needs only one lookup, for title, and throws a NullPointerException naming it if it
 * is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class CustomviewTagButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, since bind passes the root cast to FrameLayout for both
   * arguments.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final TextView title;

  private CustomviewTagButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewTagButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached tag view; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewTagButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the view handed to bind is the tag's FrameLayout root and not
    // the parent.
    View root = inflater.inflate(R.layout.customview_tag_button, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewTagButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error names the first missing view.
    int id;
    missingId: {
      // Assume all root elements are instances of FrameLayout
      FrameLayout background = (FrameLayout) rootView;

      // title is the only lookup, so id is always set before the single break and the error path
      // always reports title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomviewTagButtonBinding((FrameLayout) rootView, background, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
