/*
 * Binds viewholder_footer, a LinearLayout root with a single AppCompatImageButton. inflate creates
 * the layout and passes its root to bind, which looks up that button and wraps both views, or
 * throws when the button is missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/**
 * Binding for viewholder_footer: typed references to the views the holder looks up, found once in bind.
 */
public final class ViewholderFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton imagebuttonScrollOnTop;

  /**
   * Private, so only bind creates instances, with a button already checked for null.
   */
  private ViewholderFooterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageButton imagebuttonScrollOnTop) {
    this.rootView = rootView;
    this.imagebuttonScrollOnTop = imagebuttonScrollOnTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout, not parent, is returned and bound. When
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.viewholder_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFooterBinding bind(@NonNull View rootView) {
    int id;
    // With one required view there is a single exit: a missing button breaks to the throw with id
    // still R.id.imagebutton_scroll_on_top. The same happens when rootView is not a ViewGroup or
    // the button sits on the root itself, since only children are searched.
    missingId: {
      id = R.id.imagebutton_scroll_on_top;
      AppCompatImageButton imagebuttonScrollOnTop = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonScrollOnTop == null) {
        break missingId;
      }

      // The root is cast unchecked and must be a LinearLayout.
      return new ViewholderFooterBinding((LinearLayout) rootView, imagebuttonScrollOnTop);
    }
    // The message would read "Missing required view with ID:
    // <package>:id/imagebutton_scroll_on_top".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
