/*
 * Binds the viewholder_section_keyword layout, a LinearLayout root holding one FlexboxLayout for
 * keywords. inflate builds the tree and bind finds the flexbox by id. bind returns the binding, or
 * throws a NullPointerException that names keyword_flexbox when it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;

public final class ViewholderSectionKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout keywordFlexbox;

  private ViewholderSectionKeywordBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout keywordFlexbox) {
    this.rootView = rootView;
    this.keywordFlexbox = keywordFlexbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSectionKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSectionKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends layout parameters. addView below throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.viewholder_section_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSectionKeywordBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.keyword_flexbox;
      FlexboxLayout keywordFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (keywordFlexbox == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, even if the flexbox was
      // found.
      return new ViewholderSectionKeywordBinding((LinearLayout) rootView, keywordFlexbox);
    }
    // Resolves the numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
